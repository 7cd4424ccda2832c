/*
 * Clickable span that opens SettingInfoLegalView with EXTRA_TOS set to true. It does nothing when
 * the activity's context field is null.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mycompany.app.setting.SettingInfoLegalView;

class WebViewActivity$28 extends ClickableSpan {
    public final WebViewActivity activity;

    public WebViewActivity$28(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        if (this.activity.context == null) {
            return;
        }
        Intent intent = new Intent(this.activity.context, SettingInfoLegalView.class);
        intent.putExtra("EXTRA_TOS", true);
        // The intent is built from that context field but started from the activity itself.
        this.activity.startActivity(intent);
    }
}
