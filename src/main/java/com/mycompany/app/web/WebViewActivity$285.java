package com.mycompany.app.web;

import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.quick.QuickControl;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$285 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final WebViewActivity activity;

    public WebViewActivity$285(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * After inflation, an existing control is reused. Otherwise the inflated view is used, or
     * inflation is done synchronously if it is null.
     */
    @Override
    public final void a(View view) {
        QuickControl cloneControl = null;
        if (view != null) {
            cloneControl = (QuickControl) view;
        }
        this.activity.mInflating = false;
        this.activity.updateQuickState(1, true);
        // An existing control is kept, and the new view is dropped without being added.
        if (this.activity.mQuickControl != null) {
            this.activity.mQuickControl.setQuickMode(this.activity.mQuickMode);
            this.activity.mWebView.setQuickControl(this.activity.mQuickControl);
            return;
        }
        if (cloneControl != null) {
            this.activity.mQuickControl = cloneControl;
        } else {
            this.activity.mQuickControl = (QuickControl) View.inflate(this.activity, R.layout.quick_control, null);
        }
        this.activity.mQuickControl.setQuickMode(this.activity.mQuickMode);
        // Added to mMainFrame only on first creation, filling it because -1 is MATCH_PARENT.
        this.activity.mMainFrame.addView(this.activity.mQuickControl, -1, -1);
        this.activity.mWebView.setQuickControl(this.activity.mQuickControl);
    }
}
