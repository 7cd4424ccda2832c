/*
 * Shows a single switch for whether secret mode uses its own preferences. It stores
 * PrefSync.useSecretPrefs, saves it and sets RESULT_OK for the caller.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Secret mode: whether it keeps its own web data. A change returns RESULT_OK so the browser
 * reloads its settings.
 */
public class SettingSecret extends SettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.secret_mode);
        initSettingList((holder, id, checked, progress) -> {
            if (id == 1) {
                // The field is set before save, so the saved state includes the new value.
                PrefSync.useSecretPrefs = checked;
                PrefSync.save(context, true);
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.secret_data, 0, 3, PrefSync.useSecretPrefs, true));
        items.add(new SettingListAdapter.SettingItem(2, false));
        return items;
    }
}
