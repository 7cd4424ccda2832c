/*
 * Glide target for SVG images from loadImageAsync. The PictureDrawable is passed to onImageLoaded,
 * and ShareTask turns it into a bitmap before saving. A failure hides the progress view and shows
 * the image-failure toast. After dismiss() clears mContentView, both callbacks do nothing.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.request.transition.Transition;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyGlideTarget;

class DialogUrlLink$20 extends MyGlideTarget<PictureDrawable> {
    public final DialogUrlLink link;

    public DialogUrlLink$20(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onResourceReady(PictureDrawable resource, Transition<? super PictureDrawable> transition) {
        if (this.link.mContentView == null) {
            return;
        }
        DialogUrlLink.onImageLoaded(this.link, this.link.mImageUrl, null, null, resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        MyDialogLinear contentView = this.link.mContentView;
        if (contentView == null) {
            return;
        }
        contentView.setProgressVisible(false);
        MainUtil.showToast(this.link.mContext, R.string.image_fail);
    }
}
