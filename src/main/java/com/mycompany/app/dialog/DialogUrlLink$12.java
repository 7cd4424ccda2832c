/*
 * Glide listener for the raster header image loaded by loadImage. On the first failure of a
 * network URL, it sets mFallbackTried and posts a second loadImage, which then omits the referrer.
 * Any later failure, or a failure for a non-network URL, shows the placeholder icon instead.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.soulbrowser.R;

class DialogUrlLink$12 implements RequestListener<Drawable> {
    public final DialogUrlLink link;

    public DialogUrlLink$12(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (link.mImageIcon == null) {
            // Returning true tells Glide the failure has been handled, so Glide does not apply its
            // own error drawable.
            return true;
        }
        if (URLUtil.isNetworkUrl(link.mImageUrl) && !link.mFallbackTried) {
            // The flag is set before posting, which limits the retry to one: the second failure
            // finds the flag already true.
            link.mFallbackTried = true;
            link.mImageIcon.post(new DialogUrlLink$12$1(this));
            return true;
        }
        link.mImageIcon.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide place the drawable into the view as usual.
        return false;
    }
}
