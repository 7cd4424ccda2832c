/*
 * Passes the outcome of a tab add request to WebViewActivity.onTabAdded, together with this
 * activity.
 */
package com.mycompany.app.web;

class WebViewActivity$339 implements WebViewActivity.TabAddListener {
   public final WebViewActivity activity;

   public WebViewActivity$339(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onTabAdd(boolean added) {
      WebViewActivity.onTabAdded(this.activity, added);
   }
}
