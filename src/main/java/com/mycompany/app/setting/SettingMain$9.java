/*
 * Delayed task that shows the soft keyboard for the find field, returning early if findEdit or
 * context is null by then.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SettingMain$9 implements Runnable {

    public final SettingMain main;

    public SettingMain$9(SettingMain settingMain) {
        this.main = settingMain;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.main.findEdit == null || this.main.context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.main.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.main.findEdit, 1);
    }
}
