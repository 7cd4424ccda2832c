/*
 * Listener for the web view dialog in which only onAction does any work: it opens the main
 * activity with the given path.
 */
package com.mycompany.app.main;

import android.content.Intent;

import com.mycompany.app.dialog.DialogWebView;
import com.mycompany.app.web.WebNestView;

class MainListView$97 implements DialogWebView.DialogWebListener {
   public final MainListView listView;

   public MainListView$97(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onAction(int index, String path, String title) {
      MainListView view = this.listView;
      // With no activity there is nothing to start the intent from, so the action is dropped.
      if (view.activity != null) {
         Intent intent = MainUtil.getMainIntent(view.context);
         intent.putExtra("EXTRA_PATH", path);
         // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so if the main activity is already in the
         // task, the activities above it are finished and the intent is delivered to it instead of
         // stacking a new copy.
         intent.addFlags(67108864);
         view.activity.startActivity(intent);
      }
   }

   @Override
   public final void onClose() {
   }

   @Override
   public final void onDownload(String url, String agent, String type, long size) {
   }

   @Override
   public final void onPageOpen(WebNestView webView, String url) {
   }

   @Override
   public final void onRefresh() {
   }

   @Override
   public final void onTransDone() {
   }
}
