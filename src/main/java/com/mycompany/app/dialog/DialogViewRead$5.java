/*
 * Asks the reading listener to load mUrl, but only once pageLoaded is true. Clicks made before
 * that, or made when no listener is set, do nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogViewRead$5 implements View.OnClickListener {
    public final DialogViewRead dialog;

    public DialogViewRead$5(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.pageLoaded) {
            DialogViewRead.DialogReadListener dialogReadListener = this.dialog.listener;
            if (dialogReadListener != null) {
                dialogReadListener.onLoadUrl(this.dialog.mUrl);
            }
        }
    }
}
