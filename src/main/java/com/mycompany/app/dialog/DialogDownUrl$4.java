/*
 * Handles a click on the download-path control. It first turns off the path notice, both in the
 * saved preference and on pathView. With no stored paths it opens the directory picker at once;
 * otherwise it builds a PopupMenu, themed dark when MainApp.isDark is set, listing each stored
 * path plus a final direct-select entry. DialogDownUrl$30 handles the choice, DialogDownUrl$31
 * clears the popup on close, and DialogDownUrl$32 shows it.
 */
package com.mycompany.app.dialog;

import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.internal.mediation.NewApiCalls;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class DialogDownUrl$4
        implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$4(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) {
        // The notice is turned off once; later clicks skip the save because notiEnabled is already
        // false.
        if (PrefRead.notiEnabled) {
            PrefRead.notiEnabled = false;
            PrefSet.saveBoolean(8, this.dialog.context, "mNotiPath", false);
            if (this.dialog.pathView != null) {
                this.dialog.pathView.setNoti(false);
            }
        }
        if ((this.dialog.pathList == null) || (this.dialog.pathList.isEmpty())) {
            MainUtil.selectDirectory(this.dialog.activity, PrefPath.mUriDown);
            return;
        }
        // An open popup blocks a second one until DialogDownUrl$31 clears pathPopup.
        if (this.dialog.pathPopup != null) {
            return;
        }
        if (this.dialog.pathPopup != null) {
            this.dialog.pathPopup.dismiss();
            this.dialog.pathPopup = null;
        }
        if ((this.dialog.activity == null) || (v == null)) {
            return;
        }
        if (MainApp.isDark) {
            this.dialog.pathPopup = new PopupMenu(new ContextThemeWrapper(this.dialog.activity, R.style.MenuThemeDark), v);
        } else {
            this.dialog.pathPopup = new PopupMenu(this.dialog.activity, v);
        }
        // On API 23 and up, NewApiCalls.forceShowIcons is applied only when needPopupFix holds.
        if ((Build.VERSION.SDK_INT >= 23) && (MainUtil.useMenuIcon(this.dialog.context))) {
            NewApiCalls.forceShowIcons(this.dialog.pathPopup);
        }
        Menu menu = this.dialog.pathPopup.getMenu();
        // Item ids are list indexes, which DialogDownUrl$30 uses to look paths back up; paths A
        // and B get ids 0 and 1, and direct select gets 2.
        int index = 0;
        for (String str : (ArrayList<String>) this.dialog.pathList) {
            menu.add(0, index, 0, MainUri.getDisplayPath(this.dialog.context, str));
            index++;
        }
        menu.add(0, index, 0, R.string.direct_select);
        this.dialog.pathPopup.setOnMenuItemClickListener(new DialogDownUrl$30(this.dialog));
        this.dialog.pathPopup.setOnDismissListener(new DialogDownUrl$31(this.dialog));
        // Showing is posted so it runs after this click handler returns; DialogDownUrl$32 checks
        // pathPopup again before showing.
        if (this.dialog.mainView != null) {
            this.dialog.mainView.post(new DialogDownUrl$32(this.dialog));
        }
    }
}
