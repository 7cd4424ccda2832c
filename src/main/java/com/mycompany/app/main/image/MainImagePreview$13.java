/*
 * Universal Image Loader listener for bitmap loads. Failure hides the cover and shows the load
 * error, with no retry steps. Completion puts the bitmap in the image view with fit-center
 * scaling, marks the image shown and starts loading its info.
 */
package com.mycompany.app.main.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mycompany.app.main.MainItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MainImagePreview$13 extends SimpleImageLoadingListener {
    public final MainImagePreview preview;

    public MainImagePreview$13(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        // The guard checks the cover view, which is the first field this branch uses.
        if(this.preview.coverView == null) {
            return;
        }

        this.preview.coverView.hide(true);
        this.preview.showLoadError();
    }

    @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if(this.preview.imageView == null) {
            return;
        }

        this.preview.coverView.hide(true);
        this.preview.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The bitmap is set by hand here, unlike the Glide listeners, which leave the drawable for
        // Glide to deliver.
        this.preview.imageView.setImageBitmap(bitmap);
        this.preview.onImageShown();
        this.preview.loadImageInfo();
    }
}
