/*
 * Shows the main-menu settings as a two-row list: the menu style, chosen from MENU_TYPES, and a
 * switch that keeps the menu open. A tap lands in the initSettingList callback, which updates
 * PrefMain in memory, saves it through PrefSet and refreshes that row. buildSettingItems reads the
 * same fields to draw the starting state.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu's look: a list or a grid, and whether it stays open after a tap.
 */
public class SettingMenu extends SettingActivity {

    /**
     * Position i is both the value saved as PrefMain.menuType and the label shown for it, so
     * reordering this array changes what saved values mean.
     */
    public static final int[] MENU_TYPES = {R.string.list_mode, R.string.grid_mode};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_menu);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    showChoices(holder == null ? null : holder.itemView, getTitles(MENU_TYPES), PrefMain.menuType, index -> {
                        PrefMain.menuType = index;
                        // The order is memory, then storage, then the visible row, so the row
                        // always shows a value that has already been saved.
                        PrefSet.saveInt(context, 5, index, "mMenuType");
                        listAdapter.setValueRes(1, MENU_TYPES[index]);
                    });
                    break;
                case 2:
                    PrefMain.mMenuFixed = checked;
                    PrefSet.saveBoolean(5, context, "mMenuFixed", checked);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        // Any menuType other than 1 shows the first label, so a saved value outside 0..1 cannot
        // index past MENU_TYPES here.
        items.add(new SettingListAdapter.SettingItem(1, R.string.list_menu, MENU_TYPES[PrefMain.menuType == 1 ? 1 : 0], 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.menu_fixed, 0, 2, PrefMain.mMenuFixed, true));
        items.add(new SettingListAdapter.SettingItem(3, false));
        return items;
    }
}
