/*
 * Background thread that deletes the item at index through the current adapter and posts the
 * boolean outcome to the status bar's UI thread.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$36$1 extends Thread {
    public final DialogTabMain$36 outer;
    public final int index;

    public DialogTabMain$36$1(final DialogTabMain$36 outer, final int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public final void run() {
        final WebTabAdapter adapter = this.outer.main.getAdapter(this.outer.main.secretMode);
        if (adapter == null) {
            return;
        }
        final boolean deleted = adapter.deleteItem(this.index);
        // Without a status bar the deletion has still happened, but no result reaches the sub
        // view.
        if (this.outer.main.statusBar == null) {
            return;
        }
        this.outer.main.statusBar.post((Runnable) new DialogTabMain$36$1$1(this, deleted));
    }
}
