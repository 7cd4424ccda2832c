/*
 * Tidies the controls after a reading or translation step. It refreshes the control popup unless
 * reading is still starting, makes the speak button VISIBLE (0) in translate mode, stops the
 * loading animation and drops loadingButton. Exceptions are printed and ignored.
 */
package com.mycompany.app.dialog;

class DialogViewTrans$19 implements Runnable {
    public final DialogViewTrans this$0;

    public DialogViewTrans$19(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        try {
            if (!this.this$0.ttsBusy) {
                this.this$0.refreshControl();
            }
            // Without a speak button, the remaining steps are skipped, including clearing
            // loadingButton.
            if (this.this$0.ttsButton == null) {
                return;
            }
            if (!this.this$0.ttsBusy && this.this$0.translateMode) {
                this.this$0.ttsButton.setVisibility(0);
            }
            if (this.this$0.loadingButton != null) {
                this.this$0.loadingButton.setLoadColor(0, false);
                this.this$0.loadingButton = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
