/*
 * Confirm-reset handler: closes the confirmation, reloads the adapter through loadItems(true,
 * true) and refreshes the hidden-item buttons. It then posts a save that keeps the settings dialog
 * open, and the applying flag stops a second save from being queued.
 */
package com.mycompany.app.dialog;

import android.view.View;

    class DialogSetAddr$8$1 implements View.OnClickListener {
        public final DialogSetAddr$8 owner;

        public DialogSetAddr$8$1(DialogSetAddr$8 owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v1) {
            DialogSetAddr s = owner.owner;
            s.dismissResetDialog();
            if (s.addrAdapter == null) {
                return;
            }
            s.addrAdapter.loadItems(true, true);
            s.updateIconButtons();
            if (s.applyView == null) {
                return;
            }
            if (s.applying) {
                return;
            }
            s.applying = true;
            s.applyView.post(new DialogSetAddr$10(s));
        }
    }
