/*
 * Shows one row per entry of LISTS and opens the matching list through showBookList. Row ids are
 * positions in LISTS plus one, so adding an entry adds a row with no other change. The page path
 * from the intent goes to every list unchanged.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-site lists: allowed ads and pop-ups, blocked links, scripts and gestures, and site
 * permissions. EXTRA_PATH is the page the lists open for.
 */
public class SettingSite extends SettingActivity {

    /**
     * The list type (MainListView.ListViewConfig.type) and title of rows 1 to 6.
     */
    public static final int[][] LISTS = {
            {19, R.string.ads_allow_list}, {20, R.string.pop_allow_list}, {21, R.string.link_block_list},
            {26, R.string.js_block_list}, {25, R.string.gesture_block_list}, {28, R.string.site_permission}};

    /**
     * Read once in onCreate. It is null when the intent has no EXTRA_PATH.
     */
    public String extraPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraPath = getIntent().getStringExtra("EXTRA_PATH");
        initMainView(R.layout.setting_list, R.string.site_permission);
        initSettingList((holder, id, checked, progress) -> {
            // Row id n uses LISTS[n - 1]: row 4 opens list type 26. The range check ignores the
            // header and closing items.
            if (id >= 1 && id <= LISTS.length) {
                showBookList(LISTS[id - 1][0], LISTS[id - 1][1], extraPath);
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        for (int i = 0; i < LISTS.length; i++) {
            // For six lists, i = 0 passes 1, i = 5 passes 2 and the rest pass 0, the same first
            // and last values the other screens give their first and last rows.
            int round = i == 0 ? 1 : (i == LISTS.length - 1 ? 2 : 0);
            items.add(new SettingListAdapter.SettingItem(i + 1, LISTS[i][1], 0, 0, round));
        }
        // The closing item takes the next free id, so ids stay unique as LISTS grows.
        items.add(new SettingListAdapter.SettingItem(LISTS.length + 1, false));
        return items;
    }
}
