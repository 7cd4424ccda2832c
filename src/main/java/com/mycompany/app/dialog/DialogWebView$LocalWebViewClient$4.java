/*
 * Runnable that calls setPageLoading with false on the dialog and holds nothing beyond the client
 * reference.
 */
package com.mycompany.app.dialog;

class DialogWebView$LocalWebViewClient$4
  implements Runnable
{
  public final DialogWebView.LocalWebViewClient client;

  public DialogWebView$LocalWebViewClient$4(DialogWebView.LocalWebViewClient client) {
    this.client = client;
  }
  
  @Override
  public final void run()
  {
    DialogWebView.setPageLoading(this.client.this$0, false);
  }
}
