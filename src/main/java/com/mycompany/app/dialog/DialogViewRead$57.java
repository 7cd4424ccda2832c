/*
 * When the translation dialog closes, dismisses and clears transDialog, copies
 * PrefAlbum.transValue into the dialog's transValue, and in pageMode 2 posts a page reload. Unlike
 * the TTS settings handler, it makes no comparison, so in that mode the reload runs on every
 * close.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.mycompany.app.pref.PrefAlbum;

class DialogViewRead$57 implements DialogInterface.OnDismissListener {
    public final DialogViewRead dialog;

    public DialogViewRead$57(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogViewRead dialog = this.dialog;
        DialogViewTrans dialogViewTrans = dialog.transDialog;
        if (dialogViewTrans != null) {
            dialogViewTrans.dismiss();
            dialog.transDialog = null;
        }
        dialog.transValue = PrefAlbum.transValue;
        if (dialog.pageMode == 2) {
            View view = dialog.mMainLayout;
            if (view == null) {
                return;
            }
            view.post(new DialogViewRead$57$1(this));
        }
    }
}
