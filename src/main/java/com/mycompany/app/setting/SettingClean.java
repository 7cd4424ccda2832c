/*
 * Ad blocking screen. The switch saves PrefWeb.blockAds, and the three list rows open
 * DialogListBook with types 23, 24 and 19, each for the page path passed in EXTRA_PATH. Every one
 * of these taps sets filterChanged, and finish then returns RESULT_OK with EXTRA_FILTER true, so
 * the caller learns that the blocking may have changed.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad blocking: the blocker switch, the filter lists and the sites where ads are allowed. When the
 * blocking changed, the caller gets RESULT_OK with EXTRA_FILTER.
 */
public class SettingClean extends SettingActivity {

    /**
     * The EXTRA_PATH of the launching intent, which may be null, is handed to each book list.
     */
    public String extraPath;
    /**
     * Set by any tap on these rows, even when a list dialog is closed without any edit.
     */
    public boolean filterChanged;

    /**
     * Drops the PIN that guards these settings (PinActivity's pass mode 2).
     */
    public static void resetLock(Context context) {
        // The type and code are cleared together and then written through saveClean.
        PrefSecret.typeClean = 0;
        PrefSecret.codeClean = null;
        PrefSecret.saveClean(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraPath = getIntent().getStringExtra("EXTRA_PATH");
        initMainView(R.layout.setting_list, R.string.ads_block);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    PrefWeb.blockAds = checked;
                    PrefSet.saveBoolean(14, context, "mBlockAds", checked);
                    filterChanged = true;
                    break;
                case 2:
                    filterChanged = true;
                    showBookList(23, R.string.filter_list, extraPath);
                    break;
                case 3:
                    filterChanged = true;
                    showBookList(24, R.string.user_filter, extraPath);
                    break;
                case 4:
                    filterChanged = true;
                    showBookList(19, R.string.ads_allow_list, extraPath);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.ads_block, 0, 3, PrefWeb.blockAds, true));
        items.add(new SettingListAdapter.SettingItem(5, false));
        items.add(new SettingListAdapter.SettingItem(2, R.string.filter_list, 0, 0, 1));
        items.add(new SettingListAdapter.SettingItem(3, R.string.user_filter, 0, 0, 0));
        items.add(new SettingListAdapter.SettingItem(4, R.string.ads_allow_list, 0, 0, 2));
        items.add(new SettingListAdapter.SettingItem(6, false));
        return items;
    }

    @Override
    public void finish() {
        if (filterChanged) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_FILTER", true);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
