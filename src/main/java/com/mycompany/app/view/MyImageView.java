/*
 * Holds the layout and overlay state a list adapter sets: setImageSize and the fit flags feed
 * onMeasure, and setState feeds onDraw. setFadeIn makes each new drawable fade in. onMeasure reads
 * parentView's current width and height, so the parent must already be laid out for the sizes to
 * mean anything.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.main.MainApp;

/**
 * One page of the image list. With useSize it takes the height that the image's size gives at the
 * list's width (fitWidth) or the list's height (fitHeight), so pages keep their place while they
 * load; state 2 draws a loading ring with the page's name, state 1 a failure cross.
 */
public class MyImageView extends AppCompatImageView {
    public final int angle;
    public boolean useSize;
    public int imageWidth;
    public int imageHeight;
    public boolean fitWidth;
    public boolean fitHeight;
    public int rotation;
    public boolean isRtl;
    public boolean preProcess;
    public boolean fadeIn;
    public int state;
    public String statePath;
    public ViewGroup parentView;
    public Paint paint;

    public MyImageView(Context context, int angle) {
        super(context);
        this.angle = angle;
        init();
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        angle = 1;
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setParentView(ViewGroup parent) {
        parentView = parent;
    }

    public void setPreProcess(boolean preProcess) {
        this.preProcess = preProcess;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        requestLayout();
    }

    /**
     * 0 : loaded, 1 : failed, 2 : loading (path names the page).
     */
    public void setState(int state, String path) {
        this.state = state;
        statePath = path;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Only non-null drawables fade, each from alpha 0; clearing the image with null leaves
        // alpha as it was.
        if (drawable != null && fadeIn) {
            setAlpha(0f);
            animate().alpha(1.0f).setDuration(200).start();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without useSize or a parent, the normal ImageView measure applies.
        if (!useSize || parentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        int width = imageWidth;
        int height = imageHeight;
        // An odd rotation counts as a quarter turn, so width and height swap before scaling.
        if (rotation % 2 == 1) {
            width = imageHeight;
            height = imageWidth;
        }
        int measuredWidth = parentWidth;
        int measuredHeight = parentHeight;
        // Example: a 1000 by 1500 image in a 720-wide list measures 720 by round(720 * 1500 /
        // 1000) = 1080; with fitHeight alone the width is scaled from the parent height instead. A
        // zero or negative image size keeps the parent's full size.
        if (width > 0 && height > 0) {
            if (fitHeight && !fitWidth) {
                measuredWidth = Math.round((float) parentHeight * width / height);
            } else {
                measuredHeight = Math.round((float) parentWidth * height / width);
            }
        }
        // The measure specs are ignored, and each side is kept at least 1 px, so a parent not yet
        // laid out still gives a 1 px side.
        setMeasuredDimension(Math.max(1, measuredWidth), Math.max(1, measuredHeight));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay draws after the image so it sits on top; any state other than 0 and 1 draws
        // the loading ring.
        if (state == 0) {
            return;
        }
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // At least 8 px; at dp 3 both the ring radius and the half-arm of the cross are 48 px.
        float size = Math.max(8, MainApp.dp * 16);
        paint.setColor(MainApp.isDark ? 0xFFBDBDBD : 0xFF757575);
        paint.setStrokeWidth(Math.max(2, MainApp.dp * 2));
        if (state == 1) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(cx - size, cy - size, cx + size, cy + size, paint);
            canvas.drawLine(cx - size, cy + size, cx + size, cy - size, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, size, paint);
        if (!TextUtils.isEmpty(statePath)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(Math.max(10, MainApp.minTextSize));
            // Only the part after the last '/' is shown: "a/b/c.jpg" gives "c.jpg", and a path
            // without '/' shows whole because lastIndexOf gives -1.
            String name = statePath.substring(statePath.lastIndexOf('/') + 1);
            // The baseline sits one text size below twice the ring size from the centre, so the
            // name clears the ring.
            canvas.drawText(name, cx, cy + size * 2 + paint.getTextSize(), paint);
        }
    }
}
