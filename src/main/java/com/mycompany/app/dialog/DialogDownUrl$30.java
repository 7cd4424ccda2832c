/*
 * Applies the choice made in the download-path popup menu, whose item ids are indexes into
 * pathList. A stored path becomes PrefPath.mUriDown, is saved through PrefSet and refreshes the
 * name through setName(null); any id past the list opens the directory picker.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;

class DialogDownUrl$30
        implements PopupMenu.OnMenuItemClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$30(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        // DialogDownUrl$4 numbers the paths 0..n-1 and gives the last item id n; with two paths,
        // id 2 fails the size check and reaches the picker.
        if ((this.dialog.pathList != null) && (i < this.dialog.pathList.size())) {
            String urlPath = (String) this.dialog.pathList.get(i);
            if (TextUtils.isEmpty(urlPath)) {
                return true;
            }
            // Picking the path already in use changes nothing, so no save or name reset happens.
            if (!urlPath.equals(PrefPath.mUriDown)) {
                PrefPath.mUriDown = urlPath;
                PrefSet.saveString(6, this.dialog.context, "mUriDown", urlPath);
                this.dialog.setName(null);
            }
        } else {
            // the last item lets the user pick a path directly
            MainUtil.selectDirectory(this.dialog.activity, PrefPath.mUriDown);
        }
        return true;
    }
}
