/*
 * Click handler that copies the address field's auto text to the clipboard, labelled "Copied URL",
 * and shows the copied_clipboard message. It does nothing when editUrl is missing or the activity
 * is blocked.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$39
implements View.OnClickListener {
   public final WebViewActivity activity;

   public WebViewActivity$39(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      WebViewActivity activity = this.activity;
      if (activity.editUrl != null) {
         if (!activity.isBlocked()) {
            String autoText = this.activity.editUrl.getAutoText();
            // TextUtils.isEmpty is true for both null and an empty string, so either shows the
            // empty toast and nothing is copied. After a copy, clipView is set to GONE if it
            // exists.
            if (TextUtils.isEmpty(autoText)) {
               MainUtil.showToast(activity, R.string.empty);
            } else {
               MainUtil.copyText(activity, "Copied URL", autoText, R.string.copied_clipboard);
               WebClipView clipView = this.activity.clipView;
               if (clipView != null) {
                  clipView.setVisibility(View.GONE);
               }
            }
         }
      }
   }
}
