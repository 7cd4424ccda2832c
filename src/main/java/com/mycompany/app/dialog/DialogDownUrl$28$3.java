package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyButtonCheck;

/**
 * Apply handler of the guide sheet. It saves the choice to stop showing the guide when the box is
 * checked, closes the guide, and resumes the download that was waiting on it.
 */
class DialogDownUrl$28$3 implements View.OnClickListener {
    public final DialogDownUrl$28 guideListener;
    public final MyButtonCheck check;

    public DialogDownUrl$28$3(DialogDownUrl$28 listener, MyButtonCheck myButtonCheck) {
        this.guideListener = listener;
        this.check = myButtonCheck;
    }

    @Override
    public final void onClick(View view) {
        // The flag is cleared both in PrefRead and in stored preferences under "mGuideTsFile", so
        // current code sees it at once and it survives a restart.
        if (this.check.checked) {
            PrefRead.mGuideTsFile = false;
            PrefSet.saveBoolean(8, this.guideListener.dialog.context, "mGuideTsFile", false);
        }
        this.guideListener.dialog.dismissGuide();
        // The download continues with the guideFlag saved when the guide was opened, and it does
        // so whether or not the box was checked.
        this.guideListener.dialog.continueDown(this.guideListener.dialog.guideFlag);
    }
}
