/*
 * Glide callback for the plain image load that InfoIconTask starts into tempView. On success it
 * keeps the drawable, resizes imageView, swaps the icon for imageView and posts InfoImageTask to
 * repeat the load into imageView.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

class InfoImageListener implements RequestListener<Drawable> {
    public final DialogInfo dialog;

    public InfoImageListener(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning true tells Glide the failure is handled, so the target gets no error drawable
        // and the color icon stays visible.
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable o, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable) o;
        // Null fields mean the dialog was dismissed while the image was loading.
        if (dialog.glideRequests == null || dialog.iconView == null) {
            return false;
        }
        dialog.drawable = resource;
        DialogInfo.resizeImage(dialog);
        dialog.iconView.setVisibility(View.GONE);
        dialog.imageView.setVisibility(View.VISIBLE);
        dialog.imageView.post(new InfoImageTask(this));
        // Returning false lets Glide still deliver the drawable to tempView, which stays
        // invisible.
        return false;
    }
}
