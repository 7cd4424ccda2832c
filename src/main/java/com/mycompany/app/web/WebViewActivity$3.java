/*
 * Receives the address bar view that was built off the main thread and stores it on the activity.
 * Setup continues to onInflateDone only once the main view and sub view ready flags are also set.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.view.MyAddrView;

class WebViewActivity$3 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final WebViewActivity activity;

    public WebViewActivity$3(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        // A null view leaves addrView as it was, but the ready flag is still set so setup is not
        // held up.
        if (view != null) {
            this.activity.addrView = (MyAddrView)view;
        }

        // The flag write and the check of the other two flags share inflateLock, so any code
        // holding the same lock sees them together.
        synchronized (this.activity.inflateLock) {
            this.activity.addrViewReady = true;
            if (!this.activity.mainViewReady || !this.activity.subViewReady) {
                return;
            }
        }
        // All asynchronously inflated views are ready
        WebViewActivity.onInflateDone(this.activity);
    }
}
