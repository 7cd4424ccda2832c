/*
 * A FrameLayout that forwards every size change to an optional ImageSizeListener. It passes itself
 * along with the new width and height, so one listener can serve several views. The listener may
 * be null and is called after the frame's own size handling.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mycompany.app.image.ImageSizeListener;

/**
 * FrameLayout that reports its size changes.
 */
public class MySizeFrame extends FrameLayout {
    public ImageSizeListener sizeListener;

    public MySizeFrame(Context context) {
        super(context);
    }

    public MySizeFrame(Context context, AttributeSet attrs) {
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
