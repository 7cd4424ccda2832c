/*
 * Closes the web view dialog held by the list view when a dismiss event arrives.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogWebView;

class MainListView$98 implements DialogInterface.OnDismissListener {
   public final MainListView listView;

   public MainListView$98(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      MainListView view = this.listView;
      DialogWebView webView = view.webViewDialog;
      if (webView != null) {
         webView.dismiss();
         // Clearing the field makes a repeated dismiss event skip this block instead of dismissing
         // the same dialog again.
         view.webViewDialog = null;
      }
   }
}
