/*
 * Glide listener for SVG icon loads, which switches iconView between a software layer and no layer
 * depending on whether the picture loaded.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.soulbrowser.R;

class DialogDownList$14 implements RequestListener<PictureDrawable> {
    public final DialogDownList dialog;

    public DialogDownList$14(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        if (dialog.iconView == null) {
            return true;
        }
        // The software layer is switched off again before the placeholder icon is drawn; returning
        // true marks the failure as handled.
        dialog.iconView.setLayerType(View.LAYER_TYPE_NONE, null);
        dialog.iconView.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
        return true;
    }

    @Override
    public final boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        if (dialog.iconView != null) {
            // The SVG picture is drawn with a software layer, and returning false still lets Glide
            // set the drawable into iconView.
            dialog.iconView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return false;
    }
}
