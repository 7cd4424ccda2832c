/*
 * Background step that creates the download target file for the dialog. It takes the pending file
 * name and asks MainUri.createUriItem for an item under PrefPath.mUriDown. It then stores the item
 * on the dialog and posts DialogDownUrl$25$1 to the dialog's post view, which delivers it.
 */
package com.mycompany.app.dialog;

import android.support.v4.media.Shorthands;
import android.text.TextUtils;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.pref.PrefPath;

class DialogDownUrl$25 extends Thread {
    public final DialogDownUrl dialog;

    public DialogDownUrl$25(DialogDownUrl downUrl) {
        this.dialog = downUrl;
    }

    @Override
    public final void run() {
        String name = this.dialog.fileName;
        // The name is consumed here, so a second run finds null rather than the same name.
        this.dialog.fileName = null;
        if (this.dialog.listener == null) {
            return;
        }
        // ".torrent" is joined to the name only in torrent mode for a remote file with a non-empty
        // name; other names pass through unchanged.
        if (this.dialog.isTorrentMode && !this.dialog.isLocalFile && !TextUtils.isEmpty(name)) {
            name = Shorthands.concat(name, ".torrent");
        }
        MainUri.UriItem uriItem = MainUri.createUriItem(this.dialog.context, PrefPath.mUriDown, null, name);
        // When no item can be created, nothing is stored and nothing is posted.
        if (uriItem == null) {
            return;
        }
        this.dialog.uriItem = uriItem;
        if (this.dialog.postView == null) {
            return;
        }
        this.dialog.postView.post(new DialogDownUrl$25$1(this));
    }
}
