/*
 * Applies a choice from the download-folder popup built in $10. A saved folder becomes the
 * download folder, and the final entry opens the directory picker.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;

class DialogDownList$16 implements PopupMenu.OnMenuItemClickListener {
    public final DialogDownList dialog;

    public DialogDownList$16(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        // Ids below uriList.size() are saved folders; the last id, direct_select, falls through to
        // the picker.
        if (dialog.uriList != null && id < dialog.uriList.size()) {
            String path = (String) dialog.uriList.get(id);
            if (TextUtils.isEmpty(path)) {
                return true;
            }
            // A different folder is stored in PrefPath.mUriDown, saved under the mUriDown key and
            // shown in pathInfo with the normal text colour; choosing the current folder changes
            // nothing.
            if (!path.equals(PrefPath.mUriDown)) {
                PrefPath.mUriDown = path;
                PrefSet.saveString(6, dialog.context, "mUriDown", path);
                if (dialog.pathInfo != null) {
                    dialog.pathInfo.setText(MainUri.getDisplayPath(dialog.context, PrefPath.mUriDown));
                    dialog.pathInfo.setTextColor(MainApp.isDark ?
                            -328966 : -16777216);
                }
            }
            return true;
        }
        MainUtil.selectDirectory(dialog.activity, PrefPath.mUriDown);
        return true;
    }
}
