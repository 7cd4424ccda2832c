/*
 * Handles taps on rows of the dialog's download list. Each callback maps the position to an item
 * through DialogDownUrl.getDownItem and falls back to the dialog's downUrl when that returns null.
 * A row tap selects the item or sends it straight to album download, a download tap hands the URL
 * to the listener, and a copy tap puts it on the clipboard.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;

class DialogDownUrl$16$1 implements MainDownAdapter.MainDownListener {
    public final DialogDownUrl$16 parent;

    public DialogDownUrl$16$1(DialogDownUrl$16 outer) {
        this.parent = outer;
    }

    @Override
    public final void onItemClick(int position) {
        DialogDownUrl$16 outer = this.parent;
        MainDownAdapter.DownListItem item = DialogDownUrl.getDownItem(outer.dialog, position);
        DialogDownUrl dialogDownUrl = outer.dialog;
        if (item != null) {
            // The chosen URL replaces both downUrl and snsUrl, so later downloads and copies use
            // it.
            dialogDownUrl.downUrl = item.url;
            dialogDownUrl.snsUrl = item.url;
            // with an album path and name set, the item is downloaded right away
            if (!TextUtils.isEmpty(PrefAlbum.savePath) && !TextUtils.isEmpty(PrefAlbum.saveUri)) {
                // With no listener, an album tap does nothing at all, and the list stays open.
                if (outer.dialog.listener == null) {
                    return;
                }
                String url = MainUtil.getPlainUrl(dialogDownUrl.downUrl);
                MainUtil.getEditText(outer.dialog.editText, true);
                outer.dialog.listener.onDownAlbum(url, outer.dialog.referer);
                return;
            }
            // Outside album mode, the name is changed to the item's title; the list then closes,
            // which also happens when the position has no item.
            dialogDownUrl.changeName(item.title);
        }
        dialogDownUrl.showList(false);
    }

    @Override
    public final void onItemDownload(int position) {
        DialogDownUrl$16 outer = this.parent;
        if (outer.dialog.listener == null) {
            return;
        }
        DialogDownUrl dialogDownUrl = outer.dialog;
        // The earlier selection is cleared first, so downItem is set only when this position maps
        // to an item.
        dialogDownUrl.downItem = null;
        dialogDownUrl.downSub = null;
        dialogDownUrl.downExtra = null;
        String url = dialogDownUrl.downUrl;
        MainDownAdapter.DownListItem item = DialogDownUrl.getDownItem(dialogDownUrl, position);
        DialogDownUrl current = outer.dialog;
        if (item != null) {
            url = item.url;
            current.downItem = item;
        }
        // The name comes from the edit text, and the flag false matches the non-direct branch of
        // the play button.
        current.listener.onDownClick(url, MainUtil.getEditText(current.editText, true), current.referer, false);
    }

    @Override
    public final void onItemCopy(int position) {
        DialogDownUrl$16 outer = this.parent;
        DialogDownUrl dialogDownUrl = outer.dialog;
        String url = dialogDownUrl.downUrl;
        MainDownAdapter.DownListItem item = DialogDownUrl.getDownItem(dialogDownUrl, position);
        if (item != null) {
            url = item.url;
        }
        // Copies the item's URL, or the dialog's downUrl when the position has no item, with the
        // label "Copied URL" and a confirmation message.
        MainUtil.copyText(outer.dialog.context, "Copied URL", url, R.string.copied_clipboard);
    }
}
