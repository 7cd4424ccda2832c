/*
 * Gives a WebGridDialog the activity's cast session. The field is read on each call, so a null or
 * changed session shows through.
 */
package com.mycompany.app.web;

import com.google.android.gms.cast.framework.CastSession;

class WebViewActivity$349 implements WebGridDialog.WebImgListener {
   public final WebViewActivity activity;

   public WebViewActivity$349(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final CastSession getCastSession() {
      return this.activity.castSession;
   }
}
