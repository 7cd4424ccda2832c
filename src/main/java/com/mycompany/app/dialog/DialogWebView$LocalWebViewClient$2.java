/*
 * Runnable that calls setPageLoading with false on the dialog; it keeps no state of its own.
 */
package com.mycompany.app.dialog;

class DialogWebView$LocalWebViewClient$2
  implements Runnable
{
  public final DialogWebView.LocalWebViewClient client;

  public DialogWebView$LocalWebViewClient$2(DialogWebView.LocalWebViewClient client) {
    this.client = client;
  }
  
  @Override
  public final void run()
  {
    DialogWebView.setPageLoading(this.client.this$0, false);
  }
}
