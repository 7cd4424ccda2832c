/*
 * Fade listener for the guide frame. When a hide fade finishes, it releases the frame, detaches it
 * from the main layout and clears mGuideFrame.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyFadeListener;

class DialogTabMini$27 implements MyFadeListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$27(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void onFadeDone(boolean isShow) {
        // A finished show fade needs no work, so only the end of a hide tears the frame down.
        if (isShow) {
            return;
        }
        if (tabMini.mGuideFrame == null || tabMini.mMainLayout == null) {
            return;
        }
        tabMini.mGuideFrame.release();
        tabMini.mMainLayout.removeView(tabMini.mGuideFrame);
        tabMini.mGuideFrame = null;
    }

    @Override
    public final void onFadeAnim(boolean isShow, boolean isClick) {
        // Empty
    }

    @Override
    public final void onFadeStart() {
        // Empty
    }
}
