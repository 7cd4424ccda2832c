/*
 * Dismiss listener for the main dialog that also closes any info dialog still open above it.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogDownUrl$27 implements DialogInterface.OnDismissListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$27(DialogDownUrl downUrl) {
        this.dialog = downUrl;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.dialog.infoDialog != null) {
            this.dialog.infoDialog.dismiss();
            // Nulling the field drops the reference and stops a later dismiss from closing the
            // same dialog again.
            this.dialog.infoDialog = null;
        }
    }
}
