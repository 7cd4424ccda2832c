/*
 * Background thread that asks the WebView to loadPage and then updates isScrolling from
 * checkScrolling; unlike the other two client threads, it never restores the page URL.
 */
package com.mycompany.app.dialog;

class DialogWebView$LocalWebViewClient$5
  extends Thread
{
  public final DialogWebView.LocalWebViewClient client;

  public DialogWebView$LocalWebViewClient$5(DialogWebView.LocalWebViewClient client) {
    this.client = client;
  }
  
  @Override
  public final void run()
  {
    if (this.client.this$0.webView != null) {
      this.client.this$0.webView.loadPage(true, -1, null);
    }
    this.client.this$0.isScrolling = DialogWebView.checkScrolling(this.client.this$0);
  }
}
