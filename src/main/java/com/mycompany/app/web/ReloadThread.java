/*
 * Calls WebViewActivity.reloadPage with false on a separate thread, so the reload work does not
 * run on the caller's thread.
 */
package com.mycompany.app.web;

// 페이지 새로고침
class ReloadThread extends Thread {
    private final WebViewActivity activity;

    /**
     * 페이지 새로고침
     * <p>
     * run
     */
    ReloadThread(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.activity;
        WebViewActivity.reloadPage(activity, false);
    }
}
