/*
 * Feeds a custom scroll bar from the dialog's WebView: the getters return its vertical extent,
 * offset and range, and scrollTo moves it vertically with x fixed at 0. Without a WebView every
 * getter reports 0 and scrollTo does nothing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyScrollBar;

class DialogWebView$5
  implements MyScrollBar.ScrollBarListener
{
  public final DialogWebView dialog;

  public DialogWebView$5(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final int getScrollExtent()
  {
    if (this.dialog.webView == null) {
      return 0;
    }
    return this.dialog.webView.computeVerticalScrollExtent();
  }
  
  @Override
  public final int getScrollOffset()
  {
    if (this.dialog.webView == null) {
      return 0;
    }
    return this.dialog.webView.computeVerticalScrollOffset();
  }
  
  @Override
  public final int getScrollRange()
  {
    if (this.dialog.webView == null) {
      return 0;
    }
    return this.dialog.webView.computeVerticalScrollRange();
  }
  
  /**
   * The end of a drag needs no action here.
   */
  @Override
  public final void onScrollEnd() {}
  
  @Override
  public final void scrollTo(int position)
  {
    if (this.dialog.webView == null) {
      return;
    }
    this.dialog.webView.scrollTo(0, position);
  }
}
