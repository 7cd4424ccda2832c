/*
 * Second posted step of showing the translation control: pushes the dialog's target URL, state and
 * result into it, then shows it.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTransControl;

class DialogWebView$34$1
  implements Runnable
{
  public final DialogWebView$34 task;

  public DialogWebView$34$1(DialogWebView$34 task) {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    DialogWebView dialog = this.task.dialog;
    WebTransControl transControl = dialog.transControl;
    // The control may have been cleared between posting and running.
    if (transControl == null) {
      return;
    }
    if (transControl != null) {
      transControl.setTransState(dialog.transTargetUrl, dialog.transState, dialog.transResult);
    }
    this.task.dialog.transControl.showControl(true);
  }
}
