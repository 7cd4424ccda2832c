/*
 * Download screen. Each of the three rows opens a seek dialog chosen by type 1, 2 or 3 at the
 * current value. Its listener stores the new value in PrefZone, persists it and rewrites only that
 * row's value text, so the list is never rebuilt.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Download settings: connections per download, retries and downloads at once (0: no limit).
 */
public class SettingDown extends SettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.download);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    // The connection count is shown as x followed by the number; for example, a
                    // value of 4 shows x4.
                    showSeek(1, PrefZone.mDownMulti, value -> {
                        PrefZone.mDownMulti = value;
                        PrefSet.saveInt(context, 15, value, "mDownMulti");
                        listAdapter.setValueText(1, "x" + value);
                    });
                    break;
                case 2:
                    showSeek(2, PrefZone.mDownRetry, value -> {
                        PrefZone.mDownRetry = value;
                        PrefSet.saveInt(context, 15, value, "mDownRetry");
                        listAdapter.setValueText(2, String.valueOf(value));
                    });
                    break;
                case 3:
                    showSeek(3, PrefZone.mDownLimit, value -> {
                        PrefZone.mDownLimit = value;
                        PrefSet.saveInt(context, 15, value, "mDownLimit");
                        // The text is built after the pref is set, so it reflects the new limit.
                        listAdapter.setValueText(3, getLimitText());
                    });
                    break;
            }
        });
    }

    /**
     * Zero or less means no limit and shows the not_used string; for example, 0 shows not_used and
     * 3 shows 3.
     */
    public final String getLimitText() {
        return PrefZone.mDownLimit <= 0 ? getString(R.string.not_used) : String.valueOf(PrefZone.mDownLimit);
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.multi, "x" + PrefZone.mDownMulti, 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.retry_count, String.valueOf(PrefZone.mDownRetry), 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.down_limit, getLimitText(), 0, 2));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }
}
