/*
 * Posted by the apply button: saves the edited order and dismisses the dialog, then clears the
 * applying flag set in DialogSetAddr$6.
 */
package com.mycompany.app.dialog;

    class DialogSetAddr$6$1 implements Runnable {
        public final DialogSetAddr$6 owner;

        public DialogSetAddr$6$1(DialogSetAddr$6 owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            DialogSetAddr.saveAddrItems(owner.owner, true);
            owner.owner.applying = false;
        }
    }
