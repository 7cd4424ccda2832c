/*
 * Dismiss listener for the download URL dialog. It calls closeDownUrl, so dismissing goes through
 * the same close call the download listener uses.
 */
package com.mycompany.app.main.image;

import android.content.DialogInterface;

class MainImagePreview$24 implements DialogInterface.OnDismissListener {
    public final MainImagePreview preview;

    public MainImagePreview$24(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // android.content.DialogInterface$OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        boolean active = MainImagePreview.sActive;
        this.preview.closeDownUrl();
    }
}
