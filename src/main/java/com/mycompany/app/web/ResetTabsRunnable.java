package com.mycompany.app.web;

// 탭 초기화 완료
class ResetTabsRunnable implements Runnable {
    private final ResetTabsThread owner;

    /**
     * 탭 초기화 완료
     * <p>
     * run
     */
    ResetTabsRunnable(ResetTabsThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.owner.activity;
        // Runs on the UI thread after the tab reset has finished in the background.
        activity.refreshPanels();
    }
}
