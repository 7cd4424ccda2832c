/*
 * Click handler for the translate icon. It prepares translation and opens the translation dialog,
 * then hides the controls.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class DialogViewRead$14 implements View.OnClickListener {
    public final DialogViewRead read;

    public DialogViewRead$14(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onClick(View view) {
        DialogViewRead dialogViewRead = this.read;
        if (dialogViewRead.activity != null && !dialogViewRead.isBlocked()) {
            dialogViewRead.prepareTrans();
            // mTransInflating stops a second showTransDialog call while one is still in progress.
            // prepareTrans still runs on every accepted click.
            if (!dialogViewRead.mTransInflating) {
                dialogViewRead.mTransInflating = true;
                dialogViewRead.showTransDialog();
            }
        }
        dialogViewRead.hideControls();
    }
}
