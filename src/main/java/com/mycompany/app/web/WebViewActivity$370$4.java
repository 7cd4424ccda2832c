/*
 * Handles a click in the dark guide. If the check box is checked, it turns off PrefZtri.mGuideDark
 * and saves false under the key mGuideDark through PrefSet.saveBoolean. In every case the guide is
 * then dismissed.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.view.MyButtonCheck;

class WebViewActivity$370$4 implements View.OnClickListener {
    public final MyButtonCheck checkBox;
    public final WebViewActivity$370 parent;

    public WebViewActivity$370$4(WebViewActivity$370 webViewActivity$370, MyButtonCheck myButtonCheck) {
        this.parent = webViewActivity$370;
        this.checkBox = myButtonCheck;
    }

    @Override
    public final void onClick(View v) {
        // With mGuideDark false, the apply step in WebViewActivity$368 no longer shows the dark
        // guide.
        if (this.checkBox.checked) {
            PrefZtri.mGuideDark = false;
            PrefSet.saveBoolean(17, this.parent.activity.context, "mGuideDark", false);
        }
        this.parent.activity.dismissDarkGuide();
    }
}
