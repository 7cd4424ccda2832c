/*
 * Shows three gesture rows between a header and a footer item and writes each change at once to
 * the static preference field and to storage. The tap listener given to initSettingList receives
 * the row id that buildSettingItems assigned, so the switch cases and the item ids must stay in
 * step. The toggle row uses the checked flag, the sensitivity row opens a seek dialog, and the
 * block-list row opens a list screen with the path received in the intent.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe gestures on web pages: on or off, their sensitivity, and the sites where they are
 * blocked.
 */
public class SettingGesture extends SettingActivity {

    public String extraPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the intent has no EXTRA_PATH; it is only passed on to showBookList.
        extraPath = getIntent().getStringExtra("EXTRA_PATH");
        initMainView(R.layout.setting_list, R.string.gesture);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    PrefZone.useTouchGesture = checked;
                    PrefSet.saveBoolean(15, context, "mUseTouchGesture", checked);
                    break;
                case 2:
                    // The dialog starts from the current value. Its callback updates the field,
                    // storage and the row's text, so a value of 70 shows as "70%".
                    showSeek(0, PrefZtwo.senseDefault, value -> {
                        PrefZtwo.senseDefault = value;
                        PrefSet.saveInt(context, 16, value, "mSenseDefault");
                        listAdapter.setValueText(2, value + "%");
                    });
                    break;
                case 3:
                    showBookList(25, R.string.gesture_block_list, extraPath);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.use_gesture, 0, 1, PrefZone.useTouchGesture, true));
        items.add(new SettingListAdapter.SettingItem(2, R.string.swipe_sense, PrefZtwo.senseDefault + "%", 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.gesture_block_list, 0, 0, 2));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }
}
