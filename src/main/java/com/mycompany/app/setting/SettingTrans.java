/*
 * Shows the translation settings: a switch for automatic translation and a row that opens
 * DialogTransLang to pick the target language. The dialog is kept in a field while it is open,
 * which blocks a second copy and lets onPause close it when finishing. The language row shows
 * PrefAlbum.mTransLang, or a "not selected" label when it is empty.
 */
package com.mycompany.app.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Translation: translating pages automatically, and the language pages are translated into.
 */
public class SettingTrans extends SettingActivity {

    /**
     * Non-null only while the dialog is shown. The dismiss listener clears it.
     */
    public DialogTransLang langDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.translate);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    PrefRead.mAutoTrans = checked;
                    PrefSet.saveBoolean(8, context, "mAutoTrans", checked);
                    break;
                case 2:
                    if (langDialog != null) {
                        return;
                    }
                    // The lang argument is not used. The row is redrawn from PrefAlbum.mTransLang.
                    langDialog = new DialogTransLang(this, false, lang -> {
                        if (listAdapter != null) {
                            listAdapter.setValueText(2, getLangText());
                        }
                    });
                    langDialog.setOnDismissListener(dialog -> langDialog = null);
                    break;
            }
        });
    }

    public final String getLangText() {
        // TextUtils.isEmpty treats null and "" alike, so both show the "not selected" label. Any
        // other value is shown as stored.
        return TextUtils.isEmpty(PrefAlbum.mTransLang) ? getString(R.string.not_selected) : PrefAlbum.mTransLang;
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.trans_auto, 0, 1, PrefRead.mAutoTrans, true));
        items.add(new SettingListAdapter.SettingItem(2, R.string.translate, getLangText(), 0, 2));
        items.add(new SettingListAdapter.SettingItem(3, false));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is closed only when the activity is finishing. On an ordinary pause it stays
        // open.
        if (isFinishing() && langDialog != null) {
            langDialog.dismiss();
            langDialog = null;
        }
    }
}
