/*
 * Handles clicks on the bottom bar and sends each button id to the matching activity action. Id
 * 1001 opens the bar menu. Ids 35 and 51 get special handling before runAction.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyBarView;

class WebViewActivity$35 implements MyBarView.BarListener {
   public final WebViewActivity activity;

   public WebViewActivity$35(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onBarClick(int id, View view, boolean longClick) {
      WebViewActivity activity = this.activity;
      // Clicks are ignored when the bottom bar no longer exists.
      if(activity.mBottomBar != null) {
         if(id == 1001) {
            WebViewActivity.showBarMenu(activity, view);
         } else {
            if(id == 35) {
               // While a page is loading, id 35 records the current progress and stops the load
               // instead of running the action. Nothing happens if there is no webView.
               if(activity.mBottomBar.mIsLoading) {
                  if(activity.webView == null) {
                     return;
                  }

                  activity.setLoadProgress(activity.webView.getProgress());
                  activity.webView.stopLoading();
                  return;
               }

               // When nothing is loading, the load icon is set before runAction.
               activity.mBottomBar.setIconLoad(true);
            } else if(id == 51) {
               // The clicked view is kept as mMenuAnchor before runAction for id 51.
               activity.mMenuAnchor = view;
            }

            activity.runAction(view, id);
         }
      }

   }
}
