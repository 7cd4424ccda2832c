/*
 * Receives the result of an async layout inflation and, while the filter guide preference is on,
 * installs it as the list view's guide overlay. If the async result is null, it inflates
 * guide_noti_layout synchronously instead. It fills the guide text and wires the fade listener
 * ($56) and the touch ($57) and click ($58) dismiss handlers. It then adds the frame to the list
 * layout.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class MainListView$55 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final MainListView listView;

    public MainListView$55(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        MyFadeFrame myFadeFrame;
        if (view != null) {
            myFadeFrame = (MyFadeFrame) view;
        } else {
            myFadeFrame = null;
        }
        // When the guide preference is off, the inflated view is not used at all.
        if (PrefRead.mGuideFilter) {
            // If an overlay is already installed or the layout is gone, it returns early and the
            // new view is dropped.
            if (this.listView.fadeFrame != null) {
                return;
            }
            if (this.listView.listLayout == null) {
                return;
            }
            Context activity = this.listView.activity;
            if (myFadeFrame != null) {
                this.listView.fadeFrame = myFadeFrame;
            } else {
                this.listView.fadeFrame = (MyFadeFrame) LayoutInflater.from(activity).inflate(R.layout.guide_noti_layout, this.listView.listLayout, false);
            }
            View findViewById = this.listView.fadeFrame.findViewById(R.id.guide_frame);
            TextView textView = (TextView) this.listView.fadeFrame.findViewById(R.id.guide_1_text);
            TextView textView2 = (TextView) this.listView.fadeFrame.findViewById(R.id.guide_2_text);
            // Shows the guide frame (0 is VISIBLE) and removes the second text line (8 is GONE),
            // so the whole message goes into the first text view.
            findViewById.setVisibility(0);
            textView2.setVisibility(8);
            // Joins three string resources with blank lines into one message.
            textView.setText(activity.getString(R.string.filter_user_1) + "\n\n" + activity.getString(R.string.filter_guide_3) + "\n\n" + activity.getString(R.string.filter_user_2));
            this.listView.fadeFrame.setListener(new MainListView$56(this.listView));
            this.listView.fadeFrame.setOnTouchListener(new MainListView$57(this.listView));
            findViewById.setOnClickListener(new MainListView$58(this.listView));
            // -1, -1 is MATCH_PARENT for width and height, so the overlay covers the whole list
            // layout.
            this.listView.listLayout.addView(this.listView.fadeFrame, -1, -1);
        }
    }
}
