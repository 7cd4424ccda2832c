/*
 * Glide listener for bitmap-style image previews in DialogDownUrl. On success it keeps the loaded
 * drawable as the placeholder, swaps the progress and info views for the image view, and posts
 * DialogDownUrl$22$1 to reload. On failure it posts DialogDownUrl$22$2, at most once per dialog
 * because of the errorShown flag.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

class DialogDownUrl$22 implements RequestListener<Drawable> {
    public final DialogDownUrl dialog;

    public DialogDownUrl$22(DialogDownUrl downUrl) {
        this.dialog = downUrl;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failure is reported only when glideUrl is set, no error has been shown yet, and the
        // image parent exists.
        if (this.dialog.glideUrl == null || this.dialog.errorShown || this.dialog.imageParent == null) {
            return true;
        }
        // The flag is set before posting, so any further failures return early and only one error
        // report is queued.
        this.dialog.errorShown = true;
        this.dialog.imageParent.post(new DialogDownUrl$22$2(this));
        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is skipped.
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable) obj;
        if (this.dialog.glideManager != null && this.dialog.progressView != null) {
            this.dialog.placeholder = resource;
            DialogDownUrl.onImageLoaded(this.dialog);
            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
            this.dialog.progressView.setVisibility(8);
            this.dialog.infoView.setVisibility(8);
            this.dialog.imageView.setVisibility(0);
            this.dialog.imageView.post(new DialogDownUrl$22$1(this));
        }
        // Returning false lets Glide still deliver the resource to the target as usual.
        return false;
    }
}
