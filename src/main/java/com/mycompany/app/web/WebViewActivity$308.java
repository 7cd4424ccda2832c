/*
 * Builds the body of the permission dialog once its layout exists. It shows the page title when
 * there is one, the host of the current URL, a bracketed list of the requested permission types,
 * theme colors, and the allow and deny buttons. The buttons are handled by WebViewActivity$308$1
 * and WebViewActivity$308$2. Those read the ask and need flags set earlier on the activity and
 * answer either the request or the geolocation callback held here.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

class WebViewActivity$308 implements MyDialogBottom.BotViewListener {
    public final WebViewActivity activity;
    public final PermissionRequest request;
    public final String origin;
    public final GeolocationPermissions.Callback callback;

    @Override
    public final void onViewCreated(View view) {
        // If the dialog was dismissed before the view was created, nothing is filled or shown.
        if (this.activity.permissionDialog == null) {
            return;
        }

        if (view == null) {
            return;
        }
        TextView textView = view.findViewById(R.id.message_url);
        TextView textView2 = view.findViewById(R.id.message_noti);
        TextView textView3 = view.findViewById(R.id.message_permission);
        TextView textView4 = view.findViewById(R.id.apply_view);
        MyLineText myLineText = view.findViewById(R.id.cancel_view);
        String title = this.activity.webView.getTitle();
        // The title row is filled and made visible only for a non-empty title; otherwise its
        // visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(title)) {
            TextView textView5 = view.findViewById(R.id.message_title);
            if (MainApp.isDark) {
                textView5.setTextColor(-328966);
            } else {
                textView5.setTextColor(-16777216);
            }
            textView5.setText(title);
            textView5.setVisibility(View.VISIBLE);
        }
        String url = this.activity.webView.getUrl();
        // Falls back to the full URL when no host name can be taken from it.
        String host = MainUtil.getHostName(url);
        if (!TextUtils.isEmpty(host)) {
            textView.setText(host);
        } else {
            textView.setText(url);
        }
        textView2.setText(R.string.site_permission);

        // The label wraps the requested type names, taken from string resources, in brackets.
        // Camera plus audio gives two bracketed names separated by two spaces.
        String str = "[ ";
        // Camera and audio are checked before location, so location is listed only when neither
        // media type is requested.
        if (this.activity.reqCamera && this.activity.reqAudio) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(this.activity.getString(R.string.camera));
            sb.append(" ]  [ ");
            sb.append(this.activity.getString(R.string.audio));
            str = sb.toString();
        } else if (this.activity.reqCamera) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str);
            sb2.append(this.activity.getString(R.string.camera));
            str = sb2.toString();
        } else if (this.activity.reqAudio) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(str);
            sb3.append(this.activity.getString(R.string.audio));
            str = sb3.toString();
        } else if (this.activity.reqLocation) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(str);
            sb4.append(this.activity.getString(R.string.location));
            str = sb4.toString();
        } else {
            StringBuilder sb6 = new StringBuilder();
            sb6.append(str);
            sb6.append((String) null);
            str = sb6.toString();
        }
        // The closing bracket is appended in every case.
        StringBuilder sb5 = new StringBuilder();
        sb5.append(str);
        sb5.append(" ]");
        textView3.setText(sb5.toString());

        // Both themes set every color and background explicitly.
        if (MainApp.isDark) {
            textView.setTextColor(-328966);
            textView2.setTextColor(-328966);
            textView3.setTextColor(-328966);
            textView4.setBackgroundResource(R.drawable.selector_normal_dark);
            myLineText.setBackgroundResource(R.drawable.selector_normal_dark);
            textView4.setTextColor(-328966);
            myLineText.setTextColor(-328966);
        } else {
            textView.setTextColor(-16777216);
            textView2.setTextColor(-16777216);
            textView3.setTextColor(-16777216);
            textView4.setBackgroundResource(R.drawable.selector_normal);
            myLineText.setBackgroundResource(R.drawable.selector_normal);
            textView4.setTextColor(-14784824);
            myLineText.setTextColor(-14784824);
        }
        // Both button handlers get this object, so they can reach the request, origin and
        // callback.
        textView4.setOnClickListener(new WebViewActivity$308$1(this));
        myLineText.setOnClickListener(new WebViewActivity$308$2(this));
        // show runs last, after every view is filled and wired.
        this.activity.permissionDialog.show();
    }

    public WebViewActivity$308(GeolocationPermissions.Callback callback, PermissionRequest request, WebViewActivity activity, String origin) {
        this.request = request;
        this.activity = activity;
        this.origin = origin;
        this.callback = callback;
    }
}
