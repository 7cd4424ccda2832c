/*
 * Listener for the translation control's buttons. onConfirm and onRestore act only on a page
 * flagged isBlockedPage and not while transState is 1; in state 3 they set transActive and send a
 * "confirm" or "restore" event to the WebView. onConfirm also calls startTrans with transTargetUrl
 * in every state that passes the guards. onLangClick opens a DialogTransLang only when none is
 * open, wiring its selection, notice and dismiss callbacks.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.web.WebTransControl;

class DialogWebView$32
  implements WebTransControl.TransCtrlListener
{
  public final DialogWebView dialog;

  public DialogWebView$32(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClose()
  {
    DialogWebView localDialogWebView = this.dialog;
    localDialogWebView.dismissPopups();
  }
  
  @Override
  public final void onConfirm()
  {
    // Without isBlockedPage the user gets http_warning; state 1 gets wait_retry. onRestore applies
    // the same two guards.
    if (!this.dialog.isBlockedPage)
    {
      MainUtil.showMessage(this.dialog.hostContext, R.string.http_warning);
      return;
    }
    if (this.dialog.transState == 1)
    {
      MainUtil.showMessage(this.dialog.hostContext, R.string.wait_retry);
      return;
    }
    this.dialog.hideTransControl();
    if (this.dialog.transState == 3)
    {
      this.dialog.transActive = true;
      MainUtil.sendTransEvent(this.dialog.webView, "confirm");
    }
    DialogWebView.startTrans(this.dialog, this.dialog.transTargetUrl);
    // In state 3 with an empty target URL, select_lang is also shown after startTrans has run.
    if ((this.dialog.transState == 3) && (TextUtils.isEmpty(this.dialog.transTargetUrl)))
    {
      MainUtil.showMessage(this.dialog.hostContext, R.string.select_lang);
      return;
    }
  }
  
  @Override
  public final void onLangClick(MyButtonImage button)
  {
    if (this.dialog.hostActivity == null) {
      return;
    }
    // Only one language dialog at a time.
    if (this.dialog.transLangDialog != null) {
      return;
    }
    this.dialog.dismissTransLang();
    // Blocked only when DataTrans is not ready and the state is 1; either condition alone still
    // lets the dialog open.
    if ((!DataTrans.getInstance().isReady()) && (this.dialog.transState == 1))
    {
      MainUtil.showMessage(this.dialog.hostContext, R.string.wait_retry);
      return;
    }
    this.dialog.transLangDialog = new DialogTransLang(this.dialog.hostActivity, false, new DialogWebView$35(this.dialog));
    // The notice callback is wired only when the host set transNotiListener, which $36 forwards
    // to.
    if (this.dialog.transNotiListener != null) {
      this.dialog.transLangDialog.notiListener = new DialogWebView$36(this.dialog);
    }
    // However the dialog closes, $37 runs dismissTransLang.
    this.dialog.transLangDialog.setOnDismissListener(new DialogWebView$37(this.dialog));
  }
  
  @Override
  public final void onRestore()
  {
    if (!this.dialog.isBlockedPage)
    {
      MainUtil.showMessage(this.dialog.hostContext, R.string.http_warning);
      return;
    }
    if (this.dialog.transState == 1)
    {
      MainUtil.showMessage(this.dialog.hostContext, R.string.wait_retry);
      return;
    }
    // Unlike onConfirm, restore refreshes the cover first and starts no translation.
    this.dialog.updateCover();
    this.dialog.hideTransControl();
    if (this.dialog.transState == 3)
    {
      this.dialog.transActive = false;
      MainUtil.sendTransEvent(this.dialog.webView, "restore");
    }
  }
}
