/*
 * Glide listener for PictureDrawable previews, mirroring DialogDownUrl$22. On success it stores
 * the picture as the placeholder and shows the image view on a software layer, then posts
 * DialogDownUrl$23$1 to reload. On failure it posts DialogDownUrl$23$2, at most once per dialog
 * through the errorShown flag.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

class DialogDownUrl$23 implements RequestListener<PictureDrawable> {
    public final DialogDownUrl dialog;

    public DialogDownUrl$23(DialogDownUrl downUrl) {
        this.dialog = downUrl;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // A failure is reported only when glideUrl is set, no error has been shown yet, and the
        // image parent exists.
        if (this.dialog.glideUrl == null || this.dialog.errorShown || this.dialog.imageParent == null) {
            return true;
        }
        // The flag is set before posting, so repeated failures queue a single report.
        this.dialog.errorShown = true;
        this.dialog.imageParent.post(new DialogDownUrl$23$2(this));
        // Returning true marks the failure as handled, so Glide skips the target's own failure
        // handling.
        return true;
    }

    @Override
    public final boolean onResourceReady(PictureDrawable obj, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        PictureDrawable resource = (PictureDrawable) obj;
        if (this.dialog.glideManager != null && this.dialog.progressView != null) {
            this.dialog.placeholder = resource;
            DialogDownUrl.onImageLoaded(this.dialog);
            this.dialog.progressView.setVisibility(8);
            this.dialog.infoView.setVisibility(8);
            // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the recorded Picture is drawn through a
            // software canvas.
            this.dialog.imageView.setLayerType(1, null);
            this.dialog.imageView.setVisibility(0);
            this.dialog.imageView.post(new DialogDownUrl$23$1(this));
        }
        // Returning false lets Glide still hand the picture to the target.
        return false;
    }
}
