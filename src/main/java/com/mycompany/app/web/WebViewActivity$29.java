/*
 * Clickable text span that, when tapped, opens SettingInfoLegalView with EXTRA_TOS set to false.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mycompany.app.setting.SettingInfoLegalView;

class WebViewActivity$29 extends ClickableSpan {
    public final WebViewActivity activity;

    public WebViewActivity$29(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the activity's context, so a null context makes the tap do
        // nothing.
        if (this.activity.context == null) {
            return;
        }
        Intent intent = new Intent(this.activity.context, SettingInfoLegalView.class);
        intent.putExtra("EXTRA_TOS", false);
        this.activity.startActivity(intent);
    }
}
