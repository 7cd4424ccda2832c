/*
 * Receives the result of evaluateJavascript. WebView passes it as the JSON encoding of the script
 * value, so the string arrives quoted and escaped. If readTask was cleared in the meantime, the
 * result is dropped.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebViewActivity$388$1
implements ValueCallback {
   public final WebViewActivity$388 task;

   public WebViewActivity$388$1(WebViewActivity$388 task) {
      this.task = task;
   }

   @Override
   public final void onReceiveValue(Object value) {
      String html = (String)value;
      WebReadTask readTask = this.task.activity.readTask;
      if (readTask != null) {
         readTask.onJsResult(html);
      }
   }
}
