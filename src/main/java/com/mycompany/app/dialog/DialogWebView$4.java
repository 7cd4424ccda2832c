/*
 * Stop button click handler: passes the WebView's current progress to setProgress, then stops
 * loading; it does nothing without a WebView.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogWebView$4
  implements View.OnClickListener
{
  public final DialogWebView dialog;

  public DialogWebView$4(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.dialog.webView == null) {
      return;
    }
    this.dialog.setProgress(this.dialog.webView.getProgress());
    this.dialog.webView.stopLoading();
  }
}
