/*
 * Builds the advanced rows and saves each change at once. The switches write their checked state
 * to a static field in PrefWeb, PrefZtwo or PrefZtri and persist it through PrefSet, and the user
 * agent row opens a popup of MainConst.userAgentNames. The ids set in buildSettingItems are the
 * same ones the listener switches on, so a row's id must match in both places.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Advanced settings: what the address bar offers while typing, the user agent, and the quick
 * access page (row 15, which the quick access page's own setting button opens).
 */
public class SettingAdvanced extends SettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_advanced);
        // Called with the id of the tapped or toggled row; any id without a case does nothing.
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    // The search history and suggestion prefs are stored as ints, 1 for on and 0
                    // for off, while autocomplete and quick access are booleans.
                    PrefWeb.sSearchHistory = checked ? 1 : 0;
                    PrefSet.saveInt(context, 14, PrefWeb.sSearchHistory, "mSearchHistory");
                    break;
                case 2:
                    PrefZtwo.autoComplete = checked;
                    PrefSet.saveBoolean(16, context, "mAutoComplete", checked);
                    break;
                case 3:
                    PrefWeb.sSearchSuggest = checked ? 1 : 0;
                    PrefSet.saveInt(context, 14, PrefWeb.sSearchSuggest, "mSearchSuggest");
                    break;
                case 4:
                    showChoices(holder == null ? null : holder.itemView, MainConst.userAgentNames,
                            PrefZtwo.userAgentType, index -> {
                                // The popup position is saved as the agent type and indexes the
                                // same names array, so the row's text is set from that index.
                                PrefZtwo.userAgentType = index;
                                PrefSet.saveInt(context, 16, index, "mUserAgentType");
                                if (listAdapter != null) {
                                    listAdapter.setValueText(4, MainConst.userAgentNames[index]);
                                }
                            });
                    break;
                case 15:
                    PrefZtri.mQuickShow = checked;
                    PrefSet.saveBoolean(17, context, "mQuickShow", checked);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        // A saved type outside the names array falls back to 0 so the lookup below cannot go out
        // of range; for example, a stored 9 with four names shows the first name.
        int agent = PrefZtwo.userAgentType >= 0 && PrefZtwo.userAgentType < MainConst.userAgentNames.length
                ? PrefZtwo.userAgentType : 0;
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.recent_search, 0, 1, PrefWeb.sSearchHistory != 0, true));
        items.add(new SettingListAdapter.SettingItem(2, R.string.auto_complete, 0, 0, PrefZtwo.autoComplete, true));
        items.add(new SettingListAdapter.SettingItem(3, R.string.search_suggest, 0, 0, PrefWeb.sSearchSuggest != 0, true));
        items.add(new SettingListAdapter.SettingItem(4, R.string.user_agent, MainConst.userAgentNames[agent], 0, 2));
        items.add(new SettingListAdapter.SettingItem(5, false));
        items.add(new SettingListAdapter.SettingItem(15, R.string.quick_access, 0, 3, PrefZtri.mQuickShow, true));
        items.add(new SettingListAdapter.SettingItem(16, false));
        return items;
    }
}
