/*
 * Fills in and shows the notification-permission bottom dialog once its layout view exists. It
 * does nothing if notiPermissionDialog was cleared first or the view is null, so a dialog
 * dismissed before its layout was built is never shown. It sets a title, a two-part guide and five
 * feature rows, and picks drawables and text colors by MainApp.isDark. It also wires the apply
 * button to $204$1, which dismisses the dialog and clears the field.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$204 implements MyDialogBottom.BotViewListener {
    final WebViewActivity this$0;

    WebViewActivity$204(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onViewCreated(View view) {
        if (this.this$0.notiPermissionDialog != null) {
            if (view != null) {
                // All fourteen views are looked up by id and used without null checks, so an id
                // missing from the layout would throw on first use.
                View titleIcon = view.findViewById(R.id.title_icon);
                TextView titleText = (TextView) view.findViewById(R.id.title_text);
                TextView guideText = (TextView) view.findViewById(R.id.guide_text);
                View list1Icon = view.findViewById(R.id.list_1_icon);
                TextView list1Text = (TextView) view.findViewById(R.id.list_1_text);
                View list2Icon = view.findViewById(R.id.list_2_icon);
                TextView list2Text = (TextView) view.findViewById(R.id.list_2_text);
                View list3Icon = view.findViewById(R.id.list_3_icon);
                TextView list3Text = (TextView) view.findViewById(R.id.list_3_text);
                View list4Icon = view.findViewById(R.id.list_4_icon);
                TextView list4Text = (TextView) view.findViewById(R.id.list_4_text);
                View list5Icon = view.findViewById(R.id.list_5_icon);
                TextView list5Text = (TextView) view.findViewById(R.id.list_5_text);
                TextView applyView = (TextView) view.findViewById(R.id.apply_view);
                String guide1 = this.this$0.getString(R.string.noti_pms_guide_1);
                String guide2 = this.this$0.getString(R.string.change_in_setting);
                titleText.setText(R.string.noti_pms);
                // The guide is two string resources joined by a newline, so it shows as two lines.
                guideText.setText(guide1 + "\n" + guide2);
                list1Text.setText(R.string.download);
                list2Text.setText(R.string.ads_block);
                list3Text.setText(R.string.secret_mode);
                list4Text.setText(R.string.back_play);
                list5Text.setText(R.string.vpn);
                // Every row icon is set fully opaque, whatever alpha the layout gives it.
                list1Icon.setAlpha(1.0f);
                list2Icon.setAlpha(1.0f);
                list3Icon.setAlpha(1.0f);
                list4Icon.setAlpha(1.0f);
                list5Icon.setAlpha(1.0f);
                // The dark branch uses the dark drawable set and one text color for every text,
                // including the apply button. The other branch uses the black drawables and one
                // text color, but gives the apply button its own color.
                if (MainApp.isDark) {
                    titleIcon.setBackgroundResource(R.drawable.outline_notifications_active_dark_24);
                    list1Icon.setBackgroundResource(R.drawable.outline_download_dark_24);
                    list2Icon.setBackgroundResource(R.drawable.outline_verified_user_dark_24);
                    list3Icon.setBackgroundResource(R.drawable.outline_secret_mode_dark_24);
                    list4Icon.setBackgroundResource(R.drawable.baseline_play_arrow_dark_24);
                    list5Icon.setBackgroundResource(R.drawable.outline_vpn_key_dark_24);
                    titleText.setTextColor(-328966);
                    guideText.setTextColor(-328966);
                    list1Text.setTextColor(-328966);
                    list2Text.setTextColor(-328966);
                    list3Text.setTextColor(-328966);
                    list4Text.setTextColor(-328966);
                    list5Text.setTextColor(-328966);
                    applyView.setTextColor(-328966);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                } else {
                    titleIcon.setBackgroundResource(R.drawable.outline_notifications_active_black_24);
                    list1Icon.setBackgroundResource(R.drawable.outline_download_black_24);
                    list2Icon.setBackgroundResource(R.drawable.outline_verified_user_black_24);
                    list3Icon.setBackgroundResource(R.drawable.outline_secret_mode_black_24);
                    list4Icon.setBackgroundResource(R.drawable.baseline_play_arrow_black_24);
                    list5Icon.setBackgroundResource(R.drawable.outline_vpn_key_black_24);
                    titleText.setTextColor(-16777216);
                    guideText.setTextColor(-16777216);
                    list1Text.setTextColor(-16777216);
                    list2Text.setTextColor(-16777216);
                    list3Text.setTextColor(-16777216);
                    list4Text.setTextColor(-16777216);
                    list5Text.setTextColor(-16777216);
                    applyView.setTextColor(-14784824);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                }
                // The apply tap dismisses the dialog through the activity field and nulls it, so
                // the dismiss listener in $205 then finds nothing left to close.
                applyView.setOnClickListener(new WebViewActivity$204$1(this));
                // Shown last, so every text, color and listener is in place before the dialog
                // appears.
                this.this$0.notiPermissionDialog.show();
            }
        }
    }
}
