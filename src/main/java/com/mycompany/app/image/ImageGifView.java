/*
 * Shows an animated GIF in a full-size overlay with a still image beneath it. loadGif builds the
 * two child views once and fills the still from the given bitmap or through the listener. It then
 * resolves the image source on a worker thread and posts it back to the UI thread. showGif hands
 * that source to Glide, and onLoaded hides the still on success and reports the outcome. The
 * opened flag guards each step, so a close or release during loading stops later work; release
 * stops playback and drops the drawable.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.view.MyImageView;

/**
 * Plays one animated GIF page over the viewer: a still of it shows first, the animation when it
 * is decoded (Glide). Back closes it.
 */
public class ImageGifView extends FrameLayout {
    public interface GifListener {
        void onGifClose();

        void onGifLoad(boolean success);

        void onGifPreview(MyImageView imageView);
    }

    public MyImageView previewView;
    public ImageView gifImage;
    public GifListener listener;
    public String gifPath;
    /**
     * Set by loadGif and cleared by close and release; showGif ignores results once it is false.
     */
    public boolean opened;

    public ImageGifView(Context context) {
        super(context);
    }

    public ImageGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean isOpened() {
        return opened;
    }

    /**
     * bitmap is the still shown while the animation loads; without it the listener fills the
     * preview.
     */
    public final void loadGif(Context context, String path, String referer, Bitmap bitmap, boolean animate, GifListener listener) {
        this.listener = listener;
        this.gifPath = path;
        opened = true;
        setBackgroundColor(PrefImage.mBackColor);
        setClickable(true);
        // Children are built only on the first load and reused later; the GIF image is added last
        // so it draws above the still.
        if (previewView == null) {
            previewView = new MyImageView(context, 1);
            addView(previewView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            gifImage = new ImageView(context);
            gifImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(gifImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (MainUtil.isValidBitmap(bitmap)) {
            previewView.setImageBitmap(bitmap);
        } else if (listener != null) {
            listener.onGifPreview(previewView);
        }
        if (animate) {
            // Fades the overlay in over 200 ms from fully transparent.
            setAlpha(0);
            animate().alpha(1).setDuration(200).start();
        }
        new Thread() {
            @Override
            public void run() {
                Object model;
                // Network addresses become a Glide URL carrying the referer; any other path is
                // read into a byte array through Compress.
                if (URLUtil.isNetworkUrl(path)) {
                    model = MainUtil.getGlideUrl(path, referer);
                } else {
                    model = Compress.readBytes(Compress.openPage(path));
                }
                // View.post returns to the UI thread, where the Glide request is started.
                post(() -> showGif(model));
            }
        }.start();
    }

    public final void showGif(Object model) {
        // A close before the source arrives drops the result.
        if (!opened || gifImage == null) {
            return;
        }
        // A null source, such as a failed read, is reported as a failure without calling Glide.
        if (model == null) {
            onLoaded(false);
            return;
        }
        Glide.with(getContext()).asGif().load(model).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                onLoaded(false);
                // Returning false lets Glide continue its own handling, which on success places
                // the drawable into gifImage.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                onLoaded(true);
                return false;
            }
        }).into(gifImage);
    }

    public final void onLoaded(boolean success) {
        if (success && previewView != null) {
            // On failure the still stays visible in place of the animation.
            previewView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onGifLoad(success);
        }
    }

    /**
     * Leaves the viewer: the listener takes the view away, else it removes itself.
     */
    public final void close() {
        opened = false;
        // With a listener, removing and releasing the view is left to it.
        if (listener != null) {
            listener.onGifClose();
            return;
        }
        release();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public final void release() {
        opened = false;
        listener = null;
        if (gifImage != null) {
            // A playing GifDrawable is stopped before the image is cleared.
            Drawable drawable = gifImage.getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
            gifImage.setImageDrawable(null);
        }
    }
}
