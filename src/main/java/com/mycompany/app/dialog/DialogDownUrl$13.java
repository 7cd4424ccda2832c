/*
 * Icon loader posted to the icon view. It reads the type saved in pendingIcon and loads that icon,
 * unless an ad frame exists and the shared native ad still wants a request, in which case nothing
 * loads.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.view.MyAdNative;

class DialogDownUrl$13 implements Runnable {
    public final DialogDownUrl dialog;

    public DialogDownUrl$13(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        DialogDownUrl dialogDownUrl = this.dialog;
        int iconType = dialogDownUrl.pendingIcon;
        if (dialogDownUrl.adFrame != null) {
            MyAdNative myAdNative = DataAdDefault.getInstance().adNative;
            if (myAdNative == null ? false : myAdNative.shouldRequest()) {
                return;
            }
        }
        DialogDownUrl.loadIcon(dialogDownUrl, iconType);
    }
}
