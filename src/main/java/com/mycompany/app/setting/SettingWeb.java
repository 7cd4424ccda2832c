package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Web pages: the sites whose scripts are blocked, and the notice shown when a pop-up is blocked.
 */
public class SettingWeb extends SettingActivity {

    public String extraPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraPath = getIntent().getStringExtra("EXTRA_PATH");
        initMainView(R.layout.setting_list, R.string.web_title);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    showBookList(26, R.string.js_block_list, extraPath);
                    break;
                case 2:
                    PrefZone.popNoti = checked;
                    PrefSet.saveBoolean(15, context, "mPopNoti", checked);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.js_title, 0, 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.popup_noti, 0, 2, PrefZone.popNoti, true));
        items.add(new SettingListAdapter.SettingItem(3, false));
        return items;
    }
}
