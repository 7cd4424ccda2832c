/*
 * Handles the apply tap on the right-guide dialog. When the confirm box is checked it turns off
 * the guideDown preference, and it dismisses the dialog either way.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyButtonCheck;

class WebViewActivity$206$3 implements View.OnClickListener {
    final MyButtonCheck val$confirmCheck;
    final WebViewActivity$206 this$1;

    WebViewActivity$206$3(WebViewActivity$206 this$1, MyButtonCheck myButtonCheck) {
        this.this$1 = this$1;
        this.val$confirmCheck = myButtonCheck;
    }

    @Override
    public void onClick(View v) {
        if (this.val$confirmCheck.checked) {
            // The in-memory flag and the stored mGuideDown value are both set to false, so the two
            // stay in agreement.
            PrefRead.guideDown = false;
            PrefSet.saveBoolean(8, this.this$1.this$0.appContext, "mGuideDown", false);
        }
        this.this$1.this$0.dismissRightGuideDialog();
    }
}
