/*
 * Picture variant of DialogDownUrl$22$1, posted by DialogDownUrl$23. It reloads the image view as
 * a PictureDrawable with the drawable that just arrived as the placeholder, choosing glideUrl when
 * set and downUrl otherwise.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.RequestBuilder;

class DialogDownUrl$23$1 implements Runnable {
    public final DialogDownUrl$23 requestListener;

    public DialogDownUrl$23$1(DialogDownUrl$23 listener) {
        this.requestListener = listener;
    }

    @Override
    public final void run() {
        // Nothing happens unless the Glide manager, the stored placeholder and the image view are
        // all still present.
        if (requestListener.dialog.glideManager != null && requestListener.dialog.placeholder != null && requestListener.dialog.imageView != null) {
            requestListener.dialog.glideManager.clear(requestListener.dialog.imageParent);
            // as(PictureDrawable.class) keeps the reload on the same picture decoding path as the
            // first load.
            if (requestListener.dialog.glideUrl != null) {
                ((RequestBuilder) requestListener.dialog.glideManager.as(PictureDrawable.class).load(requestListener.dialog.glideUrl).placeholder(requestListener.dialog.placeholder)).into(requestListener.dialog.imageView);
            } else {
                ((RequestBuilder) requestListener.dialog.glideManager.as(PictureDrawable.class).load(requestListener.dialog.downUrl).placeholder(requestListener.dialog.placeholder)).into(requestListener.dialog.imageView);
            }
        }
    }
}
