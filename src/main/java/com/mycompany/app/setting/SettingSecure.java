/*
 * Shows the app-lock screen: a lock type chosen from LOCK_TYPES, and switches for locking only in
 * secret mode and for offering a normal start. Choosing "not used" calls resetLock with keepData
 * true. Choosing the PIN starts the lock screen with startRequest(6, …), and onRequestResult
 * redraws the row. The static resetLock clears the lock and, when asked, also wipes secret-mode
 * history, recent entries and tabs, and leaves secret mode.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app lock (PrefSecret.typeSecure: 0 none, 2 PIN): setting it, limiting it to secret mode,
 * and whether the lock screen offers a normal start.
 */
public class SettingSecure extends SettingActivity {

    /**
     * Shared with SettingPassword. Index 0 clears the lock, and index 1 opens the lock screen to
     * set a PIN.
     */
    public static final int[] LOCK_TYPES = {R.string.not_used, R.string.lock_pin};

    /**
     * Drops the app lock. Unless keepData, secret mode's history, recent searches and tabs go
     * with it and secret mode ends.
     */
    public static void resetLock(Context context, boolean keepData) {
        // The lock is cleared and saved first, so it is already off even when keepData returns
        // early below.
        PrefSecret.typeSecure = 0;
        PrefSecret.codeSecure = null;
        PrefSecret.saveSecure(context);
        if (keepData) {
            return;
        }
        DbBookHistory.deleteAll(context, true);
        DbBookRecent.deleteAll(context, true);
        DbBookTab.deleteTabs(context, true);
        // Secret mode is saved and applied only when it was on, which avoids a needless save when
        // it is already off.
        if (PrefSync.secretMode) {
            PrefSync.secretMode = false;
            PrefSync.save(context, true);
            MainUtil.updateSecretMode(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 6: the PIN set on the lock screen
        startRequest(6, null);
        initMainView(R.layout.setting_list, R.string.setting_secure);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    showChoices(holder == null ? null : holder.itemView, getTitles(LOCK_TYPES),
                            PrefSecret.typeSecure == 0 ? 0 : 1, index -> {
                                if (index == 0) {
                                    // Turning the lock off from this screen keeps secret-mode
                                    // data. Only the PIN goes.
                                    resetLock(context, true);
                                    listAdapter.setValueRes(1, getLockTitle());
                                    return;
                                }
                                // typeSecure is not set here. The lock screen stores it, and
                                // onRequestResult refreshes row 1.
                                Intent intent = MainUtil.getLockIntent(context, 2);
                                intent.putExtra("EXTRA_TYPE", 1);
                                intent.putExtra("EXTRA_PASS", 0);
                                startRequest(6, intent);
                            });
                    break;
                case 2:
                    // Both switches are saved under group 9 and take effect without a result being
                    // sent back to the caller.
                    PrefSecret.lockSecretOnly = checked;
                    PrefSet.saveBoolean(9, context, "mLockSecretOnly", checked);
                    break;
                case 3:
                    PrefSecret.normalStart = checked;
                    PrefSet.saveBoolean(9, context, "mNormalStart", checked);
                    break;
            }
        });
    }

    public static int getLockTitle() {
        return PrefSecret.typeSecure == 0 ? R.string.not_used : R.string.lock_pin;
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, so a cancelled lock screen also redraws the row with whatever
        // typeSecure holds.
        if (requestCode == 6 && listAdapter != null) {
            listAdapter.setValueRes(1, getLockTitle());
        }
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.lock_type, getLockTitle(), 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.only_use_secret, 0, 0, PrefSecret.lockSecretOnly, true));
        items.add(new SettingListAdapter.SettingItem(3, R.string.normal_start, 0, 2, PrefSecret.normalStart, true));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }
}
