/*
 * Glide listener for SVG header images that loadPictureImage loads as a PictureDrawable. It
 * follows the same one-retry rule as the raster listener and shares the mFallbackTried flag with
 * it. On success, it switches the image view to a software layer before Glide draws the picture.
 * On the final failure, it returns the view to no layer and shows the placeholder.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.webkit.URLUtil;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.soulbrowser.R;

class DialogUrlLink$13 implements RequestListener<PictureDrawable> {
    public final DialogUrlLink link;

    public DialogUrlLink$13(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        if (link.mImageIcon == null) {
            return true;
        }
        // Only a network URL is retried, and only while mFallbackTried is false. The retry then
        // loads without the referrer.
        if (URLUtil.isNetworkUrl(link.mImageUrl) && !link.mFallbackTried) {
            link.mFallbackTried = true;
            link.mImageIcon.post(new DialogUrlLink$13$1(this));
            return true;
        }
        // This undoes any software layer left by an earlier successful picture load before the
        // placeholder icon is shown.
        link.mImageIcon.setLayerType(View.LAYER_TYPE_NONE, null);
        link.mImageIcon.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
        return true;
    }

    @Override
    public boolean onResourceReady(PictureDrawable drawable, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        if (link.mImageIcon != null) {
            // A PictureDrawable is drawn through a Picture, which needs software rendering on a
            // hardware-accelerated view. Returning false still lets Glide set the drawable.
            link.mImageIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return false;
    }
}
