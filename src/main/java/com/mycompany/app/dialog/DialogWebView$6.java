/*
 * Close button click handler that dismisses the whole dialog without any checks.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogWebView$6
  implements View.OnClickListener
{
  public final DialogWebView dialog;

  public DialogWebView$6(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
