/*
 * Size listener on the ad frame. Every size change triggers a layout refresh of the dialog, and
 * the reported width and height are ignored.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class DialogViewRead$2 implements ImageSizeListener {
    public final DialogViewRead read;

    public DialogViewRead$2(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onSizeChanged(View view, int i, int i2) {
        this.read.refreshLayout();
    }
}
