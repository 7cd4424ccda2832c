/*
 * Seek listener that, while a webView exists, passes each reported value to seekMedia for the
 * media returned by getCurrentMedia at that moment.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

class WebViewActivity$397
implements DialogSeekAudio.DialogSeekListener {
   public final WebViewActivity activity;

   public WebViewActivity$397(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onVolumeChanged(int value) {
      WebViewActivity activity = this.activity;
      if (activity.webView != null) {
         activity.seekMedia(activity.getCurrentMedia(), value);
      }
   }
}
