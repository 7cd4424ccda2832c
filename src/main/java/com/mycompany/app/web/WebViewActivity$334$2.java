/*
 * Carries the arguments of a tab change from WebViewActivity$334.onTabsChanged to
 * WebViewActivity.applyTabChange. The fields are fixed at construction because run executes later,
 * from the content view's queue.
 */
package com.mycompany.app.web;

import java.util.List;

class WebViewActivity$334$2 implements Runnable {
   public final WebViewActivity$334 parent;
   public final boolean changeTab;
   public final List data;
   public final boolean newSecret;
   public final int position;

   public WebViewActivity$334$2(WebViewActivity$334 parent, boolean changeTab, List data, int position, boolean newSecret) {
      this.parent = parent;
      this.changeTab = changeTab;
      this.data = data;
      this.position = position;
      this.newSecret = newSecret;
   }

   @Override
   public final void run() {
      WebViewActivity.applyTabChange(this.parent.activity, this.changeTab, this.data, this.position, this.newSecret);
   }
}
