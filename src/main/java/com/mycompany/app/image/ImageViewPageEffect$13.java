/*
 * Image loading listener for the page being shown. On success it hides the cover, puts the bitmap
 * on the page and starts preloading the next page. On failure it may retry, swap in an alternate
 * path or blank a bad path, and otherwise shows the page without an image.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.compress.CompressUtilPdf;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageViewPageEffect$13 extends SimpleImageLoadingListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$13(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The view's tag carries the ViewItem this load belongs to.
        MainItem.ViewItem data = (MainItem.ViewItem) view.getTag();
        if (this.effect.coverView != null) {
            this.effect.coverView.hide(true);
        }
        this.effect.setPageImage(data, loadedImage);
        this.effect.preloadNext(data);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
        MainItem.ViewItem data = (MainItem.ViewItem) view.getTag();
        // On API 22 or older, a type 2 failure with either decode flag set reloads instead of
        // failing. With loadError off, clearing loadRetry limits this to one retry.
        if (Build.VERSION.SDK_INT <= 22 && this.effect.viewType == 2 && (CompressUtilPdf.loadError || CompressUtilPdf.loadRetry)) {
            CompressUtilPdf.loadRetry = false;
            this.effect.loadImage(data);
            return;
        }
        // For viewType 12 in loadMode 0, a failure first tries the path from getAltPath. It
        // updates both mCompress and the item, then reloads and returns early.
        if (this.effect.loadMode == 0) {
            if (this.effect.viewType == 12 && this.effect.mCompress != null && data != null && reason != null) {
                String pdfPath = MainUtil.getAltPath(data.path);
                // An alternate path equal to the current one would only repeat the failing load,
                // so it counts as having no alternate.
                if (!TextUtils.isEmpty(pdfPath) && !pdfPath.equals(data.path)) {
                    this.effect.mCompress.setPath(data.index, data.path, pdfPath);
                    data.path = pdfPath;
                    this.effect.loadImage(data);
                    return;
                } else if ((reason.getType().equals(FailReason.FailType.DECODING_ERROR) || reason.getType().equals(FailReason.FailType.IO_ERROR)) && !TextUtils.isEmpty(data.path) && !Compress.isImageFile(data.path, true, true)) {
                    this.effect.mCompress.setPath(data.index, data.path, "");
                }
            }
        } else if (data != null && this.effect.mWebLoad != null) {
            this.effect.mWebLoad.onProgress(data.index);
        }
        if (this.effect.coverView != null) {
            this.effect.coverView.hide(true);
        }
        // Mirrors the success path but with a null bitmap, and no preload of the next page follows
        // a failure.
        this.effect.setPageImage(data, null);
    }
}
