/*
 * A root RelativeLayout that colours its window's status bar and chooses light or dark status-bar
 * icons from that colour's luminance. It also forwards its size changes to an optional
 * ImageSizeListener. setWindow applies the default colour for the current theme; setWindowColor
 * does the work and can be called with any colour.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.MainApp;

/**
 * Root layout of a full-screen page that keeps its window's status bar in the page's colour, with
 * dark icons on a light colour.
 */
public class MyStatusRelative extends RelativeLayout {
    public ImageSizeListener statusListener;

    public MyStatusRelative(Context context) {
        super(context);
    }

    public MyStatusRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindow(Window window) {
        // Black in dark mode, otherwise the fixed colour given here.
        setWindowColor(window, MainApp.isDark ? Color.BLACK : -460552);
    }

    public void setWindowColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Alpha is forced to opaque before measuring, so a translucent colour is judged by its RGB
        // alone. Above half luminance the light-status-bar flag is set, asking for dark icons;
        // otherwise it is cleared. All other system UI flags are kept.
        if (ColorUtils.calculateLuminance(color | 0xFF000000) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (statusListener != null) {
            statusListener.onSizeChanged(this, w, h);
        }
    }
}
