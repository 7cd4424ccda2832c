/*
 * Deferred save after a reset: writes the reloaded items but keeps the dialog open, then clears
 * applying so another save can be posted.
 */
package com.mycompany.app.dialog;

    class DialogSetAddr$10 implements Runnable {
        public final DialogSetAddr owner;

        public DialogSetAddr$10(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            DialogSetAddr.saveAddrItems(owner, false);
            owner.applying = false;
        }
    }
