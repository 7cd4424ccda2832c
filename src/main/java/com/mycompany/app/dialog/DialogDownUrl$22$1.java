/*
 * Posted by DialogDownUrl$22 after a Drawable has loaded. It reloads the image into the dialog's
 * image view with Glide, using the drawable that just arrived as the placeholder so nothing blanks
 * out during the reload.
 */
package com.mycompany.app.dialog;

import com.bumptech.glide.RequestBuilder;

class DialogDownUrl$22$1 implements Runnable {
    public final DialogDownUrl$22 requestListener;

    public DialogDownUrl$22$1(DialogDownUrl$22 listener) {
        this.requestListener = listener;
    }

    @Override
    public final void run() {
        // Nothing happens unless the Glide manager, the stored placeholder and the image view are
        // all still present.
        if (requestListener.dialog.glideManager != null && requestListener.dialog.placeholder != null && requestListener.dialog.imageView != null) {
            // Any Glide request still tied to the image parent is cleared before the new load
            // starts.
            requestListener.dialog.glideManager.clear(requestListener.dialog.imageParent);
            // glideUrl takes priority; downUrl is the model only when glideUrl is null.
            if (requestListener.dialog.glideUrl != null) {
                ((RequestBuilder) requestListener.dialog.glideManager.load(requestListener.dialog.glideUrl).placeholder(requestListener.dialog.placeholder)).into(requestListener.dialog.imageView);
            } else {
                ((RequestBuilder) requestListener.dialog.glideManager.load(requestListener.dialog.downUrl).placeholder(requestListener.dialog.placeholder)).into(requestListener.dialog.imageView);
            }
        }
    }
}
