/*
 * Dismiss listener for the language dialog that runs dismissTransLang, so the same cleanup follows
 * every way the dialog can close.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogWebView$37
  implements DialogInterface.OnDismissListener
{
  public final DialogWebView dialog;

  public DialogWebView$37(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialogInterface)
  {
    DialogWebView localDialogWebView = this.dialog;
    localDialogWebView.dismissTransLang();
  }
}
