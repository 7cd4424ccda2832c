/*
 * An AppCompatImageView that reports each new width and height, together with itself, to an
 * optional ImageSizeListener. The report comes after the view's own onSizeChanged has run, and
 * nothing happens while the listener is null.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.image.ImageSizeListener;

/**
 * Image view that reports its size changes.
 */
public class MySizeImage extends AppCompatImageView {
    public ImageSizeListener sizeListener;

    public MySizeImage(Context context) {
        super(context);
    }

    public MySizeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ImageSizeListener listener) {
        sizeListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(this, w, h);
        }
    }
}
