/*
 * Background thread started by the delete confirmation click. If a grid deletion is pending, it
 * clears the flag, deletes the selected items from the secret or normal grid that matches the
 * current mode, refreshes that grid, and posts dialog dismissal. Otherwise it deletes the checked
 * tabs through the adapter and posts the boolean result to the UI thread by way of the status bar.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$29$1$1 extends Thread {
    public final DialogTabMain$29$1 outer;

    public DialogTabMain$29$1$1(final DialogTabMain$29$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // The flag is cleared before deleting, so the dismiss listener in DialogTabMain$30, which
        // also acts on this flag, skips its own grid deletion.
        if (this.outer.outer.main.pendingTabDelete) {
            this.outer.outer.main.pendingTabDelete = false;
            if (this.outer.outer.main.secretMode) {
                if (this.outer.outer.main.secretGrid != null) {
                    this.outer.outer.main.secretGrid.deleteSelectedItems();
                    this.outer.outer.main.secretGrid.refreshAdapter();
                }
            } else if (this.outer.outer.main.normalGrid != null) {
                this.outer.outer.main.normalGrid.deleteSelectedItems();
                this.outer.outer.main.normalGrid.refreshAdapter();
            }
            if (this.outer.outer.main.statusBar == null) {
                return;
            }
            this.outer.outer.main.statusBar.post((Runnable) new DialogTabMain$29$1$1$1(this));
            return;
        }
        final WebTabAdapter adapter = this.outer.outer.main.getAdapter(this.outer.outer.main.secretMode);
        if (adapter == null) {
            return;
        }
        // pendingUndo is passed straight to deleteChecked, and the returned boolean picks the
        // failure or success branch of the UI step.
        final boolean deleted = adapter.deleteChecked(this.outer.outer.main.pendingUndo);
        // With no status bar there is no view to post to, so the result of the deletion is
        // dropped.
        if (this.outer.outer.main.statusBar == null) {
            return;
        }
        this.outer.outer.main.statusBar.post((Runnable) new DialogTabMain$29$1$1$2(this, deleted));
    }
}
