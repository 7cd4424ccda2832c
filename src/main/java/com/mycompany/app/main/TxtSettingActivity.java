/*
 * Builds a settings list with up to two switches, the user font and bold text, and writes each
 * change straight to its preference. The font row is present only when a font path is stored.
 * Every change sets RESULT_OK, so the screen that opened this one can tell that something changed.
 */
package com.mycompany.app.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingActivity;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The text viewer's font settings: the user font (when one is set, PrefRead.mFontPath) and bold
 * text. The viewer applies them when this screen returns (request 7).
 */
public class TxtSettingActivity extends SettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.txt_viewer);
        listMode = MainApp.isDark;
        // The cast holds because buildSettingItems returns an ArrayList.
        listAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) buildSettingItems(), false,
                layoutManager, (holder, type, checked, progress) -> {
            // The type in the callback picks the setting: 1 is the user font and 2 is bold text.
            // The static PrefRead field is updated so running code sees the change, and the value
            // is saved at once, so a change needs no separate save step.
            if (type == 1) {
                PrefRead.mFontUse = checked;
                PrefSet.saveBoolean(8, context, "mFontUse", checked);
            } else if (type == 2) {
                PrefRead.mFontBold = checked;
                PrefSet.saveBoolean(8, context, "mFontBold", checked);
            }
            // This runs for every change, so one toggle is enough for the caller to get RESULT_OK
            // when the screen closes.
            setResult(Activity.RESULT_OK);
        });
        mListView.setAdapter(listAdapter);
        finishCreate();
    }

    @Override
    public List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        // Without a stored font path the switch would have nothing to apply, so the list then
        // holds only the bold row.
        if (!TextUtils.isEmpty(PrefRead.mFontPath)) {
            items.add(new SettingListAdapter.SettingItem(1, R.string.font, 0, 1, PrefRead.mFontUse, true));
        }
        items.add(new SettingListAdapter.SettingItem(2, R.string.bold_text, 0, 2, PrefRead.mFontBold, true));
        return items;
    }
}
