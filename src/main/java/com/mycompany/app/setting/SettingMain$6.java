/*
 * Handles the find bar's close button by hiding the soft keyboard, letting SettingMain close the
 * bar, then refilling the list adapter with the full list from buildSettingItems. It does nothing
 * when findEdit is null, and skips the refill when there is no adapter.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SettingMain$6 implements View.OnClickListener {

    public final SettingMain main;

    public SettingMain$6(SettingMain settingMain) {
        this.main = settingMain;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.main.findEdit == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.main.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.main.findEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.main.closeFind();
        if (this.main.listAdapter != null) {
            this.main.listAdapter.setItems(this.main.buildSettingItems());
        }
    }
}
