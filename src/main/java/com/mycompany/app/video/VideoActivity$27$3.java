/*
 * Click handler for the Apply button of the rights notice that isDownBlocked opens. A checked box
 * clears PrefRead.guideDown in memory and saves it under mGuideDown, and then closeRightDialog
 * dismisses the notice.
 */
package com.mycompany.app.video;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyButtonCheck;

/**
 * Apply on the rights notice: a checked box stops the notice for good; the notice closes and the
 * download it held back goes on.
 */
class VideoActivity$27$3 implements View.OnClickListener {
    public final VideoActivity$27 listener;
    public final MyButtonCheck check;

    public VideoActivity$27$3(VideoActivity$27 listener, MyButtonCheck check) {
        this.listener = listener;
        this.check = check;
    }

    @Override
    public void onClick(View view) {
        // An unchecked box leaves guideDown set, so the next download tap brings the notice up
        // again.
        if (this.check.checked) {
            PrefRead.guideDown = false;
            PrefSet.saveBoolean(8, this.listener.activity.context, "mGuideDown", false);
        }
        // The flag changes before the dialog closes, so isDownBlocked and onRightDialogClosed
        // already read the new value when closing starts.
        this.listener.activity.closeRightDialog();
    }
}
