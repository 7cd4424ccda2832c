/*
 * Opens the download info dialog on click, passing the owning dialog's URL, path and info, with
 * DialogDownUrl$26 as its callback and DialogDownUrl$27 as its dismiss listener.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownUrl$5
        implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$5(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) {
        // Nothing opens while an info or sub dialog is already up, or once activity is null.
        if ((this.dialog.activity == null) ||
                (this.dialog.infoDialog != null) || (this.dialog.subDialog != null)) {
            return;
        }
        if (this.dialog.infoDialog != null) {
            this.dialog.infoDialog.dismiss();
            this.dialog.infoDialog = null;
        }
        this.dialog.infoDialog = new DialogDownInfo(this.dialog.activity, this.dialog.downUrl, this.dialog.downPath, this.dialog.downInfo,
                new DialogDownUrl$26(this.dialog));
        this.dialog.infoDialog.setOnDismissListener(new DialogDownUrl$27(this.dialog));
    }
}
