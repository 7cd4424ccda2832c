/*
 * Receives the result of a page script evaluation, stores its decoded value in the owner's
 * readResult, and then asks the same WebView for the document's inner HTML, which is handed to
 * DialogViewRead$25$1.
 */
package com.mycompany.app.dialog;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;

class DialogViewRead$25 implements ValueCallback {
   public final DialogViewRead owner;

   public DialogViewRead$25(DialogViewRead read) {
      this.owner = read;
   }

   @Override
   public final void onReceiveValue(Object value) {
      String result = (String)value;
      // Nothing is stored or requested once loading has stopped, or when there is no listener or
      // WebView to query.
      if (!this.owner.loadStopped) {
         if (this.owner.listener != null) {
            WebView webView = this.owner.listener.getWebView();
            if (webView != null) {
               this.owner.readResult = MainUtil.getJsValue(result);
               webView.evaluateJavascript("document.documentElement.innerHTML", new DialogViewRead$25$1(this));
            }
         }
      }
   }
}
