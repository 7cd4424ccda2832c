/*
 * Fills in the group delete bottom sheet once its view exists, then shows it. Text colors follow
 * dark or light mode. The icon comes from the group color, and the title row shows the group name.
 * The button is wired to WebViewActivity$296$1, which reads position and groupId to find the tabs
 * to close.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

class WebViewActivity$296 implements MyDialogBottom.BotViewListener {
    public final WebViewActivity activity;
    /**
     * Only the name and color of item are shown. The close itself starts at position and collects
     * tabs whose id equals groupId.
     */
    public final WebTabAdapter.WebTabItem item;
    public final int position;
    public final long groupId;

    public WebViewActivity$296(WebViewActivity activity, WebTabAdapter.WebTabItem item, int position, long groupId) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.groupId = groupId;
    }

    @Override // com.mycompany.app.view.MyDialogBottom$BotViewListener
    public void onViewCreated(View view) {
        // Nothing is shown if the activity no longer holds the dialog or no view was passed in.
        if (this.activity.groupDeleteDialog == null) {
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
        String str = this.item.groupName;
        // A null or empty group name falls back to the group_title string.
        if (TextUtils.isEmpty(str)) {
            str = this.activity.getString(R.string.group_title);
        }
        // The icon resource depends on both the group color and the current dark mode, and 0 is
        // passed as the color argument.
        iconView.setColorAndIcon(0, WebTabBarAdapter.getGroupIcon(this.item.groupColor, MainApp.isDark));
        textView.setText(str);
        text.setOnClickListener(new WebViewActivity$296$1(this, linear, text));

        this.activity.groupDeleteDialog.show();
    }
}
