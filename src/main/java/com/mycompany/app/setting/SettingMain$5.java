/*
 * Empty click listener on the find bar background, so taps on it do nothing.
 */
package com.mycompany.app.setting;

import android.view.View;

class SettingMain$5 implements View.OnClickListener {

    SettingMain$5() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
