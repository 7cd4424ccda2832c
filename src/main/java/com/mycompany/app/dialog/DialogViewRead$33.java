/*
 * Background thread that loads the translation script into pageScript and runs it in the WebView
 * only when it is non-empty; once the WebView is gone, it does nothing.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class DialogViewRead$33 extends Thread {
   public final DialogViewRead owner;

   @Override
   public final void run() {
      if (this.owner.mWebView != null) {
         this.owner.pageScript = MainUtil.getTransScript();
         if (!TextUtils.isEmpty(this.owner.pageScript)) {
            MainUtil.runJavascript(this.owner.mWebView, this.owner.pageScript, true);
         }

      }
   }

   public DialogViewRead$33(DialogViewRead read) {
      this.owner = read;
   }
}
