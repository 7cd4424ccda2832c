/*
 * Runs on the UI thread after a bookmark delete. It clears the bookmark mark only if the page
 * still shows the deleted URL, resets deleting and deleteUrl, and sends a bookmark-changed notice.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$197$1 implements Runnable {
    final WebViewActivity$197 task;

    WebViewActivity$197$1(WebViewActivity$197 task) {
        this.task = task;
    }

    @Override
    public void run() {
        int i = WebViewActivity.instanceId;
        // If the user navigated away meanwhile, the new page's bookmark mark is left as it is.
        if (MainUtil.isEqualText(task.activity.getPageUrl(false),
                task.activity.deleteUrl)) {
            task.activity.setBookmarked(false);
        }
        task.activity.deleting = false;
        task.activity.deleteUrl = null;

        MainUtil.notifyBookChanged(task.activity.context, false);
    }
}
