/*
 * Builds the rows of the info screen's settings list and routes taps on them. Each row's numeric
 * ID from buildSettingItems is the key that the listener in onCreate switches on, which opens the
 * market page, the terms or privacy viewer, the license list, or the home page in the main
 * activity. onCreate calls initMainView, builds and attaches the adapter, and calls finishCreate
 * last.
 */
package com.mycompany.app.setting;

import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

public class SettingInfo extends SettingActivity {

    public static final int DEFAULT_ITEM_ID = 0;

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        // IDs run from 0 to 8 and double as the switch keys in onCreate, so renumbering a row
        // means changing its matching case too.
        List<SettingListAdapter.SettingItem> settingItems = new ArrayList<>();

        settingItems.add(new SettingListAdapter.SettingItem(DEFAULT_ITEM_ID, true));
        // The value text of this row is the installed app version read through context.
        settingItems.add(new SettingListAdapter.SettingItem(1, R.string.app_ver, MainUtil.getAppVersion(context), 3));
        settingItems.add(new SettingListAdapter.SettingItem(2, false));
        settingItems.add(new SettingListAdapter.SettingItem(3, R.string.notice_tos, 0, 0, 1));
        settingItems.add(new SettingListAdapter.SettingItem(4, R.string.notice_privacy, 0, 0, 0));
        settingItems.add(new SettingListAdapter.SettingItem(5, R.string.license, 0, 0, 2));
        settingItems.add(new SettingListAdapter.SettingItem(6, false));
        settingItems.add(new SettingListAdapter.SettingItem(7, R.string.home_page, 0, 0, 3));
        settingItems.add(new SettingListAdapter.SettingItem(8, false));

        return settingItems;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMainView(R.layout.setting_list, R.string.info);
        // listMode is set from MainApp.isDark before the adapter is created.
        listMode = MainApp.isDark;

        List<SettingListAdapter.SettingItem> settingItems = buildSettingItems();
        // The cast holds because buildSettingItems is final and returns an ArrayList.
        listAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) settingItems, false, layoutManager,
                new SettingListAdapter.SettingListener() {

                    @Override
                    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int settingItemId,
                                                 boolean switchValue, int hintValue) {
                        // IDs with no case (0, 2, 6 and 8) do nothing when tapped.
                        switch (settingItemId) {
                            case 1:
                                MainUtil.openMarket(SettingInfo.this, "com.mycompany.app.soulbrowser");
                                break;
                            case 3:
                                Intent tosIntent = new Intent(context, SettingInfoLegalView.class);
                                tosIntent.putExtra("EXTRA_WEB", true);
                                // Terms and privacy share one viewer, and EXTRA_TOS picks between
                                // them: true for terms, false for privacy.
                                tosIntent.putExtra("EXTRA_TOS", true);
                                startActivity(tosIntent);
                                break;
                            case 4:
                                Intent privacyIntent = new Intent(context, SettingInfoLegalView.class);
                                privacyIntent.putExtra("EXTRA_WEB", true);
                                privacyIntent.putExtra("EXTRA_TOS", false);
                                startActivity(privacyIntent);
                                break;
                            case 5:
                                Intent licenseIntent = new Intent(context, SettingInfoLicenseList.class);
                                startActivity(licenseIntent);
                                break;
                            case 7:
                                Intent intent = MainUtil.getMainIntent(context);
                                intent.putExtra("EXTRA_PATH", "https://homepage.example");
                                // With CLEAR_TOP, any activities above an existing main activity
                                // in the task are removed rather than a new copy being stacked on
                                // top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                        }
                    }
                });
        mListView.setAdapter(listAdapter);


        // finishCreate runs only after the adapter is attached to mListView.
        finishCreate();
    }

}
