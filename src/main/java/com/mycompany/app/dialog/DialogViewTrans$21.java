/*
 * Background thread that reads the clipboard text into lastText and searches the web view for it
 * when the text is non-empty. It does nothing once the web view is gone.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class DialogViewTrans$21 extends Thread {
    public final DialogViewTrans this$0;

    public DialogViewTrans$21(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        if (this.this$0.webView != null) {
            this.this$0.lastText = MainUtil.getClipboardText(this.this$0.webView.getContext());
            if (!TextUtils.isEmpty(this.this$0.lastText)) {
                MainUtil.searchText(this.this$0.webView, this.this$0.lastText, true);
            }
        }
    }
}
