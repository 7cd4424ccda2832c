package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class DialogDownUrl$8
        implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$8(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        if (this.dialog.downListener == null) {
            return;
        }
        // Same inputs as the main download button, but handed to onDownOther without downFlag.
        String url = MainUtil.formatUrl(this.dialog.downUrl);
        String name = MainUtil.getEditText(this.dialog.nameEdit, true);
        this.dialog.downListener.onDownOther(url, name);
    }
}
