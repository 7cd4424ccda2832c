/*
 * Display screen. The screen-on row opens a popup whose index is saved as PrefPdf.mScreenOnMode
 * and applied at once through updateScreenOn. The filter row opens DialogSetScrFil, kept in a
 * field so that only one is ever open, and the dark page switch saves PrefWeb.webDark. Each change
 * is written to its static pref field and persisted through PrefSet in the same step.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogSetScrFil;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Display: how long the screen stays on (PrefPdf.mScreenOnMode 0 system, 1 an hour, 2 always),
 * the screen filter and dark web pages.
 */
public class SettingDisplay extends SettingActivity {

    public DialogSetScrFil filterDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_display);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    // screenOptionTitleIds is indexed by mode in buildSettingItems too, so the
                    // picked position is the mode that gets saved.
                    showChoices(holder == null ? null : holder.itemView, getTitles(MainConst.screenOptionTitleIds),
                            PrefPdf.mScreenOnMode, index -> {
                                PrefPdf.mScreenOnMode = index;
                                PrefSet.saveInt(context, 7, index, "mScreenOnMode");
                                listAdapter.setValueRes(1, MainConst.screenOptionTitleIds[index]);
                                // Called only after the new mode is stored, so it acts on the
                                // picked mode.
                                updateScreenOn(true);
                            });
                    break;
                case 2:
                    if (filterDialog != null) {
                        return;
                    }
                    filterDialog = new DialogSetScrFil(this);
                    filterDialog.setOnDismissListener(dialog -> filterDialog = null);
                    break;
                case 3:
                    PrefWeb.webDark = checked;
                    PrefSet.saveBoolean(14, context, "mWebDark", checked);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        // A saved mode outside 0..2 shows the title of mode 0; for example, a stored 5 shows the
        // first title.
        int mode = PrefPdf.mScreenOnMode >= 0 && PrefPdf.mScreenOnMode < 3 ? PrefPdf.mScreenOnMode : 0;
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.screen_on, MainConst.screenOptionTitleIds[mode], 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.screen_filter, 0, 0, 0));
        // This switch row passes a second string resource where the other switch rows pass 0.
        items.add(new SettingListAdapter.SettingItem(3, R.string.night_mode, R.string.dark_mode_info_2, 2, PrefWeb.webDark, true));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the filter dialog belongs to this screen; the shared dialogs close in
        // super.onPause.
        if (isFinishing() && filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }
}
