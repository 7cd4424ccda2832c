/*
 * Handles a chosen language: closes the dialog and control, then in state 3 sends the language to
 * the page, otherwise starts translating with it.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;

class DialogWebView$35
  implements DialogTransLang.TransLangListener
{
  public final DialogWebView dialog;

  public DialogWebView$35(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onTransLangSelected(String lang)
  {
    this.dialog.dismissTransLang();
    this.dialog.hideTransControl();
    if (this.dialog.transState == 3)
    {
      this.dialog.transActive = true;
      MainUtil.sendTransLang(this.dialog.webView, lang);
      return;
    }
    DialogWebView.startTrans(this.dialog, lang);
  }
}
