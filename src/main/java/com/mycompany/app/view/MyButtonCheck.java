/*
 * Check button drawn in layers. First comes a background in the normal or checked colour (the
 * pressed colour wins while pressed), then a frame line or a ring, then a drawn check box when no
 * images are set, then the image, and last a red news dot. setChecked and setCheckImage both pass
 * through updateImage, which picks checkRes or uncheckRes for the current state; the colour
 * setters only store a value and redraw. setPressed forces a redraw because the pressed colour
 * exists only in onDraw.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.main.MainApp;

/**
 * Check button. With images set it shows one image when checked and another when not; without
 * them it draws a check box, filled and ticked while checked. A background colour per state, a
 * pressed colour and a line around it are drawn behind; a red dot marks news.
 */
public class MyButtonCheck extends AppCompatImageView {
    public boolean checked;
    public int checkRes;
    public int uncheckRes;
    public int bgNorColor;
    public int bgCheckColor;
    public int bgPreColor;
    /**
     * checkColor is used for the filled box, the ring and the frame line while checked.
     */
    public int checkColor = 0xFF1E88E5;
    public int lineColor;
    public boolean noti;
    public Paint paint;
    public RectF rect;
    public Path tickPath;

    public MyButtonCheck(Context context) {
        super(context);
        init();
    }

    public MyButtonCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        tickPath = new Path();
        setScaleType(ImageView.ScaleType.CENTER);
    }

    public void setChecked(boolean checked, boolean anim) {
        // The state is set before updateImage so the new image is picked. With anim, the button
        // pops from 80% to full size over 150 ms.
        this.checked = checked;
        updateImage();
        if (anim) {
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
        }
        invalidate();
    }

    /**
     * Images for the checked and the unchecked state; 0 shows none.
     */
    public void setCheckImage(int checkRes, int uncheckRes) {
        this.checkRes = checkRes;
        this.uncheckRes = uncheckRes;
        updateImage();
    }

    public final void updateImage() {
        // A 0 for the current state clears the image, so only the drawn layers show.
        int res = checked ? checkRes : uncheckRes;
        if (res != 0) {
            setImageResource(res);
        } else {
            setImageDrawable(null);
        }
    }

    public void setBgColor(int norColor, int checkColor) {
        bgNorColor = norColor;
        bgCheckColor = checkColor;
        invalidate();
    }

    public void setBgNorColor(int color) {
        bgNorColor = color;
        invalidate();
    }

    public void setBgPreColor(int color) {
        bgPreColor = color;
        invalidate();
    }

    public void setCheckColor(int color) {
        checkColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setNoti(boolean noti) {
        if (this.noti == noti) {
            return;
        }
        this.noti = noti;
        invalidate();
    }

    /**
     * Shows or hides the button, fading when anim is set.
     */
    public void showIcon(boolean show, boolean anim) {
        animate().cancel();
        if (!anim) {
            setAlpha(1.0f);
            setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        // A hidden button starts transparent before the fade-in; a visible one fades from its
        // current alpha.
        if (show) {
            if (getVisibility() != View.VISIBLE) {
                setAlpha(0);
                setVisibility(View.VISIBLE);
            }
            animate().alpha(1.0f).setDuration(200).start();
        } else if (getVisibility() == View.VISIBLE) {
            animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                    // Alpha goes back to 1 after hiding, so a later show without anim is not left
                    // transparent.
                    setAlpha(1.0f);
                }
            }).start();
        }
    }

    public void release() {
        animate().cancel();
        setImageDrawable(null);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int color = checked ? bgCheckColor : bgNorColor;
        // The pressed colour applies only when it is set; 0 keeps the state colour.
        if (isPressed() && bgPreColor != 0) {
            color = bgPreColor;
        }
        // The stroke is at least 1 px, so low-density screens still get a visible line.
        float stroke = Math.max(1, MainApp.dp);
        if (color != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            rect.set(0, 0, width, height);
            canvas.drawRect(rect, paint);
        }
        if (lineColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(checked ? checkColor : lineColor);
            // The rectangle is inset by half the stroke so the whole line lies inside the view.
            rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
            canvas.drawRect(rect, paint);
        } else if (checked && bgCheckColor != 0) {
            // a coloured chip marks its checked state with a ring in the check colour
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 2);
            paint.setColor(checkColor);
            // With a double-width stroke inset by one stroke width, the ring's outer edge meets
            // the view's edge.
            rect.set(stroke, stroke, width - stroke, height - stroke);
            canvas.drawRect(rect, paint);
        }
        if (checkRes == 0 && uncheckRes == 0) {
            // the plain check box: 18 dp square in the centre
            float half = Math.min(Math.min(width, height) / 2.0f - stroke, stroke * 9);
            float cx = width / 2.0f;
            float cy = height / 2.0f;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            if (checked) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(checkColor);
                canvas.drawRoundRect(rect, stroke * 2, stroke * 2, paint);
                tickPath.reset();
                // The tick's three points scale with half, so the tick fits any box size.
                tickPath.moveTo(cx - half * 0.55f, cy);
                tickPath.lineTo(cx - half * 0.15f, cy + half * 0.4f);
                tickPath.lineTo(cx + half * 0.55f, cy - half * 0.4f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke * 2);
                paint.setColor(0xFFFFFFFF);
                canvas.drawPath(tickPath, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke * 2);
                paint.setColor(MainApp.isDark ? 0xFF9E9E9E : 0xFF757575);
                // Insetting by one stroke puts the double-width outline's outer edge at the filled
                // box's edge, so both states are the same size.
                rect.inset(stroke, stroke);
                canvas.drawRoundRect(rect, stroke * 2, stroke * 2, paint);
            }
        }
        // The image is drawn over the background layers and under the dot.
        super.onDraw(canvas);
        if (noti) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF44336);
            // The dot radius is a tenth of the short side: a 48 px button gets a 4.8 px dot
            // centred 9.6 px from the top and right edges.
            float dot = Math.min(width, height) / 10.0f;
            canvas.drawCircle(width - dot * 2, dot * 2, dot, paint);
        }
    }
}
