/*
 * Glide callback for the url image load that DialogInfo.loadIcon starts into tempView. The first
 * failure with an imageUrl sets urlFailed and posts InfoUrlRetry, which calls loadIcon again
 * without a thumb. Later failures stop there. Success keeps the drawable, resizes imageView, swaps
 * it in for the icon and posts InfoUrlTask.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

class InfoUrlListener implements RequestListener<Drawable> {
    public final DialogInfo dialog;

    public InfoUrlListener(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // retry once with urlFailed set
        if (dialog.imageUrl != null && !dialog.urlFailed) {
            // After dismiss, tempView is null, so no retry is posted.
            View view = dialog.tempView;
            if (view != null) {
                dialog.urlFailed = true;
                view.post(new InfoUrlRetry(this));
            }
        }
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable o, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable) o;
        if (dialog.glideRequests == null || dialog.iconView == null) {
            return false;
        }
        dialog.drawable = resource;
        DialogInfo.resizeImage(dialog);
        dialog.iconView.setVisibility(View.GONE);
        dialog.imageView.setVisibility(View.VISIBLE);
        dialog.imageView.post(new InfoUrlTask(this));
        return false;
    }
}
