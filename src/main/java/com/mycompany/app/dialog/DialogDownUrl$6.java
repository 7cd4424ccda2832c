/*
 * Opens the download settings screen from the dialog and passes the current download path as
 * EXTRA_PATH; the click does nothing once activity is null.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingDown;

class DialogDownUrl$6
        implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$6(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) {
        if (this.dialog.activity == null) {
            return;
        }
        MainUtil.setLaunchFlag(this.dialog.activity, false);
        Intent intent = new Intent(this.dialog.context, SettingDown.class);
        intent.putExtra("EXTRA_PATH", this.dialog.downPath);
        this.dialog.activity.startActivity(intent);
    }
}
