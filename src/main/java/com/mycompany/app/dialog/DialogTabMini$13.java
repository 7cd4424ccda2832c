/*
 * Finishes the bottom action bar once AsyncLayoutInflater delivers its view. It adopts that view
 * or inflates the layout synchronously if none came, caches the add and delete buttons, themes
 * them, wires their clicks and adds the bar to the coordinator layout. In every case it ends by
 * calling setTabMode with the current mode, so the mode is applied even when no bar was built or
 * the add failed.
 */
package com.mycompany.app.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;

class DialogTabMini$13 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final DialogTabMini dialog;

    public DialogTabMini$13(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void a(View view) {
        MyLineLinear inflated;
        // A null view is kept as null instead of cast, so the synchronous fallback below can run.
        if (view != null) {
            inflated = (MyLineLinear)view;
        } else {
            inflated = null;
        }

        // The bar is built at most once: if mBottomView is already set or there is no coordinator
        // layout, only setTabMode below runs.
        if (this.dialog.mCoordinatorLayout != null && this.dialog.mBottomView == null) {
            // Fall back to a synchronous inflate when the async one gave no view
            if (inflated != null) {
                this.dialog.mBottomView = inflated;
            } else {
                this.dialog.mBottomView = (MyLineLinear)View.inflate(this.dialog.mContext, R.layout.dialog_tab_mini_bottom, null);
            }

            this.dialog.mAddView = (MyLineText)this.dialog.mBottomView.findViewById(R.id.add_view);
            this.dialog.mDeleteView = (TextView)this.dialog.mBottomView.findViewById(R.id.delete_view);
            if (MainApp.isDark) {
                this.dialog.mBottomView.setBackgroundColor(-16777216);
                this.dialog.mAddView.setBackgroundResource(R.drawable.selector_normal_dark);
                this.dialog.mDeleteView.setBackgroundResource(R.drawable.selector_normal_dark);
                this.dialog.mAddView.setTextColor(-328966);
            } else {
                this.dialog.mBottomView.setBackgroundColor(-460552);
                this.dialog.mAddView.setBackgroundResource(R.drawable.selector_normal_gray);
                this.dialog.mDeleteView.setBackgroundResource(R.drawable.selector_normal_gray);
                this.dialog.mAddView.setTextColor(-14784824);
            }

            this.dialog.mBottomView.setFilterColor(MainUtil.getFilterColor());
            this.dialog.mAddView.setOnClickListener(new DialogTabMini$14(this.dialog));
            // Delete starts disabled with a dimmed text color chosen per theme; nothing in this
            // method enables it.
            this.dialog.mDeleteView.setEnabled(false);
            this.dialog.mDeleteView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            this.dialog.mDeleteView.setOnClickListener(new DialogTabMini$15(this.dialog));
            // Width -1 is MATCH_PARENT, the height is MainApp.barHeight, and BOTTOM gravity pins
            // the bar to the lower edge of the coordinator.
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, MainApp.barHeight);
            params.gravity = Gravity.BOTTOM;

            // If addView throws, the error is printed and clearBottomView is called to drop the
            // bar, and setTabMode still runs.
            try {
                this.dialog.mCoordinatorLayout.addView(this.dialog.mBottomView, params);
            } catch (Exception e) {
                e.printStackTrace();
                this.dialog.clearBottomView();
            }
        }

        this.dialog.setTabMode(this.dialog.mIsSecret, true);
    }
}
