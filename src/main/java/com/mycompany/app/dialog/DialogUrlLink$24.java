/*
 * Handles a choice in a popup built by showPopupMenu. In popup 4, entry 1 reports a media-only
 * action with the listener's page URL, and entry 0 starts the image action through
 * startLinkLoad(true). Other popups report the entry index together with the image URL.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

class DialogUrlLink$24 implements PopupMenu.OnMenuItemClickListener {
    public final DialogUrlLink link;
    public final int type;

    public DialogUrlLink$24(DialogUrlLink link, int type) {
        this.link = link;
        this.type = type;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (link.mListener == null) {
            return true;
        }
        int itemId = item.getItemId();
        // type is the popup's item id, so the action id passed on matches the menu row that opened
        // the popup.
        if (type == 4) {
            if (itemId == 1) {
                DialogUrlLink.UrlLinkListener listener = link.mListener;
                listener.onLinkAction(type, itemId, listener.getPageUrl(), link.mPageUrl,
                        null, true);
            } else {
                link.startLinkLoad(true);
            }
        } else {
            link.mListener.onLinkAction(type, itemId, link.mImageUrl, link.mPageUrl, null, link.mMediaOnly);
        }
        // Returning true marks the click as consumed, even when the listener is gone.
        return true;
    }
}
