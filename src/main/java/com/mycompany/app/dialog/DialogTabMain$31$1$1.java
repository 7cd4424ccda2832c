/*
 * Background thread that deletes the group tab at the stored index. It marks that item checked,
 * deletes the checked items through the adapter, and posts the result to the UI thread.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$31$1$1 extends Thread {
    public final DialogTabMain$31$1 outer;

    public DialogTabMain$31$1$1(final DialogTabMain$31$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        final WebTabAdapter adapter = this.outer.outer.main.getAdapter(this.outer.outer.main.secretMode);
        if (adapter == null) {
            return;
        }
        final WebTabAdapter.WebTabItem item = adapter.getTabItem(this.outer.outer.index);
        // Only an item with a non-empty subList is deleted; otherwise nothing is posted, and the
        // dialog keeps the progress state set by the click.
        if (item != null && item.subList != null && !item.subList.isEmpty()) {
            item.checked = true;
            // The argument is true only when the adapter holds exactly one tab; for example, a tab
            // count of 1 passes true.
            final boolean deleted = adapter.deleteChecked(adapter.getTabCount() == 1);
            if (this.outer.outer.main.statusBar == null) {
                return;
            }
            this.outer.outer.main.statusBar.post((Runnable) new DialogTabMain$31$1$1$1(this, deleted));
        }
    }
}
