/*
 * Handles the page-scroll viewer's text-entry dialog: applying stores the entered text, closes the
 * dialog and reloads the book; cancelling clears the input and shows the controls.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogEditText;

class ImageViewPageScroll$9 implements DialogEditText.EditTextListener {
    public final ImageViewPageScroll scroll;

    public ImageViewPageScroll$9(ImageViewPageScroll scroll) {
        this.scroll = scroll;
    }

    @Override
    public final void onApply(String text) {
        this.scroll.inputText = text;
        this.scroll.closeDialog();
        this.scroll.loadBook(false);
    }

    @Override
    public final void onCancel() {
        ImageViewPageScroll.clearInput(this.scroll);
        ImageViewPageScroll.showControl(this.scroll, false, true);
    }
}
