/*
 * Receives a string through ValueCallback and branches on it: "1" sets transState to 2, clears the
 * result, target URL and extra, then refreshes the cover; any other value posts a $23 task on
 * coverView and starts a $25 thread.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.webkit.ValueCallback;

class DialogWebView$29
  implements ValueCallback
{
  public final DialogWebView dialog;

  public DialogWebView$29(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onReceiveValue(Object object)
  {
    String value = (String)object;
    if ("1".equals(value))
    {
      this.dialog.transState = 2;
      this.dialog.transResult = false;
      this.dialog.transTargetUrl = null;
      this.dialog.transExtra = null;
      this.dialog.updateCover();
      return;
    }
    // isSecond is true only for "2"; a null or any other string passes false to the thread.
    boolean isSecond = "2".equals(value);
    View coverView = this.dialog.coverView;
    if (coverView != null) {
      coverView.post(new DialogWebView$23(this.dialog));
    }
    new DialogWebView$25(this.dialog, isSecond).start();
  }
}
