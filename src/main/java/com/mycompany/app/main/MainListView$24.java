/*
 * Receives the inflated bottom bar, stores its views in the owner's bottom fields, labels the
 * three buttons and wires their clicks. Delete picks a record delete or a file delete by
 * useDoubleRow; share and open go to MainListView$30 and $31. The bar is added to listLayout
 * hidden, themed, then shown or kept hidden by editPending, so a select mode begun during
 * inflation still gets its bar.
 */
package com.mycompany.app.main;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * The bottom edit bar of select mode, inflated once: delete, share and open the checked rows.
 */
class MainListView$24 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final MainListView listView;

    public MainListView$24(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        MainListView listView = this.listView;
        // A second finished inflation, or one arriving after listLayout is gone, is dropped, so at
        // most one bar is attached.
        if (view == null || listView.listLayout == null || listView.bottomLayout != null) {
            return;
        }
        listView.bottomLayout = (RelativeLayout) view;
        listView.bottomBody = view.findViewById(R.id.bot_frame);
        listView.bottomLeft = view.findViewById(R.id.round_view_1);
        listView.bottomRight = view.findViewById(R.id.round_view_2);
        listView.bottomLeft.setVisibility(View.VISIBLE);
        listView.bottomRight.setVisibility(View.VISIBLE);
        listView.bottomText1 = view.findViewById(R.id.bot_view_1);
        listView.bottomText2 = view.findViewById(R.id.bot_view_2);
        listView.bottomText3 = view.findViewById(R.id.bot_view_3);
        listView.bottomText1.setText(R.string.delete);
        listView.bottomText2.setText(R.string.share);
        listView.bottomText3.setText(R.string.open);
        listView.bottomText1.setOnClickListener(v -> {
            if (listView.listAdapter == null || listView.isBusy()) {
                return;
            }
            // The checked rows are read at click time, not when the bar was built.
            List<MainItem.ChildItem> items = listView.listAdapter.getCheckedItems();
            // Lists of records delete the records; file lists delete the files.
            if (listView.useDoubleRow) {
                MainListView.showDeleteDialog(listView, items, null, true);
            } else {
                MainListView.showFileDelete(listView, items);
            }
        });
        listView.bottomText2.setOnClickListener(new MainListView$30(listView));
        listView.bottomText3.setOnClickListener(new MainListView$31(listView));
        // Full width, MainApp.buttonSize tall, pinned to the bottom of the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                MainApp.buttonSize);
        params.gravity = Gravity.BOTTOM;
        // Added as GONE so nothing shows before showBottomBar decides.
        listView.bottomLayout.setVisibility(View.GONE);
        listView.listLayout.addView(listView.bottomLayout, params);
        listView.updateBottomTheme();
        listView.showBottomBar(listView.editPending);
    }
}
