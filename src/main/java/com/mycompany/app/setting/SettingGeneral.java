/*
 * General screen. The dark mode, search engine, home page and text zoom rows each open a popup
 * through showChoices, and the popup's listener saves the picked value and updates only its own
 * row. Changing the dark type recomputes MainApp.isDark, and when that differs from listMode the
 * whole screen is rebuilt in the new colors. Choosing direct input for the home page opens a
 * DialogEditText, kept in a field so only one is open, whose input passes through setHomePage.
 */
package com.mycompany.app.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * General settings: the app's dark theme, the search engine, the home page and the text zoom of
 * web pages.
 */
public class SettingGeneral extends SettingActivity {

    /**
     * Text zoom values in percent, in popup order; the picked index selects the value that is
     * saved.
     */
    public static final int[] TEXT_ZOOMS = {50, 75, 90, 100, 110, 125, 150, 175, 200};

    /**
     * The open home page editor, or null; its dismiss listener clears it and onPause closes it
     * when the screen finishes.
     */
    public DialogEditText homeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_general);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    showChoices(holder == null ? null : holder.itemView, getTitles(MainConst.nightUseTitleIds),
                            PrefMain.darkType, index -> {
                                // Picking the choice that is already set does nothing, so the
                                // screen is not rebuilt for no change.
                                if (PrefMain.darkType == index) {
                                    return;
                                }
                                PrefMain.darkType = index;
                                PrefSet.saveInt(context, 5, index, "mDarkType");
                                // isDark is worked out from the new type and the current
                                // configuration. When it differs from the theme this screen was
                                // built with, recreate rebuilds everything; otherwise only the row
                                // text changes. Screens waiting below catch the change in their
                                // onResume.
                                MainApp.isDark = MainUtil.isDarkMode(true, getResources().getConfiguration());
                                if (listMode != MainApp.isDark) {
                                    recreate();
                                } else if (listAdapter != null) {
                                    listAdapter.setValueRes(1, MainConst.nightUseTitleIds[index]);
                                }
                            });
                    break;
                case 2:
                    showChoices(holder == null ? null : holder.itemView, getTitles(MainConst.searchEngineNameIds),
                            PrefZtwo.engineId, index -> {
                                PrefZtwo.engineId = index;
                                PrefSet.saveInt(context, 16, index, "mEngineId");
                                if (listAdapter != null) {
                                    listAdapter.setValueRes(2, MainConst.searchEngineNameIds[index]);
                                }
                            });
                    break;
                case 3:
                    showChoices(holder == null ? null : holder.itemView,
                            new String[]{getString(R.string.soul_home), getString(R.string.direct_input)},
                            TextUtils.isEmpty(PrefWeb.homePage) ? 0 : 1, index -> {
                                if (index == 0) {
                                    // An empty string selects the built-in home; setHomePage skips
                                    // saving when the home page is already empty.
                                    setHomePage("");
                                    return;
                                }
                                // If an editor is already open, it stays the only one.
                                if (homeDialog != null) {
                                    return;
                                }
                                homeDialog = new DialogEditText(this, R.string.url, null, null, false,
                                        new DialogEditText.EditTextListener() {
                                            @Override
                                            public void onApply(String name) {
                                                // Blank input keeps the current home page. Other
                                                // input is trimmed and passed through
                                                // MainUtil.getLoadUrl before it is saved.
                                                if (!TextUtils.isEmpty(name)) {
                                                    setHomePage(MainUtil.getLoadUrl(context, name.trim()));
                                                }
                                                if (homeDialog != null) {
                                                    // The dialog is closed even when nothing was saved.
                                                    homeDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                homeDialog.setOnDismissListener(dialog -> homeDialog = null);
                            });
                    break;
                case 4:
                    String[] zooms = new String[TEXT_ZOOMS.length];
                    // Stays -1 when the saved zoom is not one of TEXT_ZOOMS, so no item is
                    // checked.
                    int checkedZoom = -1;
                    for (int i = 0; i < TEXT_ZOOMS.length; i++) {
                        zooms[i] = TEXT_ZOOMS[i] + "%";
                        if (TEXT_ZOOMS[i] == PrefZone.mTextZoom) {
                            checkedZoom = i;
                        }
                    }
                    showChoices(holder == null ? null : holder.itemView, zooms, checkedZoom, index -> {
                        PrefZone.mTextZoom = TEXT_ZOOMS[index];
                        PrefSet.saveInt(context, 15, PrefZone.mTextZoom, "mTextZoom");
                        if (listAdapter != null) {
                            listAdapter.setValueText(4, PrefZone.mTextZoom + "%");
                        }
                    });
                    break;
            }
        });
    }

    public final void setHomePage(String url) {
        // A null or unchanged URL does nothing, so choosing the same home page again never
        // rewrites the pref.
        if (url == null || url.equals(PrefWeb.homePage)) {
            return;
        }
        PrefWeb.homePage = url;
        PrefSet.saveString(14, context, "mHomePage3", url);
        if (listAdapter != null) {
            listAdapter.setValueText(3, getHomeText());
        }
    }

    public final String getHomeText() {
        // An empty home page shows the soul_home text instead of a blank value.
        return TextUtils.isEmpty(PrefWeb.homePage) ? getString(R.string.soul_home) : PrefWeb.homePage;
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        // An engine id outside the names array shows entry 4, and a dark type outside 0..2 shows
        // entry 0, so neither lookup can go out of range.
        int engine = PrefZtwo.engineId >= 0 && PrefZtwo.engineId < MainConst.searchEngineNameIds.length
                ? PrefZtwo.engineId : 4;
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.dark_mode,
                MainConst.nightUseTitleIds[PrefMain.darkType >= 0 && PrefMain.darkType < 3 ? PrefMain.darkType : 0], 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.search_engine, MainConst.searchEngineNameIds[engine], 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.home_page, getHomeText(), 0, 0));
        items.add(new SettingListAdapter.SettingItem(4, R.string.text_zoom, PrefZone.mTextZoom + "%", 0, 2));
        items.add(new SettingListAdapter.SettingItem(5, false));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the home page editor belongs to this screen; the popup closes in super.onPause.
        if (isFinishing() && homeDialog != null) {
            homeDialog.dismiss();
            homeDialog = null;
        }
    }
}
