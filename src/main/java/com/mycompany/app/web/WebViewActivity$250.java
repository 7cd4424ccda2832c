/*
 * Removes the overlay view from rootView, when rootView exists, and clears the overlay field. With
 * no overlay it returns at once.
 */
package com.mycompany.app.web;

class WebViewActivity$250 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$250(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.overlayView == null) {
            return;
        }
        if (this.activity.rootView != null) {
            this.activity.rootView.removeView(this.activity.overlayView);
        }
        this.activity.overlayView = null;
    }
}
