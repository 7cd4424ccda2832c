/*
 * Handles the password prompt. Applying stores the entered text as the password, closes the prompt
 * and loads the book again with false. Cancelling clears the password and calls setLoadResult with
 * false and true.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogEditText;

class ImageViewPageEffect$8 implements DialogEditText.EditTextListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$8(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onApply(String newName) {
        this.effect.password = newName;
        this.effect.dismissPasswordDialog();
        this.effect.loadBook(false);
    }

    @Override
    public final void onCancel() {
        ImageViewPageEffect.clearPassword(this.effect);
        ImageViewPageEffect.setLoadResult(this.effect, false, true);
    }
}
