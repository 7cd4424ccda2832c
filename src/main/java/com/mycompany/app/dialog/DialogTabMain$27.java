/*
 * Touch listener that clears the tab guide flag and hides the find frame on any touch.
 */
package com.mycompany.app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class DialogTabMain$27 implements View.OnTouchListener {
    public final DialogTabMain main;

    public DialogTabMain$27(DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The guide flag is cleared in memory and saved only while it is still set, so later
        // touches skip the preference write.
        if (PrefAlbum.mGuideTab) {
            PrefAlbum.mGuideTab = false;
            PrefSet.saveBoolean(0, this.main.context, "mGuideTab", false);
        }
        if (this.main.findFrame != null) {
            this.main.findFrame.hide();
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
