/*
 * Runnable that refreshes the icon state, the bookmark mark, or both. The first constructor flag
 * selects the icon update and the second selects the bookmark update.
 */
package com.mycompany.app.web;

class WebViewActivity$198 implements Runnable {
    final WebViewActivity activity;

    private final boolean updateBook;
    private final boolean updateIcon;

    WebViewActivity$198(WebViewActivity webViewActivity, boolean z, boolean z2) {
        updateIcon = z;
        updateBook = z2;
        activity = webViewActivity;
    }

    @Override
    public void run() {
        if (updateIcon) {
            int i = WebViewActivity.instanceId;
            activity.setIconState(activity.getIconState());
        }
        if (updateBook) {
            // Re-applies the stored bookmarked value, so the view shows it without the value
            // changing.
            activity.setBookmarked(activity.bookmarked);
        }
    }
}
