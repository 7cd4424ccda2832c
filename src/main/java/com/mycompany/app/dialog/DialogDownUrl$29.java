/*
 * Forwards the dismissal of a child dialog to the owning DialogDownUrl by calling its
 * onChildDismissed method.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogDownUrl$29
        implements DialogInterface.OnDismissListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$29(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onDismiss(DialogInterface dialogInterface) { this.dialog.onChildDismissed(); }
}
