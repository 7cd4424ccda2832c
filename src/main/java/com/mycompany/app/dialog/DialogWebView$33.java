/*
 * Click listener for the full-screen layout behind the translation control: any tap on it hides
 * the control.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogWebView$33
  implements View.OnClickListener
{
  public final DialogWebView dialog;

  public DialogWebView$33(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    DialogWebView localDialogWebView = this.dialog;
    localDialogWebView.hideTransControl();
  }
}
