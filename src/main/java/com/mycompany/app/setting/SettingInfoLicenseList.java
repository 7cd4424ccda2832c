/*
 * Builds one row per LICENSES entry; a tap opens the main screen with a page address taken from
 * that entry. Row ids are the array index plus one, while 0 and LICENSES.length + 1 are the header
 * and footer items. The listener therefore subtracts one and ignores ids outside the table. The
 * checked flag of the tap chooses the column: true gives column 3 and false gives column 2.
 */
package com.mycompany.app.setting;

import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The open source libraries in the app with their licenses. A row's home button opens the
 * project's page, its license button the license text.
 */
public class SettingInfoLicenseList extends SettingActivity {

    /**
     * Name, license, project page, license text.
     */
    public static final String[][] LICENSES = {
            {"AndroidX", "Apache License 2.0", "https://developer.android.com/jetpack/androidx",
                    "https://www.apache.org/licenses/LICENSE-2.0"},
            {"Material Components", "Apache License 2.0", "https://github.com/material-components/material-components-android",
                    "https://www.apache.org/licenses/LICENSE-2.0"},
            {"Glide", "BSD, part MIT and Apache 2.0", "https://github.com/bumptech/glide",
                    "https://github.com/bumptech/glide/blob/master/LICENSE"},
            {"Universal Image Loader", "Apache License 2.0", "https://github.com/nostra13/Android-Universal-Image-Loader",
                    "https://www.apache.org/licenses/LICENSE-2.0"},
            {"Zip4j", "Apache License 2.0", "https://github.com/srikanth-lingala/zip4j",
                    "https://www.apache.org/licenses/LICENSE-2.0"},
            {"jlibtorrent", "MIT License", "https://github.com/frostwire/frostwire-jlibtorrent",
                    "https://opensource.org/licenses/MIT"},
            {"Google APIs Client Library for Java", "Apache License 2.0", "https://github.com/googleapis/google-api-java-client",
                    "https://www.apache.org/licenses/LICENSE-2.0"}};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.license);
        initSettingList((holder, id, checked, progress) -> {
            // With seven entries, id 1 gives index 0. The footer id 8 gives 7, which fails the
            // bound check and returns without starting anything.
            int index = id - 1;
            if (index < 0 || index >= LICENSES.length) {
                return;
            }
            Intent intent = MainUtil.getMainIntent(context);
            intent.putExtra("EXTRA_PATH", LICENSES[index][checked ? 3 : 2]);
            // If the main activity is already in this task, FLAG_ACTIVITY_CLEAR_TOP brings it
            // forward and closes the activities above it, this screen included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        for (int i = 0; i < LICENSES.length; i++) {
            // The first row gets 1, the last gets 2 and the rest get 0, the same values the other
            // screens give to the first and last rows of a group. With a single entry, index 0
            // counts as first, so that row gets 1 and never 2.
            int round = i == 0 ? 1 : (i == LICENSES.length - 1 ? 2 : 0);
            items.add(new SettingListAdapter.SettingItem(i + 1, round, LICENSES[i][0], LICENSES[i][1], LICENSES[i][2]));
        }
        items.add(new SettingListAdapter.SettingItem(LICENSES.length + 1, false));
        return items;
    }
}
