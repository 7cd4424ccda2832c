/*
 * Size listener that copies each new size reported by DialogDownInfo into the dialog's downSize
 * and refreshes the shown size through updateSize.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$26 implements DialogDownInfo.DownSizeListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$26(DialogDownUrl downUrl) {
        this.dialog = downUrl;
    }

    @Override
    public final void onDownSizeChanged(long size) {
        this.dialog.downSize = size;
        this.dialog.updateSize();
    }
}
