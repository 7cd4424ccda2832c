package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

/**
 * Listener for the item.url load started by InfoIconTask. A failure returns true and leaves the
 * plain icon in place.
 */
class InfoImageListener implements RequestListener<Drawable> {
    public final DialogInfo dialog;

    public InfoImageListener(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean a(GlideException e) {
        return true;
    }

    @Override
    public final void e(Object o) {
        Drawable resource = (Drawable) o;
        if (dialog.glideRequests == null || dialog.iconView == null) {
            return;
        }
        dialog.drawable = resource;
        DialogInfo.resizeImage(dialog);
        dialog.iconView.setVisibility(View.GONE);
        dialog.imageView.setVisibility(View.VISIBLE);
        // Posted so the imageView load starts after the size set by resizeImage.
        dialog.imageView.post(new InfoImageTask(this));
    }
}
