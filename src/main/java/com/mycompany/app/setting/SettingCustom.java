/*
 * Customization screen. The address bar and head color rows each open a dialog that is kept in a
 * field, so a second tap while it is open is ignored, and the float switch saves
 * PrefZtri.mImageFloat. Each dialog's dismiss listener clears its field, and onPause closes any
 * that are still open when the screen finishes.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogSetAddr;
import com.mycompany.app.dialog.DialogSetHead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Customizing the browser: the address bar icons, the top bar color and the floating image
 * button.
 */
public class SettingCustom extends SettingActivity {

    /**
     * Non-null while the address bar dialog is open; the field below does the same for the head
     * color dialog.
     */
    public DialogSetAddr addrDialog;
    public DialogSetHead headDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.setting_custom);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    if (addrDialog != null) {
                        // This returns from the whole listener, not only the switch, so no second
                        // dialog is stacked on the first.
                        return;
                    }
                    addrDialog = new DialogSetAddr(this);
                    addrDialog.setOnDismissListener(dialog -> addrDialog = null);
                    break;
                case 2:
                    if (headDialog != null) {
                        return;
                    }
                    headDialog = new DialogSetHead(this, null);
                    headDialog.setOnDismissListener(dialog -> headDialog = null);
                    break;
                case 3:
                    PrefZtri.mImageFloat = checked;
                    PrefSet.saveBoolean(17, context, "mImageFloat", checked);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.address_bar, 0, 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.head_color, 0, 0, 0));
        // Unlike rows 1 and 2, this row carries the current value of its switch.
        items.add(new SettingListAdapter.SettingItem(3, R.string.image_float, 0, 2, PrefZtri.mImageFloat, true));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes only the dialogs this screen adds; super.onPause already handles the popup and
        // the shared dialogs.
        if (isFinishing()) {
            if (addrDialog != null) {
                addrDialog.dismiss();
                addrDialog = null;
            }
            if (headDialog != null) {
                headDialog.dismiss();
                headDialog = null;
            }
        }
    }
}
