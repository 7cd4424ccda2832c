/*
 * Lists three image-viewer rows. On each change it updates the static PrefImage field, saves it
 * and sets RESULT_OK for the caller. Row 1 opens a choice list of page-effect titles; the chosen
 * index is stored and also shown as the row's value. Rows 2 and 3 are switches that store the
 * checked flag. buildSettingItems and the tap switch share the row ids 1 to 3.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image viewer: page turning in portrait, right-to-left reading and turning pages with the
 * volume keys. Any change returns RESULT_OK so the viewer reloads.
 */
public class SettingImage extends SettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.view_image);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    // The holder can be null here, so the anchor view is taken only when a holder
                    // exists.
                    showChoices(holder == null ? null : holder.itemView, getTitles(MainConst.pageEffectTitleIds),
                            PrefImage.viewModePort, index -> {
                                PrefImage.viewModePort = index;
                                PrefSet.saveInt(context, 3, index, "mViewModePort");
                                // The same pageEffectTitleIds array supplies both the choice
                                // titles and the row's value text, so the two stay in the same
                                // order.
                                listAdapter.setValueRes(1, MainConst.pageEffectTitleIds[index]);
                                setResult(RESULT_OK);
                            });
                    break;
                case 2:
                    PrefImage.mReverse = checked;
                    PrefSet.saveBoolean(3, context, "mReverse", checked);
                    setResult(RESULT_OK);
                    break;
                case 3:
                    PrefImage.volumeKey = checked;
                    PrefSet.saveBoolean(3, context, "mVolumeKey", checked);
                    setResult(RESULT_OK);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        // A stored mode outside the title array falls back to 0. For example, -1 or a value equal
        // to the array length shows the first title instead of throwing on the array lookup.
        int mode = PrefImage.viewModePort >= 0 && PrefImage.viewModePort < MainConst.pageEffectTitleIds.length
                ? PrefImage.viewModePort : 0;
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.view_port, MainConst.pageEffectTitleIds[mode], 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.reverse, 0, 0, PrefImage.mReverse, true));
        items.add(new SettingListAdapter.SettingItem(3, R.string.volume, 0, 2, PrefImage.volumeKey, true));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }
}
