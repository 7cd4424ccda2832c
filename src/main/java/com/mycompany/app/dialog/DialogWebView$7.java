/*
 * Open button handler: outside open mode 1 it reports action 3 with the page URL and title; in
 * mode 1 it detaches the WebView from webFrame and hands it to the listener's onPageOpen.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.web.WebNestView;

class DialogWebView$7
  implements View.OnClickListener
{
  public final DialogWebView dialog;

  public DialogWebView$7(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.dialog.listener == null) {
      return;
    }
    if (this.dialog.webView == null) {
      return;
    }
    if (this.dialog.openMode != 1)
    {
      this.dialog.listener.onAction(3, this.dialog.pageUrl, this.dialog.webView.getTitle());
      return;
    }
    // pendingFling stops a second tap from re-entering during the hand-off and is reset on both
    // exit paths.
    if (this.dialog.pendingFling) {
      return;
    }
    this.dialog.pendingFling = true;
    try
    {
      this.dialog.webFrame.removeView(this.dialog.webView);
      WebNestView webView = this.dialog.webView;
      // The dialog drops its reference before the listener takes the WebView.
      this.dialog.webView = null;
      this.dialog.listener.onPageOpen(webView, webView.getUrl());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.dialog.pendingFling = false;
      return;
    }
    this.dialog.pendingFling = false;
  }
}
