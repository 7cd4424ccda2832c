/*
 * Watches the find field and reruns the settings search as the text changes, showing the clear
 * button only while the field holds text.
 */
package com.mycompany.app.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SettingMain$8 implements TextWatcher {

    public final SettingMain main;

    public SettingMain$8(SettingMain settingMain) {
        this.main = settingMain;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (this.main.findClear == null) {
            return;
        }
        String query = null;
        if (!TextUtils.isEmpty(editable)) {
            query = editable.toString();
        }
        // Visibility follows the untrimmed text, so a field holding only spaces still shows the
        // clear button.
        if (TextUtils.isEmpty(query)) {
            this.main.findClear.setVisibility(View.INVISIBLE);
        } else {
            this.main.findClear.setVisibility(View.VISIBLE);
            query = query.trim();
        }
        boolean newQuery = !TextUtils.isEmpty(query);
        // A search runs for any non-blank query, and once more when the query turns blank after a
        // non-blank one; hasQuery keeps the last state. Example: typing two spaces trims to an
        // empty query, so no search runs if hasQuery was false.
        if (newQuery || this.main.hasQuery) {
            if (this.main.searchTask != null) {
                this.main.searchTask.cancelled = true;
            }

            this.main.searchTask = null;

            this.main.searchTask = new SettingMain.SearchTask(this.main, query);
            this.main.searchTask.execute();
        }
        this.main.hasQuery = newQuery;
    }
}
