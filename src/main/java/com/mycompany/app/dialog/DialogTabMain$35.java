/*
 * Receives the asynchronously inflated sub view and installs it over the status bar. It copies the
 * pending flag, group, count, list, time and option from DialogTabMain and clears pendingList.
 * Then, only when a status bar exists and no sub view is installed yet, it uses the inflated view
 * or inflates one directly. It initialises the view with those values and a DialogTabMain$36
 * callback, adds it at full size and shows it.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class DialogTabMain$35 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final DialogTabMain main;

    public DialogTabMain$35(DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void a(View view) {
        TabSubView tabSubView = view != null ? (TabSubView) view : null;
        int flag = this.main.pendingFlag;
        int group = this.main.pendingGroup;
        int count = this.main.pendingCount;
        List list = this.main.pendingList;
        long time = this.main.pendingTime;
        int option = this.main.pendingOption;
        // pendingList is released even when the view ends up not installed.
        this.main.pendingList = null;
        if (!(this.main.statusBar == null || this.main.subView != null)) {
            if (tabSubView != null) {
                this.main.subView = tabSubView;
            } else {
                // If async inflation produced no view, the same layout is inflated synchronously
                // here.
                this.main.subView = (TabSubView) View.inflate(this.main.context, R.layout.dialog_tab_sub, null);
            }
            this.main.subView.initView(this.main.activity, null, flag, group, this.main.gridColumns, count, list, time, option, this.main.secretMode, new DialogTabMain$36(this.main));
            // Both -1 values are MATCH_PARENT, so the sub view fills the status bar in width and
            // height.
            this.main.statusBar.addView(this.main.subView, -1, -1);
            this.main.subView.showView();
        }
    }
}
