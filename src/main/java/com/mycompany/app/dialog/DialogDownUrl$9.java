/*
 * Copies the plain form of the download URL to the clipboard under the label Copied URL, passing
 * the copied_clipboard string resource along.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogDownUrl$9
        implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$9(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        String url = MainUtil.getPlainUrl(this.dialog.downUrl);
        MainUtil.copyText(this.dialog.context, "Copied URL", url, R.string.copied_clipboard);
    }
}
