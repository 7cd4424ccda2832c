/*
 * Takes an element's measured top and bottom from the script run by DialogViewRead$34 and scrolls
 * the WebView to bring the element into view. It scrolls up when the top would sit above the
 * visible area, and down only when the bottom would fall below the usable body height.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

class DialogViewRead$34$1 implements ValueCallback {
   public final DialogViewRead$34 owner;

   @Override
   public final void onReceiveValue(Object value) {
      String result = MainUtil.getJsValue((String)value);
      if (!TextUtils.isEmpty(result)) {
         // result holds the top and bottom of the element as "top,bottom"
         String[] parts = result.split(",");
         if (parts != null) {
            if (parts.length == 2) {
               // Both values are converted from dp to pixels and rounded; parts that fail to parse
               // default to -1, and the pair is used only when neither rounded value is -1.
               int top = Math.round(MainUtil.dpToPx(this.owner.owner.context, MainUtil.parseFloat(-1.0F, parts[0])));
               int bottom = Math.round(MainUtil.dpToPx(this.owner.owner.context, MainUtil.parseFloat(-1.0F, parts[1])));
               if (top != -1 && bottom != -1) {
                  View view = this.owner.owner.mWebView;
                  if (view != null) {
                     // Example: scroll 1000 and barHeight 100 give scrollY 900. With scrollMargin
                     // 50, top 20 gives newTop 870 < 900, so the view scrolls up to 870. With top
                     // 400, bottom 2000, body height 1200 and unitSize 20, newTop is 1250 and
                     // newBottom is 2050; 2050 - 900 = 1150 is the smaller value and is above 900,
                     // so the view scrolls down to 1150.
                     int scrollY = view.getScrollY() - MainApp.barHeight;
                     int newTop = scrollY - MainApp.scrollMargin + top;
                     int newBottom = scrollY + MainApp.scrollMargin + bottom;
                     if (newTop < scrollY) {
                        this.owner.owner.mWebView.scrollTo(0, newTop);
                     } else {
                        int target = Math.min(newTop, newBottom - (this.owner.owner.mBodyFrame.getHeight() - MainApp.unitSize * 15));
                        if (target > scrollY) {
                           this.owner.owner.mWebView.scrollTo(0, target);
                        }

                     }
                  }
               }
            }
         }
      }
   }

   public DialogViewRead$34$1(DialogViewRead$34 task) {
      this.owner = task;
   }
}
