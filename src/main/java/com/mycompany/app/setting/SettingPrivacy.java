/*
 * Shows the privacy screen: two rows open DialogSetPrivacy, one to clear data now and one for
 * clearing on exit, and a third opens DialogSetHistory for how long history is kept. Each dialog
 * is held in a field while it is open, which blocks a second copy and lets onPause close it when
 * the activity finishes. The history row's text is derived from PrefWeb.mHistoryTime by
 * getHistoryText, both when the list is built and after the dialog reports back.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogSetHistory;
import com.mycompany.app.dialog.DialogSetPrivacy;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy: clearing browsing data now or on exit (DialogSetPrivacy) and how long history is kept.
 * When tabs were cleared the caller gets result 18, so the browser resets its tabs.
 */
public class SettingPrivacy extends SettingActivity {

    /**
     * Each field is non-null only while its dialog is shown, and its dismiss listener clears it.
     */
    public DialogSetPrivacy privacyDialog;
    public DialogSetHistory historyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_privacy);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                case 2:
                    // A second tap while the dialog is open is ignored.
                    if (privacyDialog != null) {
                        return;
                    }
                    // Rows 1 and 2 share one dialog class, and only the id == 2 flag tells the
                    // exit-delete row apart.
                    privacyDialog = new DialogSetPrivacy(this, id == 2, false, () -> setResult(18));
                    privacyDialog.setOnDismissListener(dialog -> privacyDialog = null);
                    break;
                case 3:
                    if (historyDialog != null) {
                        return;
                    }
                    // isClear is not used here. The row is always redrawn from the current
                    // mHistoryTime.
                    historyDialog = new DialogSetHistory(this, isClear -> {
                        if (listAdapter != null) {
                            listAdapter.setValueText(3, getHistoryText());
                        }
                    });
                    historyDialog.setOnDismissListener(dialog -> historyDialog = null);
                    break;
            }
        });
    }

    /**
     * A negative value shows "all", 0 shows "not used", and 30 shows "30" followed by the day
     * unit.
     */
    public final String getHistoryText() {
        if (PrefWeb.mHistoryTime < 0) {
            return getString(R.string.all);
        }
        if (PrefWeb.mHistoryTime == 0) {
            return getString(R.string.not_used);
        }
        return PrefWeb.mHistoryTime + " " + getString(R.string.day_unit);
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.clear_data, 0, 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.exit_delete, 0, 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.history_time, getHistoryText(), 0, 2));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs are dismissed only when the activity is finishing, so their windows are not left
        // attached to a finished activity. On an ordinary pause they stay open.
        if (isFinishing()) {
            if (privacyDialog != null) {
                privacyDialog.dismiss();
                privacyDialog = null;
            }
            if (historyDialog != null) {
                historyDialog.dismiss();
                historyDialog = null;
            }
        }
    }
}
