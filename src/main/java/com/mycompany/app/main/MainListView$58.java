/*
 * Click listener on the guide frame inside the overlay. It performs the same dismissal as the
 * touch listener: it clears and saves the filter guide flag, then fades the overlay out.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyFadeFrame;

class MainListView$58 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$58(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        // The flag is saved only while it is still on, so repeated clicks write no preference
        // again.
        if (PrefRead.mGuideFilter) {
            PrefRead.mGuideFilter = false;
            PrefSet.saveBoolean(8, this.listView.context, "mGuideFilter", false);
        }
        MyFadeFrame myFadeFrame = this.listView.fadeFrame;
        if (myFadeFrame != null) {
            myFadeFrame.showFrame(false);
        }
    }
}
