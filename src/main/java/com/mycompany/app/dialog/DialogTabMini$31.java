/*
 * Dismiss listener for the delete dialog. It clears the delete state through dismissDelete and, if
 * a grid delete is still pending, restores the removed items to the secret grid or the normal
 * grid.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMini$31 implements DialogInterface.OnDismissListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$31(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        tabMini.dismissDelete();
        // The worker in $30$1$1 clears this flag before removing items, so a flag that is still
        // set means the worker has not taken the grid delete.
        if (tabMini.mGridDelete) {
            tabMini.mGridDelete = false;
            if (tabMini.mIsSecret) {
                if (tabMini.mSecretGrid != null) {
                    tabMini.mSecretGrid.restoreItems();
                }
            } else {
                if (tabMini.mTabGrid != null) {
                    tabMini.mTabGrid.restoreItems();
                }
            }
        }
    }
}
