/*
 * Click handler for the address field. When editUrl exists and the activity is not blocked, it
 * clears the field's auto text by passing null and moves focus into it.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$38
implements View.OnClickListener {
   public final WebViewActivity activity;

   public WebViewActivity$38(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      WebViewActivity activity = this.activity;
      if (activity.editUrl != null) {
         if (!activity.isBlocked()) {
            activity.editUrl.setAutoText(null);
            activity.editUrl.requestFocus();
         }
      }
   }
}
