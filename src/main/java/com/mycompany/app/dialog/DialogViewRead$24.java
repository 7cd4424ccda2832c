/*
 * Touch listener on the guide frame. The first touch turns the guide preference off, both in
 * memory and in saved settings, and every touch starts hiding the frame.
 */
package com.mycompany.app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyFadeFrame;

class DialogViewRead$24 implements View.OnTouchListener {
    public final DialogViewRead read;

    public DialogViewRead$24(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DialogViewRead dialogViewRead = this.read;
        if (PrefRead.mGuideRead) {
            PrefRead.mGuideRead = false;
            PrefSet.saveBoolean(8, dialogViewRead.context, "mGuideRead", false);
        }
        MyFadeFrame myFadeFrame = dialogViewRead.mGuideFrame;
        if (myFadeFrame != null) {
            myFadeFrame.showFrame(false);
        }
        // Returning false leaves the touch unconsumed, so the frame's own touch handling still
        // runs.
        return false;
    }
}
