/*
 * Receives the URL applied in the URL entry dialog. It closes the dialog, then starts the
 * wallpaper image screen with the text as its path, the short flag set and request code 10.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.image.MainImageWallpaper;

class WebViewActivity$186 implements DialogEditText.EditTextListener {
    final WebViewActivity activity;

    WebViewActivity$186(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onApply(String setText) {
        int i = WebViewActivity.instanceId;
        activity.dismissUrlEdit();

        Intent intent = new Intent(activity.context, MainImageWallpaper.class);
        intent.putExtra("EXTRA_SHORT", true);
        intent.putExtra("EXTRA_PATH", setText);
        activity.startRequest(10, intent);
    }
}
