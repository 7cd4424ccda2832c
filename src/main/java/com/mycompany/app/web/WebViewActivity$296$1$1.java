/*
 * Closes every tab of one group, starting at the dialog's position and walking forward while the
 * group id matches. Frames of the collected tabs are detached under tabLock. The list and the
 * start position are then handed to WebViewActivity$78. If nothing was collected, the sheet
 * becomes usable again and a failure toast appears.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

class WebViewActivity$296$1$1 implements Runnable {
    public final WebViewActivity$296$1 owner;

    public WebViewActivity$296$1$1(WebViewActivity$296$1 owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebViewActivity$296 dialog = this.owner.owner;
        WebViewActivity activity = dialog.activity;
        if (activity.mainFrame == null) {
            return;
        }
        boolean showing = false;
        List list = activity.tabList;
        if (list != null) {
            int size = list.size();
            int i = dialog.position;
            // A position at or past the end of tabList collects nothing and falls through to the
            // failure path.
            if (i < size) {
                long j = dialog.groupId;
                ArrayList arrayList = new ArrayList();
                synchronized (activity.tabLock) {
                    // collect the tabs of the group, which follow each other from the given position
                    for (int i2 = i; i2 < size; i2++) {
                        WebTabAdapter.WebTabItem webTabItem = (WebTabAdapter.WebTabItem) activity.tabList.get(i2);
                        if (webTabItem != null) {
                            // The walk stops at the first tab of another group, while null entries
                            // are skipped without ending it. For example, groups [A, B, B, A] with
                            // position 1 and id B collect indexes 1 and 2.
                            if (webTabItem.groupId != j) {
                                break;
                            }
                            if (webTabItem.frame != null) {
                                activity.removeFrame(webTabItem.frame);
                                webTabItem.frame.setListener(null);
                                webTabItem.frame = null;
                            }
                            arrayList.add(webTabItem);
                        }
                    }
                }
                if (!arrayList.isEmpty()) {
                    new WebViewActivity$78(activity, arrayList, i).start();
                    showing = true;
                }
            }
        }
        if (showing) {
            return;
        }
        // Reached only when no task was started, so the sheet stays open for another try.
        this.owner.linear.setProgressVisible(false);
        this.owner.text.setClickable(true);
        MainUtil.showToast(activity, R.string.fail);
    }
}
