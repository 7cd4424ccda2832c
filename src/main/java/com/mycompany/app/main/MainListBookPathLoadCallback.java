/*
 * Runs on the UI thread after the path-loading thread finishes. It ends the loading cover, tries
 * to build a URL shortcut from the joined paths and the filter title, and then clears both pending
 * fields.
 */
package com.mycompany.app.main;

class MainListBookPathLoadCallback implements Runnable {
    public final MainListBookPathLoadThread loadTask;
    public MainListBookPathLoadCallback(MainListBookPathLoadThread loadTask) {
        this.loadTask = loadTask;
    }
    @Override
    public final void run() {
        loadTask.listView.setCoverLoading(0L, false);
        if (MainUtil.createUrlShortcut(loadTask.listView.activity,
                loadTask.listView.pendingTitle, loadTask.listView.pendingSubtitle)) {
            // The shortcut feedback appears only when the shortcut call returns true.
            loadTask.listView.showCoverLoading();
        }
        // Both fields are cleared so a later shortcut cannot pick up stale text.
        loadTask.listView.pendingTitle = null;
        loadTask.listView.pendingSubtitle = null;
    }
}
