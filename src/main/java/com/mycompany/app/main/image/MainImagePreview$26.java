/*
 * Dismiss listener for the download settings dialog that calls closeSetDown whenever the dialog
 * goes away.
 */
package com.mycompany.app.main.image;

import android.content.DialogInterface;

class MainImagePreview$26 implements DialogInterface.OnDismissListener {
    public final MainImagePreview preview;

    public MainImagePreview$26(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // android.content.DialogInterface$OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        boolean active = MainImagePreview.sActive;
        this.preview.closeSetDown();
    }
}
