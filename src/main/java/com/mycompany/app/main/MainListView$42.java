/*
 * Opens the soft keyboard for the find field some time after the find bar gets focus; it does
 * nothing if the find field or the context is gone by then.
 */
package com.mycompany.app.main;

import android.view.inputmethod.InputMethodManager;

class MainListView$42 implements Runnable {
    public final MainListView listView;

    public MainListView$42(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        if (this.listView.findEdit != null && this.listView.context != null) {
            ((InputMethodManager) this.listView.context.getSystemService("input_method")).showSoftInput(this.listView.findEdit, 1);
        }
    }
}
