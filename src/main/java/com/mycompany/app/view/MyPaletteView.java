/*
 * getColors and getStops choose the grey or palette tables by type, and both the gradient in
 * onDraw and getColorAt read them, so the colour reported matches the strip drawn. A touch maps x
 * to a place between the two end margins and asks getColorAt for the blended colour. It then
 * stores both through setColor and tells the listener. setColor(int) finds a place for a colour
 * given without one.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;

/**
 * Colour strip to pick from: the palette colours, or with type 3 the grey scale, blended along
 * the strip. A marker in the picked colour sits at the picked place; touching the strip moves it
 * and reports the place (0 to 1) and its colour.
 */
public class MyPaletteView extends View {
    public int type;
    /**
     * -1 until a colour is set; onDraw skips the marker while it is below 0.
     */
    public float pos = -1.0f;
    public int color;
    public int borderColor;
    public PaletteListener listener;
    public Paint paint;
    public RectF rect;

    public interface PaletteListener {
        void onColorChanged(float pos, int color);
    }

    public MyPaletteView(Context context) {
        super(context);
        init();
    }

    public MyPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
    }

    public void setListener(PaletteListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setBorder(int color) {
        borderColor = color;
        invalidate();
    }

    public final int[] getColors() {
        return type == 3 ? MainConst.grayscaleColors : MainConst.paletteColors;
    }

    public final float[] getStops() {
        return type == 3 ? MainConst.grayscaleStops : MainConst.paletteStops;
    }

    /**
     * A colour without a place: the marker goes to the stop of the nearest listed colour.
     */
    public void setColor(int color) {
        int[] colors = getColors();
        float[] stops = getStops();
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        // Loops over the shorter of the two tables.
        for (int i = 0; i < colors.length && i < stops.length; i++) {
            int red = ((colors[i] >> 16) & 0xFF) - ((color >> 16) & 0xFF);
            int green = ((colors[i] >> 8) & 0xFF) - ((color >> 8) & 0xFF);
            int blue = (colors[i] & 0xFF) - (color & 0xFF);
            // Squared RGB distance, with alpha ignored; on a tie the earlier entry is kept.
            // Example: (224, 16, 16) against (255, 0, 0) gives 31*31 + 16*16 + 16*16 = 1473.
            int distance = red * red + green * green + blue * blue;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        // The marker keeps the given colour, not the table's colour; empty tables put it at place
        // 0.
        setColor(stops.length > 0 ? stops[best] : 0, color);
    }

    public void setColor(float pos, int color) {
        this.pos = pos;
        this.color = color;
        invalidate();
    }

    public final int getColorAt(float place) {
        int[] colors = getColors();
        float[] stops = getStops();
        int count = Math.min(colors.length, stops.length);
        if (count == 0) {
            return 0;
        }
        // Places before the first stop take the first colour, and places past the last stop take
        // the last.
        if (place <= stops[0]) {
            return colors[0];
        }
        for (int i = 1; i < count; i++) {
            if (place <= stops[i]) {
                // Linear blend between neighbouring stops: with stops 0, 0.5 and 1, place 0.25
                // gives part 0.5, halfway between the first two colours.
                float part = (place - stops[i - 1]) / (stops[i] - stops[i - 1]);
                return ColorUtils.blendARGB(colors[i - 1], colors[i], part);
            }
        }
        return colors[count - 1];
    }

    public void release() {
        listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Down and move pick a colour; up and cancel are consumed without change, and other
        // actions are passed on.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        }
        // The margins are half the height, the same inset onDraw uses, so the marker lands under
        // the finger.
        float margin = getHeight() / 2.0f;
        float width = getWidth() - margin * 2;
        if (width <= 0) {
            return true;
        }
        // Clamped to 0..1. Example: with width 400 and height 40, the margin is 20 and the track
        // 360, so x 200 gives (200 - 20) / 360 = 0.5.
        float place = Math.max(0, Math.min(1, (event.getX() - margin) / width));
        int picked = getColorAt(place);
        setColor(place, picked);
        // Called on every down and move, not only on release.
        if (listener != null) {
            listener.onColorChanged(place, picked);
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float margin = height / 2.0f;
        if (width <= margin * 2) {
            return;
        }
        // The band is a third of the height, at least 4 px, with fully rounded ends; a height of
        // 40 gives about 13.3 px.
        float band = Math.max(4, height / 3.0f);
        rect.set(margin, (height - band) / 2, width - margin, (height + band) / 2);
        // Style is reset to fill because the previous draw left it at stroke.
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, getColors(), getStops(), Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, band / 2, band / 2, paint);
        // The shader is cleared so the marker fills in its plain colour.
        paint.setShader(null);
        if (pos < 0) {
            return;
        }
        float cx = margin + (width - margin * 2) * pos;
        // The marker radius is 0.8 of the margin, so the circle fits inside the view height.
        float radius = margin * 0.8f;
        paint.setColor(color);
        canvas.drawCircle(cx, height / 2.0f, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, MainApp.dp * 2));
        // A border colour of 0 falls back to the default outline colour.
        paint.setColor(borderColor != 0 ? borderColor : 0xFFFFFFFF);
        canvas.drawCircle(cx, height / 2.0f, radius, paint);
    }
}
