/*
 * Snackbar listener for the grid. Showing and closing the snackbar refresh the adapter, and its
 * timed dismissal deletes the selected items. onDismiss also clears main.snackbar.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MySnackbar;

class DialogTabMain$TabGrid$11 implements MySnackbar.SnackbarListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$11(final DialogTabMain.TabGrid grid) {
        this.grid = grid;
    }

    @Override
    public final void onSnackbarShown() {
        grid.refreshAdapter();
    }

    @Override
    public final void onSnackbarAction() {}

    @Override
    public final void onSnackbarDismissed() {
        grid.deleteSelectedItems();
    }

    @Override
    public final void onDismiss() {
        grid.refreshAdapter();
        // Cleared last, so the dialog no longer holds the closed snackbar.
        grid.main.snackbar = null;
    }
}
