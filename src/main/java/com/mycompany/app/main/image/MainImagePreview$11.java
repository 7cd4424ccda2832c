/*
 * Glide listener for Drawable loads that works through a chain of retries before giving up. On
 * failure it first retries the same path when the error text mentions an invalidated mark. For
 * remote images it then tries once with a converted URL, and after that again without the referer.
 * Those two retries are posted to the image view as runnables that call reloadImage. When nothing
 * is left to try, it hides the cover and either reopens the main screen with the fallback path or
 * shows a load error. On success it hides the cover, fits the image and starts loading its info.
 */
package com.mycompany.app.main.image;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;

class MainImagePreview$11 implements RequestListener<Drawable> {
    public final MainImagePreview preview;

    public MainImagePreview$11(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A null image view means the screen is gone. Returning true tells Glide the failure is
        // handled, so Glide does not set the error on the target.
        if(this.preview.imageView == null) {
            return true;
        }
        if(exception != null) {
            String message = exception.toString();
            if(!TextUtils.isEmpty(message) && message.contains("Mark has been invalidated")) {
                MainImagePreview.retryLoad(this.preview, this.preview.imagePath);
                return true;
            }
        }

        // retry once with the converted URL
        if(this.preview.isRemote && !this.preview.urlRetried) {
            // The flag is set before converting, so this step runs at most once per path. A second
            // failure falls through to the referer step, even when the converted URL turned out
            // identical.
            this.preview.urlRetried = true;
            String url = MainUtil.convertUrl(this.preview.imagePath);
            if(!TextUtils.isEmpty(url) && !url.equals(this.preview.imagePath)) {
                // The retry goes ahead only for a non-empty URL that differs from the old path.
                // Otherwise it falls through to the referer step.
                this.preview.imagePath = url;
                this.preview.imageView.post(new MainImagePreview$11$1(this));
                return true;
            }
        }

        // retry without the referer
        if(this.preview.isRemote && !TextUtils.isEmpty(this.preview.referer)) {
            boolean isApi28OrNewer = MainConst.isApi28OrNewer;
            // Clearing the referer both makes the reload go without it and marks this step as
            // used. A further failure then reaches the final branch.
            this.preview.referer = null;
            this.preview.imageView.post(new MainImagePreview$11$2(this));
            return true;
        }

        this.preview.coverView.hide(true);
        // With a fallback path the screen hands over to the main intent and finishes. Otherwise
        // the error is shown in place.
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
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if(this.preview.imageView == null) {
            // Returning false lets Glide still deliver the drawable to the target as usual.
            return false;
        }

        this.preview.coverView.hide(true);
        this.preview.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.preview.onImageShown();
        this.preview.loadImageInfo();
        return false;
    }
}
