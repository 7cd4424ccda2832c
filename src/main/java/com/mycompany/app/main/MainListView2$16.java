/*
 * Finishes building the bottom edit bar after its layout has been inflated asynchronously. The bar
 * is set up only in drag mode, with a parent layout present and no bar built yet. It is then
 * attached, its three buttons are labelled and wired to the delete, move and share handlers, and
 * setupBottom runs. updateBotLayout is always called afterwards, with the botShown value read on
 * entry.
 */
package com.mycompany.app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyLineText;

class MainListView2$16 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final MainListView2 listView;

    public MainListView2$16(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        boolean shown = this.listView.botShown;
        RelativeLayout relativeLayout = view != null ? (RelativeLayout) view : null;
        // The null check on botEditLayout stops a repeated callback from building and adding the
        // bar a second time.
        if (this.listView.dragMode && this.listView.parentLayout != null && this.listView.botEditLayout == null) {
            if (relativeLayout != null) {
                this.listView.botEditLayout = relativeLayout;
            } else {
                // If async inflation returned no view, the layout is inflated synchronously, using
                // parentLayout for its layout parameters without attaching to it.
                this.listView.botEditLayout = (RelativeLayout) LayoutInflater.from(this.listView.activity).inflate(R.layout.bot_edit_layout, this.listView.parentLayout, false);
            }
            this.listView.botFrame = (LinearLayout) this.listView.botEditLayout.findViewById(R.id.bot_frame);
            this.listView.botView1 = (MyLineText) this.listView.botEditLayout.findViewById(R.id.bot_view_1);
            this.listView.botView2 = (MyLineText) this.listView.botEditLayout.findViewById(R.id.bot_view_2);
            this.listView.botView3 = (MyLineText) this.listView.botEditLayout.findViewById(R.id.bot_view_3);
            // For listType 34, bottomView is not looked up here, so the bar goes onto parentLayout
            // unless bottomView was set earlier.
            if (this.listView.listType != 34) {
                this.listView.bottomView = (RelativeLayout) this.listView.rootView.findViewById(R.id.bottom_view);
            }
            if (this.listView.bottomView != null) {
                // Inside bottomView the bar fills the width (-1 is MATCH_PARENT) at barHeight.
                this.listView.bottomView.addView(this.listView.botEditLayout, -1, MainApp.barHeight);
            } else {
                this.listView.roundView1 = this.listView.botEditLayout.findViewById(R.id.round_view_1);
                this.listView.roundView2 = this.listView.botEditLayout.findViewById(R.id.round_view_2);
                this.listView.roundView1.setVisibility(View.VISIBLE);
                this.listView.roundView2.setVisibility(View.VISIBLE);
                // On parentLayout the bar is made taller by navBarHeight, placed with gravity 80,
                // and the two round views are shown.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, MainApp.barHeight + MainApp.navBarHeight);
                layoutParams.gravity = 80;
                this.listView.parentLayout.addView(this.listView.botEditLayout, layoutParams);
            }
            this.listView.botView1.setText(R.string.delete);
            this.listView.botView2.setText(R.string.move);
            this.listView.botView3.setText(R.string.share);
            if (this.listView.botView1 != null) {
                this.listView.botView1.setVisibility(View.VISIBLE);
                this.listView.botView1.setOnClickListener(new MainListView2$17(this.listView));
            }
            if (this.listView.botView2 != null) {
                // For listType 34, move and share are hidden, leaving only delete, but their click
                // listeners are still attached.
                if (this.listView.listType == 34) {
                    this.listView.botView2.setVisibility(View.GONE);
                } else {
                    this.listView.botView2.setVisibility(View.VISIBLE);
                }
                this.listView.botView2.setOnClickListener(new MainListView2$18(this.listView));
            }
            if (this.listView.botView3 != null) {
                if (this.listView.listType == 34) {
                    this.listView.botView3.setVisibility(View.GONE);
                } else {
                    this.listView.botView3.setVisibility(View.VISIBLE);
                }
                this.listView.botView3.setOnClickListener(new MainListView2$19(this.listView));
            }
            // setupBottom runs only after the buttons have been found and wired.
            this.listView.setupBottom();
        }
        this.listView.updateBotLayout(shown);
    }
}
