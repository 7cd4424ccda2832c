/*
 * Runnable that reports a finished download. It shows a toast chosen by state: 3 for complete, 4
 * for a live failure or a server error depending on the URL, 5 for an invalid URL, and none for 2.
 * It refreshes the notification and sends the result, with a MIME type taken from the URI item
 * name when the state is 3. It refreshes the list when needRefresh is set and calls finishItem
 * unless the state is 2 or 4.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.soulbrowser.R;

class MainDownSvc$13 implements Runnable {
    public final MainDownSvc svc;
    public final MainDownSvc.DownItem item;

    public MainDownSvc$13(MainDownSvc svc, MainDownSvc.DownItem item) {
        this.svc = svc;
        this.item = item;
    }

    @Override
    public final void run() {
        Context context = this.svc.getApplicationContext();
        if (context != null) {
            String mimeType = null;
            MainDownSvc.DownItem item = this.item;
            int state = item.state;
            if (state != 2) {
                if (state == 3) {
                    MainUtil.showToast(context, R.string.down_complete);
                } else if (state == 4) {
                    // isLiveUrl on the item's URL chooses the live_fail message instead of
                    // server_error.
                    MainUtil.showToast(context, MainDownSvc.isLiveUrl(item.url) ? R.string.live_fail : R.string.server_error);
                } else if (state == 5) {
                    MainUtil.showToast(context, R.string.invalid_url);
                }

                // mimeType stays null unless the state is 3 and a URI item exists.
                if (item.state == 3) {
                    MainUri.UriItem uriItem = item.uriItem;
                    if (uriItem != null) {
                        mimeType = MainUtil.getMimeType(uriItem.name);
                    }
                }
            }

            this.svc.updateNoti(context, item);
            MainDownSvc.sendResult(this.svc, item, mimeType);
            if (item.needRefresh) {
                this.svc.refreshList(true);
            }

            int result = item.state;
            if (result != 2 && result != 4) {
                MainDownSvc.finishItem(this.svc, item);
            }

        }
    }
}
