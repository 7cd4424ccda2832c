/*
 * Tears down the floating saved-login view. It releases the view, removes it from mainLayout when
 * that layout exists, and clears mPassFltView so ShowFltViewRunnable can build a new one.
 */
package com.mycompany.app.web;

class RemoveFltViewRunnable implements Runnable {

    private final WebViewActivity activity;

    RemoveFltViewRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mPassFltView != null) {
            this.activity.mPassFltView.release();
            if (this.activity.mainLayout != null) {
                this.activity.mainLayout.removeView(this.activity.mPassFltView);
            }
            this.activity.mPassFltView = null;
        }
    }
}
