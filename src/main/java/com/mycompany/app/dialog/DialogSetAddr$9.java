/*
 * Clears resetDialog however the confirmation closes, so the reset button in DialogSetAddr$7 can
 * open a new one.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

    class DialogSetAddr$9 implements DialogInterface.OnDismissListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$9(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            owner.dismissResetDialog();
        }
    }
