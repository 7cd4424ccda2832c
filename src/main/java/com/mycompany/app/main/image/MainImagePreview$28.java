/*
 * Dismiss listener for the URL preview dialog. It calls closePreview whenever the dialog goes
 * away, matching the close calls the preview listener makes.
 */
package com.mycompany.app.main.image;

import android.content.DialogInterface;

class MainImagePreview$28 implements DialogInterface.OnDismissListener {
    public final MainImagePreview preview;

    public MainImagePreview$28(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // android.content.DialogInterface$OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        boolean active = MainImagePreview.sActive;
        this.preview.closePreview();
    }
}
