package com.mycompany.app.setting;

import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player: repeat, picture-in-picture on leaving, volume and brightness drags, and
 * subtitles.
 */
public class SettingVideo extends SettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.video_player);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    PrefVideo.loop = checked;
                    PrefSet.saveBoolean(13, context, "mLoop", checked);
                    break;
                case 2:
                    PrefVideo.pipHome = checked;
                    PrefSet.saveBoolean(13, context, "mPipHome", checked);
                    break;
                case 3:
                    PrefVideo.dragVolume = checked;
                    PrefSet.saveBoolean(13, context, "mDragVolume", checked);
                    break;
                case 4:
                    PrefVideo.dragBright = checked;
                    PrefSet.saveBoolean(13, context, "mDragBright", checked);
                    break;
                case 5:
                    startActivity(new Intent(context, SettingVideoSub.class));
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.repeat_play, 0, 1, PrefVideo.loop, true));
        items.add(new SettingListAdapter.SettingItem(2, R.string.pip_mode, 0, 0, PrefVideo.pipHome, true));
        items.add(new SettingListAdapter.SettingItem(3, R.string.volume, 0, 0, PrefVideo.dragVolume, true));
        items.add(new SettingListAdapter.SettingItem(4, R.string.brightness, 0, 2, PrefVideo.dragBright, true));
        items.add(new SettingListAdapter.SettingItem(6, false));
        items.add(new SettingListAdapter.SettingItem(5, R.string.subtitle, 0, 0, 3));
        items.add(new SettingListAdapter.SettingItem(7, false));
        return items;
    }
}
