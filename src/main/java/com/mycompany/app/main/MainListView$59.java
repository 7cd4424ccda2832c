package com.mycompany.app.main;

import com.mycompany.app.view.MyProgressBar;

/**
 * getProgress always reports 0 and onProgressStart does nothing; only isRunning reflects
 * listView state.
 */
class MainListView$59 implements MyProgressBar.MyProgressListener {
    public final MainListView listView;

    public MainListView$59(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final int getProgress() {
        return 0;
    }

    @Override
    public final void onProgressStart() {
    }

    @Override
    public final boolean isRunning() {
        return this.listView.refreshing;
    }
}
