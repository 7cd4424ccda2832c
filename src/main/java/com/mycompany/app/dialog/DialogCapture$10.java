/*
 * Touch listener that DialogCapture puts on the pinch guide; it works through the capture's
 * context and guideFrame fields.
 */
package com.mycompany.app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;

/**
 * The first touch on the pinch guide turns the guide off for good and fades it out; the touch
 * goes on to the image.
 */
class DialogCapture$10 implements View.OnTouchListener {
    public final DialogCapture capture;

    public DialogCapture$10(DialogCapture capture) {
        this.capture = capture;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The preference is written only while it is still on, so later touches skip the save.
        if (PrefRead.mGuidePinch) {
            PrefRead.mGuidePinch = false;
            PrefSet.saveBoolean(8, capture.context, "mGuidePinch", false);
        }
        if (capture.guideFrame != null) {
            capture.guideFrame.showFrame(false);
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
