/*
 * Shows the tab settings: the tab bar position, edited in DialogSetTabPos, and switches for
 * swipe-to-close and undoing a close. The dialog is held in a field while it is open, so a second
 * tap does nothing and onPause can close it when finishing. The position row always re-reads
 * PrefWeb.mTabBar2 through getTabPosTitle.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogSetTabPos;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs: where the tab bar sits, swiping a tab away and undoing a close.
 */
public class SettingTab extends SettingActivity {

    /**
     * Non-null only while the dialog is shown. The dismiss listener clears it.
     */
    public DialogSetTabPos tabPosDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_tab);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    if (tabPosDialog != null) {
                        return;
                    }
                    // The callback only redraws row 1, re-reading mTabBar2 through getTabPosTitle.
                    tabPosDialog = new DialogSetTabPos(this, () -> {
                        if (listAdapter != null) {
                            listAdapter.setValueRes(1, getTabPosTitle());
                        }
                    });
                    tabPosDialog.setOnDismissListener(dialog -> tabPosDialog = null);
                    break;
                case 2:
                    // Both switches are written to PrefZone and saved under group 15.
                    PrefZone.tabSwipe = checked;
                    PrefSet.saveBoolean(15, context, "mTabSwipe", checked);
                    break;
                case 3:
                    PrefZone.mTabUndelete = checked;
                    PrefSet.saveBoolean(15, context, "mTabUndelete", checked);
                    break;
            }
        });
    }

    /**
     * An out-of-range mTabBar2 falls back to the first title: with three titles, a saved 9 shows
     * posTitles[0].
     */
    public static int getTabPosTitle() {
        int pos = PrefWeb.mTabBar2;
        return DialogSetTabPos.posTitles[pos >= 0 && pos < DialogSetTabPos.posTitles.length ? pos : 0];
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.tab_bar, getTabPosTitle(), 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.swipe_delete, 0, 0, PrefZone.tabSwipe, true));
        items.add(new SettingListAdapter.SettingItem(3, R.string.undelete, 0, 2, PrefZone.mTabUndelete, true));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is closed only when the activity is finishing, so it is not left attached to
        // a finished window.
        if (isFinishing() && tabPosDialog != null) {
            tabPosDialog.dismiss();
            tabPosDialog = null;
        }
    }
}
