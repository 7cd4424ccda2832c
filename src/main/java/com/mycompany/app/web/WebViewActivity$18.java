/*
 * Runnable that reads the activity's view state and passes it straight to applyViewState,
 * re-applying the current state each time it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$18 implements Runnable {
    final WebViewActivity activity;

    WebViewActivity$18(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void run() {
        int i = WebViewActivity.instanceId;
        activity.applyViewState(activity.readViewState());
    }
}
