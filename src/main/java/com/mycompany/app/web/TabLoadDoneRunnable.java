/*
 * TabLoadThread posts this to the content view once DbBookTab.getTabList returns, so the refresh
 * runs after the load.
 */
package com.mycompany.app.web;

/**
 * Delivers refreshTabs on the UI thread.
 */
class TabLoadDoneRunnable implements Runnable {

    private final TabLoadThread outer;

    TabLoadDoneRunnable(TabLoadThread outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.refreshTabs();
    }
}
