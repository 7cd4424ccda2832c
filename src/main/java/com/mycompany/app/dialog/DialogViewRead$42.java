/*
 * Receives the name entered in the print dialog. An empty name shows the input-name toast and
 * keeps the dialog open; otherwise the dialog is dismissed and the listener prints the WebView
 * under that name.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$42 implements DialogPrintPage.PathChangeListener {
   public final DialogViewRead owner;

   @Override
   public final void onNameEntered(String path) {
      if (TextUtils.isEmpty(path)) {
         MainUtil.showToast(this.owner.context, R.string.input_name);
      } else {
         this.owner.dismissPrintDialog();
         if (this.owner.listener != null) {
            this.owner.listener.onPrintPage(this.owner.mWebView, path);
         }

      }
   }

   public DialogViewRead$42(DialogViewRead read) {
      this.owner = read;
   }
}
