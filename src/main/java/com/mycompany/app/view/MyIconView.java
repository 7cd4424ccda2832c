/*
 * Alpha follows two inputs, maxAlpha and enabledState, combined in updateAlpha and setIconState:
 * enabled gives maxAlpha, disabled gives 0.3 times it. updateIcon picks the icon in order
 * (download, full-screen, then the search engine) and always ends by reapplying alpha. onDraw
 * paints a circular shade under the image while pressed or selected. setPressed invalidates so
 * that the shade follows the touch.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

/**
 * Small icon button of the address bar (search engine and edit icons) and of the page overlay
 * (download and full-screen icons).
 * It shades while pressed, dims while disabled, and can be selected.
 */
public class MyIconView extends AppCompatImageView {
    public static final float DISABLED_ALPHA = 0.3f;

    public int bgPreColor;
    public float maxAlpha = 1.0f;
    public boolean enabledState = true;
    public boolean selectedMode;
    public boolean useBg;
    public boolean downIcon;
    public boolean fullIcon;
    public Paint paint;

    public MyIconView(Context context) {
        super(context);
        init();
    }

    public MyIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Colour of icons and text on a bar of the given colour; hint gives the fainter colour of
     * hints.
     */
    public static int getIconColor(int color, boolean hint) {
        // Alpha is forced to full before measuring, so a translucent colour is judged by its RGB
        // alone; a luminance above 0.5 counts as a light bar and gets the first colour of each
        // pair.
        boolean light = ColorUtils.calculateLuminance(color | 0xFF000000) > 0.5;
        if (hint) {
            return light ? 0x61000000 : 0x80FFFFFF;
        }
        return light ? -16777216 : -1;
    }

    public void setBgPreColor(int color) {
        bgPreColor = color;
        invalidate();
    }

    public void setMaxAlpha(float alpha) {
        maxAlpha = alpha;
        updateAlpha();
    }

    public void setDownIcon(boolean down) {
        downIcon = down;
        updateIcon();
    }

    public void setFullIcon(boolean full) {
        fullIcon = full;
        updateIcon();
    }

    /**
     * Puts the icon of its kind for the current theme; a plain icon shows the chosen search
     * engine.
     */
    public void updateIcon() {
        if (downIcon) {
            setImageResource(MainApp.isDark ? R.drawable.outline_download_dark_24 : R.drawable.outline_download_black_24);
        } else if (fullIcon) {
            setImageResource(MainApp.isDark ? R.drawable.outline_fullscreen_dark_24 : R.drawable.outline_fullscreen_black_24);
        } else if (PrefZtwo.engineId >= 0 && PrefZtwo.engineId < MainConst.searchEngineIconIds.length) {
            setImageResource(MainConst.searchEngineIconIds[PrefZtwo.engineId]);
        }
        updateAlpha();
    }

    /**
     * A disabled icon is dimmed and takes no clicks.
     */
    public void setIconState(boolean enabled, boolean anim) {
        enabledState = enabled;
        setClickable(enabled);
        // Example: maxAlpha 0.8 gives 0.8 when enabled and 0.24 when disabled.
        float alpha = enabled ? maxAlpha : maxAlpha * DISABLED_ALPHA;
        if (anim) {
            animate().alpha(alpha).setDuration(200).start();
        } else {
            setAlpha(alpha);
        }
    }

    /**
     * selected marks the icon with a shade; useBg shades it while pressed.
     */
    public void setIconMode(boolean selected, boolean useBg) {
        selectedMode = selected;
        this.useBg = useBg;
        invalidate();
    }

    /**
     * Shows or hides the icon, fading it when anim is set (the find bar calls setShown(false, true):
     * shown at once).
     */
    public void setShown(boolean anim, boolean shown) {
        animate().cancel();
        if (!anim) {
            // Without animation a hidden icon becomes INVISIBLE, so it keeps its place in the
            // layout.
            setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (shown) {
                // Restores the alpha that an earlier animated hide left at 0.
                updateAlpha();
            }
            return;
        }
        if (shown) {
            setAlpha(0f);
            setVisibility(View.VISIBLE);
            // Fades from 0 to the same alpha updateAlpha would set, so a disabled icon arrives
            // dimmed.
            animate().alpha(enabledState ? maxAlpha : maxAlpha * DISABLED_ALPHA).setDuration(200).start();
        } else {
            animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Alpha stays 0 here; a later shown call resets it.
                    setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    public final void updateAlpha() {
        setAlpha(enabledState ? maxAlpha : maxAlpha * DISABLED_ALPHA);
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
        int color = 0;
        // A press shows the shade only when useBg is set or a press colour is given, and a
        // non-zero bgPreColor wins over the theme shade; otherwise only a selected icon gets the
        // theme shade.
        if (isPressed() && (useBg || bgPreColor != 0)) {
            color = bgPreColor != 0 ? bgPreColor : (MainApp.isDark ? 0x26FFFFFF : 0x14000000);
        } else if (selectedMode) {
            color = MainApp.isDark ? 0x26FFFFFF : 0x14000000;
        }
        if (color != 0) {
            paint.setColor(color);
            // The circle fills the shorter side, so a 48 by 40 view gets radius 20 centred at (24,
            // 20); it is drawn before super.onDraw so the image sits on top.
            float radius = Math.min(getWidth(), getHeight()) / 2.0f;
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
        }
        super.onDraw(canvas);
    }
}
