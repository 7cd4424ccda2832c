/*
 * Handles the value returned by the script run in $22, which is expected to be two comma-separated
 * dp values for the start and end of a range. It converts them to pixels and scrolls the web view
 * vertically so that the range is in view with MainApp.scrollMargin around it. Any other shape of
 * result is ignored.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

class DialogViewTrans$22$1 implements ValueCallback {
    public final DialogViewTrans$22 this$1;

    public DialogViewTrans$22$1(DialogViewTrans$22 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = MainUtil.getJsValue((String) value);
        if (!TextUtils.isEmpty(result)) {
            String[] array = result.split(",");
            if (array != null && array.length == 2) {
                DialogViewTrans trans = this.this$1.this$0;
                // A part that fails to parse becomes -1.0 before conversion, and the -1 checks
                // below skip the scroll in that case.
                int startPx = Math.round(MainUtil.dpToPx(trans.context, MainUtil.parseFloat(-1.0f, array[0])));
                int endPx = Math.round(MainUtil.dpToPx(trans.context, MainUtil.parseFloat(-1.0f, array[1])));
                if (!(startPx == -1 || endPx == -1 || trans.webView == null)) {
                    // scroll is the current vertical scroll minus the bar height, and both range
                    // positions are measured from it.
                    int scroll = trans.webView.getScrollY() - MainApp.barHeight;
                    int top = scroll - MainApp.scrollMargin + startPx;
                    int bottom = MainApp.scrollMargin + scroll + endPx;
                    // bring the spoken range into view
                    if (top < scroll) {
                        // A range starting above the view is scrolled to its top, margin included.
                        trans.webView.scrollTo(0, top);
                    } else {
                        // Otherwise the view moves down only as far as needed to show the range's
                        // bottom, keeping ten lines spare. Example: scroll 1000, height 2000,
                        // lineHeight 40, top 1200 and bottom 3000 give min(1200, 1400) = 1200.
                        // That is past 1000, so the view scrolls to 1200.
                        int target = Math.min(top, bottom - (trans.contentView.getHeight() - MainApp.lineHeight * 10));
                        if (target > scroll) {
                            trans.webView.scrollTo(0, target);
                        }
                    }
                }
            }
        }
    }
}
