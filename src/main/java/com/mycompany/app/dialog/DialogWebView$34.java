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
    popupWindow.showAtLocation(this.dialog.contentLayout, 0, 0, 0);
    View contentLayout = this.dialog.contentLayout;
    if (contentLayout == null) {
      return;
    }
    contentLayout.post(new DialogWebView$34$1(this));
  }
}
