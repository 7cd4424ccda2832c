/*
 * Shows the saved-login popup from the view's queue, and does nothing if the popup was cleared
 * before the post ran.
 */
package com.mycompany.app.web;

class PopupMenuShowRunnable implements Runnable {

    private final WebViewActivity activity;

    PopupMenuShowRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mPassPopup != null) {
            this.activity.mPassPopup.show();
        }
    }
}
