/*
 * Background thread that looks up a value for a download event and passes it to updateDownItem
 * with the id, type and name. Type 2 sends null and type 3 sends the saved file path. Every other
 * type sends the download URL, and type 4 replaces it with "live" when MainDownSvc.isLiveUrl
 * accepts it.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainDownSvc;

class WebViewActivity$EventReceiver$1 extends Thread {
    public final WebViewActivity.EventReceiver receiver;
    public final int type;
    public final long id;
    public final String name;

    public WebViewActivity$EventReceiver$1(WebViewActivity.EventReceiver eventReceiver, int type, long id, boolean flag, String name) {
        this.receiver = eventReceiver;
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public final void run() {
        WebViewActivity webViewActivity = this.receiver.activity;
        // Nothing is looked up or updated once contentView is null.
        if (webViewActivity.contentView != null) {
            String str;
            int type = this.type;
            if (type != 2) {
                if (type == 3) {
                    str = DbBookDown.getSavePath(webViewActivity.appContext, this.id);
                } else {
                    str = DbBookDown.getDownUrl(webViewActivity.appContext, this.id);
                    if (type == 4 && MainDownSvc.isLiveUrl(str)) {
                        str = "live";
                    }
                }
            } else {
                str = null;
            }
            // The last argument is always 0 from this path.
            this.receiver.activity.updateDownItem(this.id, this.type, str, this.name, 0);
        }
    }
}
