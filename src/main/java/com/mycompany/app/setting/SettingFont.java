/*
 * Font screen for the reader. The text size row opens a popup of the percentages in TEXT_SIZES
 * with the saved size checked, and saves the percent that was picked. The bold and font switches
 * save their checked states to PrefRead, and every change is persisted through PrefSet right away.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's text: its size, bold text and the chosen font.
 */
public class SettingFont extends SettingActivity {

    /**
     * Text sizes in percent, in popup order; the index a popup returns selects from this array.
     */
    public static final int[] TEXT_SIZES = {70, 80, 90, 100, 110, 120, 130, 150, 170, 200};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.font);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    String[] titles = new String[TEXT_SIZES.length];
                    // Stays -1 when the saved size is not one of TEXT_SIZES, and then no item is
                    // checked.
                    int current = -1;
                    for (int i = 0; i < TEXT_SIZES.length; i++) {
                        titles[i] = TEXT_SIZES[i] + "%";
                        if (TEXT_SIZES[i] == PrefRead.mTextSize) {
                            current = i;
                        }
                    }
                    showChoices(holder == null ? null : holder.itemView, titles, current, index -> {
                        // The pref stores the percent, not the index; for example, picking
                        // position 3 stores 100.
                        PrefRead.mTextSize = TEXT_SIZES[index];
                        PrefSet.saveInt(context, 8, PrefRead.mTextSize, "mTextSize");
                        listAdapter.setValueText(1, PrefRead.mTextSize + "%");
                    });
                    break;
                case 2:
                    PrefRead.mFontBold = checked;
                    PrefSet.saveBoolean(8, context, "mFontBold", checked);
                    break;
                case 3:
                    PrefRead.mFontUse = checked;
                    PrefSet.saveBoolean(8, context, "mFontUse", checked);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.text_size, PrefRead.mTextSize + "%", 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.bold_text, 0, 0, PrefRead.mFontBold, true));
        items.add(new SettingListAdapter.SettingItem(3, R.string.font, 0, 2, PrefRead.mFontUse, true));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }
}
