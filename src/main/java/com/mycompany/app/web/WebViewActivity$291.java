/*
 * Completes the asynchronous inflation of the quick sub panel. It reads the mode, position,
 * coordinates and title the activity stored beforehand, clears the loading flag and title, then
 * initializes, attaches and shows the panel. An inflated view is used when one arrives; otherwise
 * the layout is inflated on the spot.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.quick.QuickSubView;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$291 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final WebViewActivity activity;

    public WebViewActivity$291(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.asynclayoutinflater.view.AsyncLayoutInflater$OnInflateFinishedListener
    public void onInflateFinished(View inflate, int resid, ViewGroup parent) {
        QuickSubView quickSubView;
        if (inflate != null) {
            quickSubView = (QuickSubView) inflate;
        } else {
            quickSubView = null;
        }
        // The pending values are copied to locals before quickSubTitle is cleared. This way the
        // title still reaches initSub.
        int i = this.activity.quickSubMode;
        int i2 = this.activity.quickSubPos;
        int i3 = this.activity.quickSubX;
        int i4 = this.activity.quickSubY;
        String str = this.activity.quickSubTitle;
        // The reset comes before every early return, so the loading flag never remains set after
        // this callback runs.
        this.activity.quickSubLoading = false;
        this.activity.quickSubTitle = null;
        // A panel that already exists is kept, and the newly inflated view is dropped.
        if (this.activity.quickSubView != null) {
            return;
        }
        if (quickSubView != null) {
            this.activity.quickSubView = quickSubView;
        } else {
            // fall back to a synchronous inflate
            this.activity.quickSubView = (QuickSubView) View.inflate(this.activity, R.layout.quick_sub, null);
        }
        // Without mainFrame, the panel is stored but neither initialized nor attached.
        if (this.activity.mainFrame == null) {
            return;
        }
        // A nonzero bottom padding on mainFrame decides the parent: mainFrame if set, contentFrame
        // otherwise. The same flag goes to initSub. The -1 sizes are MATCH_PARENT.
        boolean showing2 = this.activity.mainFrame.getPaddingBottom() != 0;
        this.activity.quickSubView.initSub(i, i2, i3, i4, str, showing2, this.activity.quickMode, new WebViewActivity$292(this.activity));
        if (showing2) {
            this.activity.mainFrame.addView(this.activity.quickSubView, -1, -1);
        } else {
            this.activity.contentFrame.addView(this.activity.quickSubView, -1, -1);
        }
        this.activity.quickSubView.showSub();
    }
}
