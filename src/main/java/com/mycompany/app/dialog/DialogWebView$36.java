/*
 * Forwards a tap on the language dialog's notice to the host's transNotiListener, after closing
 * the dialog; with no host listener only the close happens.
 */
package com.mycompany.app.dialog;

class DialogWebView$36
  implements DialogTransLang.TransNotiListener
{
  public final DialogWebView dialog;

  public DialogWebView$36(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onTransNotiClick()
  {
    this.dialog.dismissTransLang();
    DialogTransLang.TransNotiListener listener = this.dialog.transNotiListener;
    if (listener != null) {
      listener.onTransNotiClick();
    }
  }
}
