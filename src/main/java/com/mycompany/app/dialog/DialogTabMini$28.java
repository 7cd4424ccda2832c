/*
 * Touch listener on the guide frame. Any touch switches the tab guide preference off, both in
 * memory and in stored settings, and then starts hiding the frame.
 */
package com.mycompany.app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class DialogTabMini$28 implements View.OnTouchListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$28(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (PrefAlbum.mGuideTab) {
            PrefAlbum.mGuideTab = false;
            PrefSet.putBoolean(0, tabMini.mContext, "mGuideTab", false);
        }
        if (tabMini.mGuideFrame != null) {
            tabMini.mGuideFrame.hide();
        }
        // Returning false leaves the touch unconsumed, so normal touch handling continues.
        return false;
    }
}
