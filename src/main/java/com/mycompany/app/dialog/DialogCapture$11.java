/*
 * Click listener on the guide text; once dismiss has cleared guideFrame it does nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

/**
 * A tap on the guide's text fades the guide out.
 */
class DialogCapture$11 implements View.OnClickListener {
    public final DialogCapture capture;

    public DialogCapture$11(DialogCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onClick(View view) {
        if (capture.guideFrame != null) {
            capture.guideFrame.showFrame(false);
        }
    }
}
