/*
 * First posted step of showing the translation control: shows popupWindow over contentLayout, then
 * posts $34$1 to fill in and reveal the control.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.PopupWindow;

class DialogWebView$34
  implements Runnable
{
  public final DialogWebView dialog;

  public DialogWebView$34(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void run()
  {
    PopupWindow popupWindow = this.dialog.popupWindow;
    if (popupWindow == null) {
      return;
    }
    View contentLayout = this.dialog.contentLayout;
    if (contentLayout == null) {
      return;
    }
    // Gravity 0 at offset 0,0; the popup covers the whole window.
    popupWindow.showAtLocation(contentLayout, 0, 0, 0);
    contentLayout.post(new DialogWebView$34$1(this));
  }
}
