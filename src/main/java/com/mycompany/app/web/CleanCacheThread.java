/*
 * Clears browser data on a background thread by calling WebClean's clearData with the activity's
 * application context, the stored reload flag and false, so the caller's thread is not blocked.
 */
package com.mycompany.app.web;

// 브라우저 정리
class CleanCacheThread extends Thread {
    private final WebViewActivity activity;
    private final boolean reload;

    /**
     * 브라우저 정리
     * <p>
     * run
     */
    CleanCacheThread(WebViewActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.activity;
        WebClean.getInstance().clearData(activity.appContext, reload, false);
    }
}
