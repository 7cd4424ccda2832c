/*
 * Shows a snackbar offering to open an intent that was held in mBlockIntent, and consumes the
 * field so each intent is offered once. Before building the new snackbar it cancels any toast,
 * updates the bar state and dismisses the current snackbar. The "open" action is handled by
 * WebViewActivity$269.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$12
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$12(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.activity;
    Intent localIntent = localWebViewActivity.mBlockIntent;
    localWebViewActivity.mBlockIntent = null;
    if (localIntent == null) {
      return;
    }
    MySnackbar.SnackItem localSnackItem = new MySnackbar.SnackItem();
    // The intent travels with the snack item, so the action callback can reach it.
    localSnackItem.intent = localIntent;
    MainUtil.cancelToast();
    localWebViewActivity.updateBarState(false);
    // Dismissing first keeps at most one snackbar in the activity's snackbar field.
    localWebViewActivity.dismissSnackbar();
    localWebViewActivity.snackbar = new MySnackbar(localWebViewActivity);
    localWebViewActivity.snackbar.setSnackItem(localSnackItem);
    // The snackbar is placed against bot_view with mSnackAnchor and shows app_block_noti with an
    // "open" action.
    localWebViewActivity.snackbar.show(localWebViewActivity.contentView, R.id.bot_view, localWebViewActivity.mSnackAnchor, R.string.app_block_noti, R.string.open, 0, new WebViewActivity$269(localWebViewActivity));
  }
}
