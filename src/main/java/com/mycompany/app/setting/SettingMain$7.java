/*
 * Handles the find bar's clear button by hiding the button and emptying the field. It then flags
 * any running SettingMain.SearchTask as cancelled and starts a new one with a null query. It does
 * nothing when findClear is null.
 */
package com.mycompany.app.setting;

import android.view.View;

class SettingMain$7 implements View.OnClickListener {

    public final SettingMain main;

    public SettingMain$7(SettingMain settingMain) {
        this.main = settingMain;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.main.findClear == null) {
            return;
        }
        this.main.findClear.setVisibility(View.INVISIBLE);
        this.main.findEdit.setText((CharSequence) null);
        if (this.main.searchTask != null) {
            this.main.searchTask.cancelled = true;
        }

        this.main.searchTask = null;

        this.main.searchTask = new SettingMain.SearchTask(this.main, null);
        this.main.searchTask.execute();
    }
}
