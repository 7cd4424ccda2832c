/*
 * Glide listener for non-SVG icon loads into the dialog's iconView.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.soulbrowser.R;

class DialogDownList$13 implements RequestListener<Drawable> {
    public final DialogDownList dialog;

    public DialogDownList$13(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (dialog.iconView == null) {
            return true;
        }
        // On failure the placeholder is restored, and returning true tells Glide the failure is
        // handled, so no error drawable is set on the target.
        dialog.iconView.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable into iconView as usual.
        return false;
    }
}
