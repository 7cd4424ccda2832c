/*
 * Runnable posted by the PictureDrawable load listener after the referer is cleared. Unlike the
 * URL retry, it reloads through reloadPicture rather than reloadImage.
 */
package com.mycompany.app.main.image;

import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;

/**
 * Glide listener for PictureDrawable loads that follows the same retry chain as the Drawable
 * listener: an invalidated-mark retry, one converted-URL retry, a retry without the referer, and
 * finally the fallback screen or an error. It also manages the image view's layer type. A shown
 * picture gets a software layer, and any failure resets the layer to none. On success it reads the
 * picture's intrinsic width and height itself, then starts a thread that only fetches the byte
 * size and shows the info.
 */
class MainImagePreview$12 implements RequestListener<PictureDrawable> {
    public final MainImagePreview preview;

    public MainImagePreview$12(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(GlideException exception, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        if(this.preview.imageView == null) {
            return true;
        }

        // Drops the software layer that an earlier onResourceReady may have set, before any retry
        // or error display.
        this.preview.imageView.setLayerType(View.LAYER_TYPE_NONE, null);
        if(exception != null) {
            String message = exception.toString();
            if(!TextUtils.isEmpty(message) && message.contains("Mark has been invalidated")) {
                MainImagePreview.retryLoad(this.preview, this.preview.imagePath);
                return true;
            }
        }

        // retry once with the converted URL
        if(this.preview.isRemote && !this.preview.urlRetried) {
            // Marked before converting, so a later failure moves on to the referer step instead of
            // converting again.
            this.preview.urlRetried = true;
            String url = MainUtil.convertUrl(this.preview.imagePath);
            if(!TextUtils.isEmpty(url) && !url.equals(this.preview.imagePath)) {
                this.preview.imagePath = url;
                this.preview.imageView.post(new MainImagePreview$12$1(this));
                return true;
            }
        }

        // retry without the referer
        if(this.preview.isRemote && !TextUtils.isEmpty(this.preview.referer)) {
            boolean isApi28OrNewer = MainConst.isApi28OrNewer;
            this.preview.referer = null;
            // The referer is already null here, so a further failure reaches the fallback or error
            // branch below.
            this.preview.imageView.post(new MainImagePreview$12$2(this));

            return true;
        }

        this.preview.coverView.hide(true);
        // A non-empty fallback path reopens the main screen with that path and finishes this one.
        // Otherwise an error is shown.
        if(!TextUtils.isEmpty(this.preview.fallbackPath)) {
            Intent intent = MainUtil.getMainIntent(this.preview.getApplicationContext());
            intent.putExtra("EXTRA_PATH", this.preview.fallbackPath);
            intent.addFlags(67108864);
            this.preview.startActivity(intent);
            this.preview.finish();
        }
        else {
            this.preview.showLoadError();
        }

        return true;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        if(this.preview.imageView == null) {
            return false;
        }

        this.preview.coverView.hide(true);
        // Pictures are drawn here with a software layer; this is the layer the failure path
        // resets.
        this.preview.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.preview.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.preview.onImageShown();
        // A null infoView means the info line has not been shown yet. The size thread fills only
        // imageSize, so width and height come from the drawable.
        if(this.preview.imageView != null && this.preview.infoView == null && !TextUtils.isEmpty(this.preview.imagePath)) {
            this.preview.imageWidth = ((PictureDrawable)resource).getIntrinsicWidth();
            this.preview.imageHeight = ((PictureDrawable)resource).getIntrinsicHeight();
            // Zeroing the size means that, if the thread cannot get a length, the info line shows
            // only width x height. The size text appears only when imageSize is above zero.
            this.preview.imageSize = 0L;
            new MainImagePreview$18(this.preview).start();
        }
        return false;
    }
}
