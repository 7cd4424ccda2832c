/*
 * Turns a tab selection in the strip into a mode change on the dialog; a and c do nothing.
 */
package com.mycompany.app.dialog;

import com.google.android.material.tabs.TabLayout;

class DialogTabMini$11 implements TabLayout.OnTabSelectedListener {
    public final DialogTabMini dialog;

    public DialogTabMini$11(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(TabLayout.Tab tab) {
        if (tab != null) {
            // The second tab holds the secret tabs
            boolean isSecret = tab.d == 1;
            this.dialog.setTabMode(isSecret, false);
        }
    }

    @Override
    public final void c() {
    }
}
