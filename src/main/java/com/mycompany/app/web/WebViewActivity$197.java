/*
 * Worker thread that deletes the bookmark for deleteUrl. It looks up the id and, for a positive
 * id, removes the URL's cache entry and the database row, then posts the follow-up task to the
 * root view.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$197 extends Thread {
    final WebViewActivity activity;

    WebViewActivity$197(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void run() {
        long bookId = DbBookWeb.getBookId(activity.context, activity.deleteUrl);
        if (bookId > 0) {
            MainUtil.removeUrlCache(activity.deleteUrl);
            DbBookWeb.deleteItem(bookId,
                    activity.context);
        }
        // If the web view or root view is gone, the follow-up is skipped, so deleting and
        // deleteUrl stay set.
        if (activity.webView == null) {
            return;
        }
        if (activity.rootView == null) {
            return;
        }
        activity.rootView.post(new WebViewActivity$197$1(this));
    }
}
