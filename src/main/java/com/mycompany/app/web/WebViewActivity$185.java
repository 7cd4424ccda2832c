/*
 * Posted task that shows the activity's popup menu. It does nothing if the menu was dismissed and
 * cleared before the task ran.
 */
package com.mycompany.app.web;

class WebViewActivity$185 implements Runnable {
    final WebViewActivity activity;

    WebViewActivity$185(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void run() {
        if (activity.popupMenu == null) {
            return;
        }
        activity.popupMenu.show();
    }
}
