/*
 * Ends the pinch guide once its fade-out finishes: it releases the frame, removes it from the main
 * layout and clears capture.guideFrame. That null field lets DialogCapture$8 install a new guide
 * later.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyFadeListener;

class DialogCapture$9 implements MyFadeListener
{
    public final DialogCapture capture;

    public DialogCapture$9(DialogCapture capture)
    {
        this.capture = capture;
    }

    @Override
    public void onFadeEnd(boolean isShow)
    {
        if (isShow) {
            return;
        }
        // once faded out, detach and drop the guide frame
        if ((capture.guideFrame == null) || (capture.mainLayout == null)) {
            return;
        }
        capture.guideFrame.release();
        capture.mainLayout.removeView(capture.guideFrame);
        capture.guideFrame = null;
    }

    @Override
    public void onFadeCancel() {}

    @Override
    public void onFadeChanged(boolean isShow, boolean fromUser) {}
}
