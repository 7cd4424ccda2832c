/*
 * Background thread that asks the WebView to loadPage, reloads pageUrl with pageHost and calls
 * onPageRestored when PrefWeb.pageRestore is on, then stores checkScrolling's result in
 * isScrolling.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefWeb;

class DialogWebView$LocalWebViewClient$1
  extends Thread
{
  public final DialogWebView.LocalWebViewClient client;

  public DialogWebView$LocalWebViewClient$1(DialogWebView.LocalWebViewClient client) {
    this.client = client;
  }
  
  @Override
  public final void run()
  {
    // webView is rechecked before each step because the dialog can set it to null while this
    // thread runs.
    if (this.client.this$0.webView != null) {
      this.client.this$0.webView.loadPage(true, -1, null);
    }
    if ((PrefWeb.pageRestore) && (this.client.this$0.webView != null))
    {
      this.client.this$0.webView.loadPageWithHost(this.client.this$0.pageUrl, this.client.this$0.pageHost, false);
      DialogWebView.onPageRestored(this.client.this$0);
    }
    this.client.this$0.isScrolling = DialogWebView.checkScrolling(this.client.this$0);
  }
}
