/*
 * Runnable that turns off the page's JavaScript bridge: it clears jsEnabled and removes the
 * interface registered as android, unless the web view is gone.
 */
package com.mycompany.app.dialog;

class DialogGreeting$6 implements Runnable {
  public final DialogGreeting greeting;
  
  @Override
  public void run() {
    if (this.greeting.webView == null)
      return; 
    this.greeting.jsEnabled = false;
    this.greeting.webView.removeJavascriptInterface("android");
  }
  
  public DialogGreeting$6(DialogGreeting greeting) {
    this.greeting = greeting;
  }
}
