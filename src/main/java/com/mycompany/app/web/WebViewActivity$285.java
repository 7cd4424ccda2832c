/*
 * Callback for the asynchronous inflate of the quick control. It marks inflation finished and
 * updates quick state 1. It then keeps an existing quickControl or installs the inflated one in
 * mainFrame. Either way, the control receives the current quickMode and is handed to the web view.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.quick.QuickControl;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$285 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final WebViewActivity activity;

    public WebViewActivity$285(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        QuickControl cloneControl = null;
        if (view != null) {
            cloneControl = (QuickControl) view;
        }
        this.activity.quickInflating = false;
        this.activity.updateQuickState(1, true);
        // When a control already exists, the newly inflated view is discarded, so mainFrame never
        // gets a second one.
        if (this.activity.quickControl != null) {
            this.activity.quickControl.setQuickMode(this.activity.quickMode);
            this.activity.webView.setQuickControl(this.activity.quickControl);
            return;
        }
        if (cloneControl != null) {
            this.activity.quickControl = cloneControl;
        } else {
            // A null result from the async inflater falls back to a synchronous inflate of
            // R.layout.quick_control.
            this.activity.quickControl = (QuickControl) View.inflate(this.activity, R.layout.quick_control, null);
        }
        this.activity.quickControl.setQuickMode(this.activity.quickMode);
        // -1, -1 are match-parent width and height, so the control covers the whole main frame.
        this.activity.mainFrame.addView(this.activity.quickControl, -1, -1);
        this.activity.webView.setQuickControl(this.activity.quickControl);
    }
}
