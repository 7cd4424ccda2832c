/*
 * Read-settings listener that closes its dialog through dismissSetRead before loading the URL.
 * With newTab true the URL opens in a new tab; otherwise it loads into the current one.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetRead;

class WebViewActivity$382
implements DialogSetRead.SetReadListener {
   public final WebViewActivity activity;

   public WebViewActivity$382(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReadSet(String url, boolean newTab) {
      int i = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.dismissSetRead();
      if (newTab) {
         activity.openInNewTab(url);
      } else {
         activity.loadUrl(url, null, false);
      }
   }
}
