/*
 * Completion callback for the page translation started by $2. It always cancels and drops
 * transTask so another translation may start later. While the web view exists, it marks the page
 * as translated, starts reading and stops the loading animation.
 */
package com.mycompany.app.dialog;

class DialogViewTrans$20 implements DialogSetDesk.SetDeskListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$20(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onChanged(boolean isDesk) {
        if (this.this$0.transTask != null) {
            this.this$0.transTask.cancel();
            this.this$0.transTask = null;
        }
        if (this.this$0.webView != null) {
            this.this$0.translated = true;
            this.this$0.startReading(true);
            if (this.this$0.loadingButton != null) {
                this.this$0.loadingButton.setLoadColor(0, false);
                this.this$0.loadingButton = null;
            }
        }
    }
}
