/*
 * Turns the choice from the selection dialog into a picker launch. Choices 10 and 11 open a folder
 * picker after a permission check, with the boolean argument differing between them. Any other
 * choice goes to the image picker. When nothing is launched, onWebSelectResult(null) ends the
 * request.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebSelect;
import com.mycompany.app.main.MainUtil;

class WebSelectResultListener implements DialogWebSelect.WebSelectListener {

    private final WebViewActivity activity;

    WebSelectResultListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWebSelected(int which) {
        // Recorded for every choice, including choices that end in onWebSelectResult(null).
        this.activity.mWebSelectType = which;
        if (which == 10) {
            // When requestPermission returns true, the listener stops here with activityStarted
            // set and does not open the picker.
            if (MainUtil.requestPermission(this.activity, 28)) {
                this.activity.activityStarted = true;
                return;
            }
            this.activity.mFolderRequest = MainUtil.openFolderPicker(this.activity, false, 9);
            if (this.activity.mFolderRequest != null) {
                this.activity.activityStarted = true;
                return;
            }
            // A null result ends the request when no picker could be started.
            this.activity.onWebSelectResult(null);
            return;
        }
        if (which == 11) {
            if (MainUtil.requestPermission(this.activity, 29)) {
                this.activity.activityStarted = true;
                return;
            }
            this.activity.mFolderRequest = MainUtil.openFolderPicker(this.activity, true, 9);
            if (this.activity.mFolderRequest != null) {
                this.activity.activityStarted = true;
                return;
            }
            this.activity.onWebSelectResult(null);
            return;
        }
        if (MainUtil.pickImage(this.activity, which, true, 9)) {
            this.activity.activityStarted = true;
            return;
        }
        this.activity.onWebSelectResult(null);
    }

    @Override
    public void onWebSelectCancel() {
        this.activity.onWebSelectResult(null);
    }
}
