/*
 * Runnable that evaluates the given script in the WebView and passes the result to
 * DialogViewRead$34$1; it does nothing if the WebView is gone.
 */
package com.mycompany.app.dialog;

class DialogViewRead$34 implements Runnable {
   public final DialogViewRead owner;
   public final String script;

   @Override
   public final void run() {
      if (this.owner.mWebView != null) {
         this.owner.mWebView.evaluateJavascript(this.script, new DialogViewRead$34$1(this));
      }
   }

   public DialogViewRead$34(DialogViewRead read, String script) {
      this.owner = read;
      this.script = script;
   }
}
