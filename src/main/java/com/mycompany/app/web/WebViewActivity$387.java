/*
 * Receives the outcome of a WebReadTask. Both a cancel and a result end by cancelling the task and
 * clearing activity.readTask, so the next read starts from null.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

import java.util.ArrayList;

class WebViewActivity$387
implements WebReadTask.WebReadListener {
   public final WebViewActivity activity;

   public WebViewActivity$387(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel() {
      WebViewActivity activity = this.activity;
      WebReadTask readTask = activity.readTask;
      if (readTask != null) {
         readTask.cancelTask();
         activity.readTask = null;
      }
   }

   @Override
   public final void onResult(String baseUrl, String title, String html, ArrayList list) {
      WebViewActivity activity = this.activity;
      WebNestView webView = activity.webView;
      if (webView != null) {
         // PrefZtwo.readHtml chooses the route: the activity's openHtml with true, or
         // MainUtil.loadHtml straight into the current view. With no webView the HTML is
         // discarded, but the task below is still released.
         if (PrefZtwo.readHtml) {
            activity.openHtml(baseUrl, html, true);
         } else {
            MainUtil.loadHtml(webView, baseUrl, html);
         }
      }

      WebReadTask readTask = activity.readTask;
      if (readTask != null) {
         readTask.cancelTask();
         activity.readTask = null;
      }

   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onMessage(String message) {
   }
}
