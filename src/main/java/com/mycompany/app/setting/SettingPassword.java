/*
 * Shows the saved-password screen: one row opens SettingPassList, and another chooses whether a
 * PIN (PrefSecret.typePassword) guards it. Choosing "not used" clears the PIN at once. Choosing
 * the PIN opens the lock screen with startRequest(7, …), and onRequestResult refreshes the row
 * when it comes back. resetLock is static, so it needs only a Context: it wipes both password PIN
 * slots and every row of the DbBookPass table.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved passwords: their list, and the PIN that guards this screen (PrefSecret.typePassword).
 */
public class SettingPassword extends SettingActivity {

    /**
     * Drops the password PINs (pass modes 1 and 3) and, with them, the saved passwords.
     */
    public static void resetLock(Context context) {
        // Both PIN slots are cleared and saved before the table is deleted, so the PINs are gone
        // even if the delete throws.
        PrefSecret.typePassword = 0;
        PrefSecret.codePassword = null;
        PrefSecret.savePassword(context);
        PrefSecret.typePassword2 = 0;
        PrefSecret.codePassword2 = null;
        PrefSecret.savePassword2(context);
        // Failures while opening or clearing the database are only printed, and the caller gets no
        // signal.
        try {
            DbUtil.delete(DbBookPass.getInstance(context).getWritableDatabase(), "DbBookPass_table", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 7: the PIN set on the lock screen
        startRequest(7, null);
        initMainView(R.layout.setting_list, R.string.password);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    startActivity(new Intent(context, SettingPassList.class));
                    break;
                case 2:
                    showChoices(holder == null ? null : holder.itemView, getTitles(SettingSecure.LOCK_TYPES),
                            PrefSecret.typePassword == 0 ? 0 : 1, index -> {
                                // Turning the PIN off needs no lock screen and leaves the saved
                                // passwords in place, unlike resetLock.
                                if (index == 0) {
                                    PrefSecret.typePassword = 0;
                                    PrefSecret.codePassword = null;
                                    PrefSecret.savePassword(context);
                                    listAdapter.setValueRes(2, getLockTitle());
                                    return;
                                }
                                // typePassword is not changed here. The lock screen sets it, and
                                // the row updates only in onRequestResult. EXTRA_PASS is 1 here,
                                // where SettingSecure sends 0.
                                Intent intent = MainUtil.getLockIntent(context, 2);
                                intent.putExtra("EXTRA_TYPE", 1);
                                intent.putExtra("EXTRA_PASS", 1);
                                startRequest(7, intent);
                            });
                    break;
            }
        });
    }

    public static int getLockTitle() {
        // Any nonzero typePassword shows the PIN label.
        return PrefSecret.typePassword == 0 ? R.string.not_used : R.string.lock_pin;
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, so the row is redrawn after a cancel as well and shows whatever
        // typePassword holds then.
        if (requestCode == 7 && listAdapter != null) {
            listAdapter.setValueRes(2, getLockTitle());
        }
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.password, 0, 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.lock_type, getLockTitle(), 0, 2));
        items.add(new SettingListAdapter.SettingItem(3, false));
        return items;
    }
}
