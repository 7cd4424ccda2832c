/*
 * Fills the edit dialog's bottom sheet when its view is ready. It takes lastItem and selectedItem
 * from DialogTabMain and clears both fields, then themes the texts for dark or light mode. It
 * shows lastItem's title with selectedItem's group icon, wires the apply text to the group delete,
 * and shows the dialog.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebTabBarAdapter;
import com.mycompany.app.web.WebViewActivity;

class DialogTabMain$31 implements MyDialogBottom.BotViewListener {
    public final DialogTabMain main;
    public final int index;

    public DialogTabMain$31(final DialogTabMain main, final int index) {
        this.main = main;
        this.index = index;
    }

    @Override
    public final void onViewReady(final View view) {
        // Both fields are cleared before the early returns, so the items are used by at most one
        // fill of the dialog.
        final WebTabAdapter.WebTabItem lastItem = this.main.lastItem;
        final WebTabAdapter.WebTabItem selectedItem = this.main.selectedItem;
        this.main.lastItem = null;
        this.main.selectedItem = null;
        // Nothing is filled or shown if the edit dialog is gone or no view arrived.
        if (this.main.editDialog == null) {
            return;
        }
        if (view == null) {
            return;
        }
        MyDialogLinear myDialogLinear = view.findViewById(R.id.main_layout);
        MyRoundImage myRoundImage = view.findViewById(R.id.icon_view);
        TextView textView = view.findViewById(R.id.name_view);
        MyLineText text = view.findViewById(R.id.apply_view);
        if (MainApp.isDark) {
            textView.setTextColor(-328966);
            text.setBackgroundResource(R.drawable.selector_normal_dark);
            text.setTextColor(-328966);
        } else {
            textView.setTextColor(-16777216);
            text.setBackgroundResource(R.drawable.selector_normal);
            text.setTextColor(-14784824);
        }
        final String title = WebViewActivity.getTabTitle(this.main.context, lastItem);
        // The icon comes from selectedItem's group colour in the current theme, while the title
        // comes from lastItem.
        myRoundImage.setColorAndIcon(0, WebTabBarAdapter.getGroupIcon(selectedItem.groupColor, MainApp.isDark));
        textView.setText((CharSequence) title);
        // The stored index reaches the background thread through this listener, so the matching
        // tab is the one deleted.
        text.setOnClickListener((View.OnClickListener) new DialogTabMain$31$1(this, myDialogLinear, text));
        this.main.editDialog.show();
    }
}
