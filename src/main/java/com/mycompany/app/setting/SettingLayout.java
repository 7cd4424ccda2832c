/*
 * Four switch rows write the status, navigation, top and bottom bar flags into PrefWeb and storage
 * as soon as they are toggled. A fifth row opens a DialogSetBar for the toolbar. barDialog is the
 * only state kept here. It blocks a second dialog while one is open, is cleared by the dismiss
 * listener, and is dismissed in onPause when the activity is finishing.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogSetBar;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen layout of the browser: which system and app bars hide or overlay the page, and the
 * toolbar buttons.
 */
public class SettingLayout extends SettingActivity {

    /**
     * Non-null from the tap that creates the dialog until its dismiss listener or onPause clears
     * it.
     */
    public DialogSetBar barDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_layout);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    PrefWeb.mHideStatus = checked;
                    PrefSet.saveBoolean(14, context, "mHideStatus", checked);
                    break;
                case 2:
                    PrefWeb.mHideNavi = checked;
                    PrefSet.saveBoolean(14, context, "mHideNavi", checked);
                    break;
                case 3:
                    PrefWeb.mTopFull = checked;
                    PrefSet.saveBoolean(14, context, "mTopFull", checked);
                    break;
                case 4:
                    PrefWeb.mBotFull = checked;
                    PrefSet.saveBoolean(14, context, "mBotFull", checked);
                    break;
                case 5:
                    // A repeated tap while the dialog is open does nothing, so at most one dialog
                    // exists at a time.
                    if (barDialog != null) {
                        return;
                    }
                    barDialog = new DialogSetBar(this);
                    // Clearing the field on dismiss lets the next tap open a new dialog.
                    barDialog.setOnDismissListener(dialog -> barDialog = null);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.full_status, 0, 1, PrefWeb.mHideStatus, true));
        items.add(new SettingListAdapter.SettingItem(2, R.string.full_navi, 0, 0, PrefWeb.mHideNavi, true));
        items.add(new SettingListAdapter.SettingItem(3, R.string.full_top, 0, 0, PrefWeb.mTopFull, true));
        items.add(new SettingListAdapter.SettingItem(4, R.string.full_bot, 0, 2, PrefWeb.mBotFull, true));
        // Ids here are not in display order. 6 is the divider between the two groups and 7 is the
        // footer, while the toolbar row keeps id 5, which the tap switch tests for.
        items.add(new SettingListAdapter.SettingItem(6, false));
        items.add(new SettingListAdapter.SettingItem(5, R.string.tool_bar, 0, 0, 3));
        items.add(new SettingListAdapter.SettingItem(7, false));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs only when the activity is finishing, so a dialog left open across a plain
        // pause stays shown.
        if (isFinishing() && barDialog != null) {
            barDialog.dismiss();
            barDialog = null;
        }
    }
}
