/*
 * Click handler that opens a web view dialog on a fixed help page. It does nothing without an
 * activity or while another dialog is open. Any earlier web view dialog stored on the view is
 * replaced, and the new one gets a dismiss listener.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.dialog.DialogWebView;

class MainListView$12 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$12(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (this.listView.activity != null) {
            if (!this.listView.hasOpenDialog()) {
                MainListView listView = this.listView;
                DialogWebView webViewDialog = listView.webViewDialog;
                // A stale instance is closed before the field is overwritten, so two web view
                // dialogs are never held at once.
                if (webViewDialog != null) {
                    webViewDialog.dismiss();
                    this.listView.webViewDialog = null;
                }

                this.listView.webViewDialog = new DialogWebView(this.listView.activity, "https://help.eyeo.com/en/adblockplus/how-to-write-filters#basic", "https://help.eyeo.com/en/adblockplus/how-to-write-filters#basic", false, 2, new MainListView$97(this.listView));
                listView = this.listView;
                listView.webViewDialog.setOnDismissListener(new MainListView$98(listView));
            }
        }
    }
}
