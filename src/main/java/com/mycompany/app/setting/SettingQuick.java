/*
 * Shows the quick access settings: a show switch, a column count chosen from COLUMNS and a switch
 * that places the page at the bottom. Each change is saved through PrefSet and also calls
 * setResult(RESULT_OK), so the caller can tell that something changed. The column row keeps the
 * count itself rather than an index and maps between the two when the choice list opens and when
 * it closes.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick access page: shown or not, its columns and its place. Any change returns RESULT_OK.
 */
public class SettingQuick extends SettingActivity {

    /**
     * The saved mQuickCol is the column count itself, not its position here.
     */
    public static final int[] COLUMNS = {3, 4, 5, 6, 7};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.quick_access);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    PrefZtri.mQuickShow = checked;
                    PrefSet.saveBoolean(17, context, "mQuickShow", checked);
                    // Each change sets the same result, so repeated changes still leave RESULT_OK.
                    setResult(RESULT_OK);
                    break;
                case 2:
                    String[] titles = new String[COLUMNS.length];
                    // The index stays -1 when the saved count is not in COLUMNS, for example a
                    // saved 8.
                    int current = -1;
                    for (int i = 0; i < COLUMNS.length; i++) {
                        titles[i] = String.valueOf(COLUMNS[i]);
                        if (COLUMNS[i] == PrefZtri.mQuickCol) {
                            current = i;
                        }
                    }
                    showChoices(holder == null ? null : holder.itemView, titles, current, index -> {
                        // Maps the picked position back to a count: index 2 saves 5 columns.
                        PrefZtri.mQuickCol = COLUMNS[index];
                        PrefSet.saveInt(context, 17, PrefZtri.mQuickCol, "mQuickCol");
                        listAdapter.setValueText(2, String.valueOf(PrefZtri.mQuickCol));
                        setResult(RESULT_OK);
                    });
                    break;
                case 3:
                    // This switch is stored in PrefZtwo under group 16, while the other two rows
                    // here use PrefZtri and group 17.
                    PrefZtwo.quickAtBottom = checked;
                    PrefSet.saveBoolean(16, context, "mQuickAtBottom", checked);
                    setResult(RESULT_OK);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.quick_access, 0, 1, PrefZtri.mQuickShow, true));
        // Shows the raw saved number, even when it is not one of COLUMNS.
        items.add(new SettingListAdapter.SettingItem(2, R.string.quick_col, String.valueOf(PrefZtri.mQuickCol), 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.at_bottom, 0, 2, PrefZtwo.quickAtBottom, true));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }
}
