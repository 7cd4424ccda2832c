/*
 * Runs the item picked from the translation menu built in WebViewActivity$253. Item 0 opens
 * translation settings, 1 opens the language dialog, and 2 opens a fixed support page in a new
 * tab. Every click is reported as handled, including the early return.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$256 implements PopupMenu.OnMenuItemClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$256(WebViewActivity activity) {
        this.activity = activity;
    }

    // android.widget.PopupMenu.OnMenuItemClickListener
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 0) {
            // Settings and help only hide the control, while the language item closes it.
            this.activity.hideTransControl();
            this.activity.transSetting = true;
            this.activity.showTransSetting();
        } else if (itemId == 1) {
            this.activity.closeTransControl();
            // Nothing is opened while paused or while another dialog is showing. Any earlier
            // language dialog is dismissed first.
            if (!this.activity.isPaused && !this.activity.isDialogShown()) {
                this.activity.dismissLangDialog();
                // With translation data not loaded and transState 1, a wait toast is shown in
                // place of the dialog.
                if (!DataTrans.getInstance().isLoaded()) {
                    if (this.activity.transState == 1) {
                        MainUtil.showToast(this.activity, R.string.wait_retry);
                        return true;
                    }
                }
                this.activity.langDialog = new DialogTransLang(this.activity, false, new WebViewActivity$234(this.activity));
                this.activity.langDialog.setOnDismissListener(new WebViewActivity$235(this.activity));
            }
        } else if (itemId == 2) {
            this.activity.hideTransControl();
            this.activity.openNewTab(null, "https://support.google.com/translate", true, null);
        }
        return true;
    }
}
