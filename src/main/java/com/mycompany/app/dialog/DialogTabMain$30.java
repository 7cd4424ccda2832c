/*
 * Dismiss listener for the delete dialog. It clears dialog state through dismissDeleteDialog and,
 * if a grid deletion is still pending, clears the flag and deletes the selected items from the
 * grid of the current mode.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMain$30 implements DialogInterface.OnDismissListener {
    public final DialogTabMain main;

    public DialogTabMain$30(DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.main.dismissDeleteDialog();
        // The flag is cleared first so the background thread, which checks the same flag, does not
        // repeat the deletion; unlike that thread, this path does not refresh the grid's adapter.
        if (this.main.pendingTabDelete) {
            this.main.pendingTabDelete = false;
            if (this.main.secretMode) {
                if (this.main.secretGrid != null) {
                    this.main.secretGrid.deleteSelectedItems();
                }
            } else if (this.main.normalGrid != null) {
                this.main.normalGrid.deleteSelectedItems();
            }
        }
    }
}
