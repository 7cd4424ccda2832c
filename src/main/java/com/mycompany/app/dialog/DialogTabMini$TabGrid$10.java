/*
 * Listens to a grid's snackbar. Undo and dismiss both end the grid's snackbar handling, and the
 * action button forwards to onSnackbarClick. Dismiss also clears the dialog's snackbar reference.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MySnackbar;

class DialogTabMini$TabGrid$10 implements MySnackbar.SnackbarListener {
    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$10(DialogTabMini.TabGrid tabGrid) {
        this.grid = tabGrid;
    }

    @Override
    public final void onSnackbarUndo() {
        this.grid.endSnackbar();
    }

    @Override
    public final void onSnackbarShown() {
    }

    @Override
    public final void onSnackbarAction() {
        this.grid.onSnackbarClick();
    }

    @Override
    public final void onDismiss() {
        DialogTabMini.TabGrid tabGrid = this.grid;
        tabGrid.endSnackbar();
        // The dialog's reference is cleared after endSnackbar, so endSnackbar still sees the
        // dismissed snackbar.
        tabGrid.mini.snackbar = null;
    }
}
