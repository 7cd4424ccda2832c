/*
 * Runnable that closes the greeting dialog by calling its dismiss method when run.
 */
package com.mycompany.app.dialog;

class DialogGreeting$4 implements Runnable {
  public final DialogGreeting greeting;
  
  @Override
  public void run() {
    this.greeting.dismiss();
  }
  
  public DialogGreeting$4(DialogGreeting greeting) {
    this.greeting = greeting;
  }
}
