/*
 * Finishes building the find bar once AsyncLayoutInflater has inflated its layout off the main
 * thread, then restarts the settings search. It stores the bar, its edit field, close and clear
 * buttons and background view into SettingMain's fields and tints them for the dark or light
 * theme. It also wires the listeners in SettingMain$5 to $8 and adds the bar to contentView.
 * Finally it focuses the field, and SettingMain$9 shows the keyboard 200 ms later.
 */
package com.mycompany.app.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundView;

class SettingMain$4 implements AsyncLayoutInflater.OnInflateFinishedListener {

    public final SettingMain main;

    public SettingMain$4(SettingMain settingMain) {
        this.main = settingMain;
    }

    @Override
    // androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        RelativeLayout newFindView = null;
        if (view != null) {
            newFindView = (RelativeLayout) view;
        }
        // Cleared before any check, so a later request can inflate again even when no bar is built
        // below.
        this.main.inflating = false;
        // The bar is built only while find mode is on, no bar exists yet and contentView is
        // present. Otherwise the inflated view is dropped, but the search below still restarts.
        if (this.main.findEnabled && this.main.findLayout == null && this.main.contentView != null) {
            if (newFindView != null) {
                this.main.findLayout = newFindView;
            } else {
                // When the callback delivers no view, the same layout is inflated synchronously
                // instead.
                this.main.findLayout = (RelativeLayout) View.inflate( this.main, R.layout.list_find_view, null);
            }
            this.main.findEdit = (EditText) this.main.findLayout.findViewById(R.id.find_edit);
            this.main.findClose = (MyButtonImage) this.main.findLayout.findViewById(R.id.find_close);
            this.main.findClear = (MyButtonImage) this.main.findLayout.findViewById(R.id.find_clear);
            this.main.findBack = (MyRoundView) this.main.findLayout.findViewById(R.id.find_back);
            if (this.main.findLayout != null) {
                if (MainApp.isDark) {
                    this.main.findLayout.setBackgroundColor(-16777216);
                    this.main.findEdit.setTextColor(-328966);
                    this.main.findClose.setImageResource(R.drawable.outline_chevron_left_dark_24);
                    this.main.findClear.setImageResource(R.drawable.outline_cancel_dark_18);
                    this.main.findClose.setBgPreColor(-12632257);
                    this.main.findClear.setBgPreColor(-12632257);
                } else {
                    this.main.findLayout.setBackgroundColor(-460552);
                    this.main.findEdit.setTextColor(-16777216);
                    this.main.findClose.setImageResource(R.drawable.outline_chevron_left_black_24);
                    this.main.findClear.setImageResource(R.drawable.outline_cancel_black_18);
                    this.main.findClose.setBgPreColor(-2039584);
                    this.main.findClear.setBgPreColor(-2039584);
                }
                this.main.findBack.setBackColor(MainApp.isDark ? -14606047 : -1);
            }
            this.main.findLayout.setOnClickListener(new SettingMain$5());

            this.main.findClose.setOnClickListener(new SettingMain$6(this.main));

            this.main.findClear.setOnClickListener(new SettingMain$7(this.main));

            this.main.findEdit.addTextChangedListener(new SettingMain$8(this.main));

            // Width -1 is MATCH_PARENT, and the height matches MainApp.barHeight.
            this.main.contentView.addView(this.main.findLayout, -1, MainApp.barHeight);

            MainUtil.initEditText(this.main.findEdit, false);

            this.main.findEdit.setFocusable(true);
            this.main.findEdit.setFocusableInTouchMode(true);
            this.main.findEdit.requestFocus();
            // The keyboard request runs 200 ms after focus is requested, not straight away.
            this.main.findEdit.postDelayed(new SettingMain$9(this.main), 200);

        }
        // Any running search is flagged cancelled and replaced by a new task with a null query, so
        // at most one task is current.
        if (this.main.searchTask != null) {
            this.main.searchTask.cancelled = true;
        }

        this.main.searchTask = null;

        this.main.searchTask = new SettingMain.SearchTask(this.main, null);
        this.main.searchTask.execute();
    }
}
