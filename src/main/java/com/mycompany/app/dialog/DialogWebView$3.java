/*
 * Reload button click handler: when the reload, stop and web views exist, it hides reload, shows
 * stop and starts a reload.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogWebView$3
  implements View.OnClickListener
{
  public final DialogWebView dialog;

  public DialogWebView$3(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.dialog.reloadButton == null) {
      return;
    }
    if (this.dialog.webView == null) {
      return;
    }
    if (this.dialog.stopButton == null) {
      return;
    }
    // A visible stop button (0 is VISIBLE) turns a repeated tap into a no-op, so a second reload
    // is never started.
    if (this.dialog.stopButton.getVisibility() == 0) {
      return;
    }
    this.dialog.reloadButton.setVisibility(8);
    this.dialog.stopButton.setVisibility(0);
    DialogWebView.startReload(this.dialog);
  }
}
