/*
 * Four rows, each opening another settings screen with a plain startActivity. Nothing is stored
 * and no result is set here. The row ids 1 to 4 between header 0 and footer 5 in buildSettingItems
 * are the cases the tap switch tests, so adding a row means adding both an item and a case.
 */
package com.mycompany.app.setting;

import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Media: the settings of the video player, the image viewer, the reader's font and subtitles.
 */
public class SettingMedia extends SettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_media);
        // The checked and progress arguments are ignored; only the id matters for these navigation
        // rows.
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    startActivity(new Intent(context, SettingVideo.class));
                    break;
                case 2:
                    startActivity(new Intent(context, SettingImage.class));
                    break;
                case 3:
                    startActivity(new Intent(context, SettingFont.class));
                    break;
                case 4:
                    startActivity(new Intent(context, SettingVideoSub.class));
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.video_player, 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.image, 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.font, 0, 0));
        items.add(new SettingListAdapter.SettingItem(4, R.string.subtitle, 0, 2));
        items.add(new SettingListAdapter.SettingItem(5, false));
        return items;
    }
}
