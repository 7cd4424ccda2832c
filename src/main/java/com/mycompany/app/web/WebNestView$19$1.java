/*
 * Runs on the view's thread after the tab state has loaded; it takes stateItem and restoreData,
 * restores them, then clears isRestoring and restoreData.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbTabState;

class WebNestView$19$1 implements Runnable {
	public final WebNestView$19 task;

	public WebNestView$19$1(WebNestView$19 thread) {
		this.task = thread;
	}

	@Override
	public final void run() {
        WebNestView$19 task = this.task;
        WebNestView webNestView = task.view;
        DbTabState.StateItem stateItem = webNestView.stateItem;
        webNestView.stateItem = null;
        webNestView.restoreState(webNestView.restoreData, stateItem);
        task.view.isRestoring = false;
        task.view.restoreData = null;
    }
}
