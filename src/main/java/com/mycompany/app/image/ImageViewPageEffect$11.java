/*
 * Refreshes the control overlay from the effect's current state. It fills in a missing title from
 * the book path, pushes page count, index and position, and updates the GIF icon. Once the image
 * dimensions are known, it also resizes and redraws the overlay against the curl view.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$11 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$11(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        if (this.effect.controlView != null) {
            // The title is derived only once; a non-empty mTitle is kept as it is.
            if (TextUtils.isEmpty(this.effect.mTitle)) {
                if (this.effect.viewType == 1) {
                    this.effect.mTitle = MainUtil.getFileTitle(this.effect.context, this.effect.bookPath);
                } else {
                    this.effect.mTitle = MainUtil.getFileTitle(this.effect.context, this.effect.bookPath);
                }
            }
            this.effect.controlView.setTitle(this.effect.mTitle);
            this.effect.controlView.setPageInfo(this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
            this.effect.updateGifIcon();
            // A width or height of -1 or below skips the resize and redraw, so both dimensions
            // must be known first.
            if (this.effect.mImageWidth > -1 && this.effect.mImageHeight > -1) {
                int curlWidth = this.effect.mCurlView.getWidth();
                int curlHeight = this.effect.mCurlView.getHeight();
                // In landscape with pagePos 3 or 4, half the image width is passed, so a 2000x1400
                // image is sized as 1000x1400; otherwise the full width is used. The first
                // argument is the inverse of the RTL flag.
                if ((this.effect.pagePos != 3 && this.effect.pagePos != 4) || !MainUtil.isLandscape(this.effect.activity)) {
                    this.effect.controlView.updateSize(!MainUtil.isRtl(this.effect.activity), curlWidth, curlHeight, this.effect.mImageWidth, this.effect.mImageHeight);
                } else {
                    this.effect.controlView.updateSize(!MainUtil.isRtl(this.effect.activity), curlWidth, curlHeight, this.effect.mImageWidth / 2, this.effect.mImageHeight);
                }
                this.effect.controlView.updateView();
            }
        }
    }
}
