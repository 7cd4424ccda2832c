/*
 * Click on the settings button: opens a DialogSetPopup for one menu, type 2 for the image list and
 * type 1 for the link list. When both lists exist, the type follows mImagePref; otherwise it
 * follows which URL exists. The type is passed to the apply callback so that the same list is
 * rebuilt.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogUrlLink$2 implements View.OnClickListener {
    public final DialogUrlLink link;

    public DialogUrlLink$2(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (this.link.mMainActivity == null) {
            return;
        }
        // An open popup blocks a second one until its dismiss listener clears mSetPopup.
        if (this.link.mSetPopup != null) {
            return;
        }

        if (this.link.mSetPopup != null) {
            this.link.mSetPopup.dismiss();
            this.link.mSetPopup = null;
        }
        int type;
        if (this.link.mHasLink && this.link.mHasImage) {
            type = this.link.mImagePref ? 2 : 1;
        } else {
            type = this.link.mHasImage ? 2 : 1;
        }
        this.link.mSetPopup = new DialogSetPopup(this.link.mMainActivity, type,
                new DialogUrlLink$22(this.link, type));
        this.link.mSetPopup.setOnDismissListener(new DialogUrlLink$23(this.link));
    }
}
