/*
 * Glide target for the bitmap that loadImageAsync decodes from a non-network, non-SVG URL. The
 * bitmap is the only non-null resource passed to onImageLoaded, so the share task saves it as a
 * picture. A failure hides the progress view and shows the image-failure toast. Nothing happens
 * after dismiss() has cleared mContentView.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyGlideTarget;

class DialogUrlLink$19 extends MyGlideTarget<Bitmap> {
    public final DialogUrlLink link;

    public DialogUrlLink$19(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (this.link.mContentView == null) {
            return;
        }
        DialogUrlLink.onImageLoaded(this.link, this.link.mImageUrl, null, resource, null);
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
