/*
 * Glide callback for SVG loads started by DialogInfo.loadSvgImage. The first failure sets
 * urlFailed and posts InfoSvgRetry, which reloads without the thumb. A second failure, or a
 * failure with no imageUrl, ends loading with the color icon left in place. Success mirrors the
 * plain image path but posts InfoSvgTask.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

class InfoSvgListener implements RequestListener<PictureDrawable> {
    public final DialogInfo dialog;

    public InfoSvgListener(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // retry once with urlFailed set
        if (dialog.imageUrl != null && !dialog.urlFailed) {
            // After dismiss, tempView is null, so no retry is posted and urlFailed stays
            // unchanged.
            View view = dialog.tempView;
            if (view != null) {
                dialog.urlFailed = true;
                view.post(new InfoSvgRetry(this));
            }
        }
        return true;
    }

    @Override
    public final boolean onResourceReady(PictureDrawable o, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        PictureDrawable resource = (PictureDrawable) o;
        if (dialog.glideRequests == null || dialog.iconView == null) {
            return false;
        }
        dialog.drawable = resource;
        DialogInfo.resizeImage(dialog);
        dialog.iconView.setVisibility(View.GONE);
        // The view is switched to a software layer before it shows the PictureDrawable.
        dialog.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dialog.imageView.setVisibility(View.VISIBLE);
        dialog.imageView.post(new InfoSvgTask(this));
        return false;
    }
}
