/*
 * Runnable that exposes a new WebAppInterface to page scripts under the name android and sets
 * jsEnabled. It does nothing once the greeting's web view is null.
 */
package com.mycompany.app.dialog;

class DialogGreeting$7 implements Runnable {
  public final DialogGreeting greeting;
  
  @Override
  public void run() {
    if (this.greeting.webView == null)
      return; 
    this.greeting.jsEnabled = true;
    this.greeting.webView.addJavascriptInterface(this.greeting.new WebAppInterface(), "android");
  }
  
  public DialogGreeting$7(DialogGreeting greeting) {
    this.greeting = greeting;
  }
}
