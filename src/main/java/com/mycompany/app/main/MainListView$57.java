/*
 * Touch listener on the guide overlay. Any touch event, not only a tap, turns the filter guide
 * flag off in memory and in saved preferences. It then starts fading the overlay out with
 * showFrame(false).
 */
package com.mycompany.app.main;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyFadeFrame;

class MainListView$57 implements View.OnTouchListener {
    public final MainListView listView;

    public MainListView$57(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (PrefRead.mGuideFilter) {
            PrefRead.mGuideFilter = false;
            PrefSet.saveBoolean(8, this.listView.context, "mGuideFilter", false);
        }
        MyFadeFrame myFadeFrame = this.listView.fadeFrame;
        if (myFadeFrame != null) {
            myFadeFrame.showFrame(false);
            // Returns false in both cases, so the touch is not consumed and the view's own touch
            // handling still runs.
            return false;
        }
        return false;
    }
}
