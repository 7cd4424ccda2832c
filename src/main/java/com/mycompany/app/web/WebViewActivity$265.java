/*
 * Popup-menu listener that turns the chosen group id into a link action on the activity. Ids 1 to
 * 5 open the link with an app or agent, open it in a new tab, copy it, share it, or open the
 * more-actions menu. Any other id does nothing and leaves the menu open.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPopupMenu;

// 메뉴창 리스너
class WebViewActivity$265 implements DialogPopupMenu.PopupMenuListener {
    public final WebViewActivity activity;

    public WebViewActivity$265(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPopupItemSelected(int groupId, String url, String userAgent) {
        final WebViewActivity act = this.activity;
        switch (groupId) {
            case 1: {
                int b = WebViewActivity.instanceId;
                act.dismissPopupMenu();
                act.openLinkWith(url, 1, userAgent, false);
                break;
            }
            case 2:
                // The agent is stored before openNewTab runs, and the $265$1 callback clears it
                // once the tab is added. It therefore stays set only for this one new tab.
                act.mTabAgent = userAgent;
                act.openNewTab(null, url, true, new WebViewActivity$265$1(this));
                // Unlike the other cases, the menu is dismissed after the tab is opened rather
                // than before the action.
                act.dismissPopupMenu();
                break;
            case 3: {
                int b = WebViewActivity.instanceId;
                act.dismissPopupMenu();
                act.copyLink(url, true);
                break;
            }
            case 4: {
                int b = WebViewActivity.instanceId;
                act.dismissPopupMenu();
                act.shareLink(url, true);
                break;
            }
            case 5: {
                int b = WebViewActivity.instanceId;
                act.dismissPopupMenu();
                WebViewActivity.handleMoreAction(act);
                break;
            }
        }
    }
}
