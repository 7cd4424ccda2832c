/*
 * Fills in the tab delete bottom sheet once its view exists, then shows it. It sets dark or light
 * text colors, shows a fixed icon and the number of tabs in the title row, and labels the button
 * with the close string. The click goes to WebViewActivity$294$1.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

class WebViewActivity$294 implements MyDialogBottom.BotViewListener {
    public final WebViewActivity activity;
    /**
     * Used only for the label. The close itself reads the tabDelete fields of the activity.
     */
    public final int count;

    public WebViewActivity$294(WebViewActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override // com.mycompany.app.view.MyDialogBottom$BotViewListener
    public void onViewCreated(View view) {
        // Nothing is shown if the activity no longer holds the dialog or no view was passed in.
        if (this.activity.tabDeleteDialog == null) {
            return;
        }
        if (view == null) {
            return;
        }
        MyDialogLinear linear = (MyDialogLinear) view.findViewById(R.id.main_layout);
        MyRoundImage iconView = (MyRoundImage) view.findViewById(R.id.icon_view);
        TextView textView = (TextView) view.findViewById(R.id.name_view);
        MyLineText text = (MyLineText) view.findViewById(R.id.apply_view);
        // the sheet names what it deletes in its title row; it has no message
        view.findViewById(R.id.icon_frame).setVisibility(View.VISIBLE);
        view.findViewById(R.id.message_view).setVisibility(View.GONE);
        if (MainApp.isDark) {
            textView.setTextColor(-328966);
            text.setBackgroundResource(R.drawable.selector_normal_dark);
            text.setTextColor(-328966);
        } else {
            textView.setTextColor(-16777216);
            text.setBackgroundResource(R.drawable.selector_normal);
            text.setTextColor(-14784824);
        }
        // Unlike the quick sheet, a space separates number and word. For example, 3 gives "3 "
        // plus tab_items, and 1 gives "1 " plus tab_item.
        String string = this.count + " " + this.activity.getString(this.count > 1 ? R.string.tab_items : R.string.tab_item);
        iconView.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
        textView.setText(string);
        text.setText(R.string.close);
        text.setOnClickListener(new WebViewActivity$294$1(this, linear, text));
        this.activity.tabDeleteDialog.show();
    }
}
