/*
 * Handles a tap on the download-path row. With no saved folder URIs it goes straight to the
 * directory picker. Otherwise it builds a popup menu listing each saved folder plus a final
 * direct-select entry. Menu item ids are list indices, which $16 uses to map a choice back to
 * uriList, and $17 clears popupMenu on dismiss so the next tap can open a new one.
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
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class DialogDownList$10 implements View.OnClickListener {
    public final DialogDownList dialog;

    public DialogDownList$10(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.uriList == null || dialog.uriList.isEmpty()) {
            MainUtil.selectDirectory(dialog.activity, PrefPath.mUriDown);
            return;
        }
        // While a menu is already open, further taps are ignored until $17 resets the field.
        if (dialog.popupMenu != null) {
            return;
        }
        if (dialog.popupMenu != null) {
            dialog.popupMenu.dismiss();
            dialog.popupMenu = null;
        }
        if (dialog.activity == null || v == null) {
            return;
        }
        if (MainApp.isDark) {
            dialog.popupMenu = new PopupMenu(new ContextThemeWrapper(dialog.activity, R.style.MenuThemeDark), v);
        } else {
            dialog.popupMenu = new PopupMenu(dialog.activity, v);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && MainUtil.useMenuIcon(dialog.context)) {
            NewApiCalls.forceShowIcons(dialog.popupMenu);
        }

        Menu menu = dialog.popupMenu.getMenu();
        int i = 0;
        // Item id i equals the folder's index in uriList, e.g. three folders get ids 0, 1 and 2,
        // and direct_select gets 3.
        for (String path : (ArrayList<String>) dialog.uriList) {
            menu.add(Menu.NONE, i, Menu.NONE, MainUri.getDisplayPath(dialog.context, path));
            ++i;
        }
        menu.add(Menu.NONE, i, Menu.NONE, R.string.direct_select);
        dialog.popupMenu.setOnMenuItemClickListener(new DialogDownList$16(dialog));
        dialog.popupMenu.setOnDismissListener(new DialogDownList$17(dialog));
        // Showing is posted; $18 skips it if the menu was cleared in the meantime.
        if (dialog.mainView != null) {
            dialog.mainView.post(new DialogDownList$18(dialog));
        }
    }
}
