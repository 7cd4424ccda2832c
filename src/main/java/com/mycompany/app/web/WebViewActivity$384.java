/*
 * Connects the read-view dialog to the activity. It gives the dialog the current webView,
 * refreshes the quick-access list, and forwards reading and printing to the activity's static
 * helpers.
 */
package com.mycompany.app.web;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogViewRead;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$384
implements DialogViewRead.DialogReadListener {
   public final WebViewActivity activity;

   public WebViewActivity$384(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final WebNestView getWebView() {
      return this.activity.webView;
   }

   @Override
   public final void updateQuick() {
      // Any link in the chain (webView, quickView or adapter) may be null. A missing link means
      // there is nothing to redraw, and the adapter rebinds the whole list.
      WebNestView webView = this.activity.webView;
      if (webView != null) {
         QuickView quickView = webView.quickView;
         if (quickView != null) {
            RecyclerView.Adapter adapter = quickView.adapter;
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }
      }
   }

   @Override
   public final void onLoadUrl(String url) {
      int i = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      // The dialog is closed and pendingRead cleared first. The new tab is then opened in a posted
      // runnable, so it runs after this callback returns. Without a root view the URL is dropped.
      activity.dismissViewRead();
      activity.pendingRead = null;
      View rootView = activity.rootView;
      if (rootView != null) {
         rootView.post(new WebViewActivity$384$1(this, url));
      }
   }

   @Override
   public final void onReadPage(WebNestView webView, String url) {
      WebViewActivity.openReadPage(this.activity, webView, url);
   }

   @Override
   public final void onPrintPage(WebNestView webView, String name) {
      WebViewActivity.printPage(this.activity, webView, name);
   }
}
