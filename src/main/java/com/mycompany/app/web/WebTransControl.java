/*
 * A small translation bar inflated from layout. onFinishInflate finds its children, colors them
 * for the app theme and routes each button to the TransCtrlListener given to setListener.
 * setTransState shows the target language and which actions apply, and showView fades the bar in
 * or hides it. In view mode 0, dispatchDraw adds a triangle at posX on the bar's top or bottom
 * edge. release drops the listener but keeps the views.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

import java.util.Locale;

/**
 * The page translation's small bar: the target language (tap: translate), show the original,
 * the menu and close; a pointer to the button that opened it (view mode 0).
 */
public class WebTransControl extends FrameLayout {

    public interface TransCtrlListener {
        void onTransRestore();

        void onTransLanguage();

        void onTransClose();

        void showTransMenu(MyButtonImage button);
    }

    public TransCtrlListener listener;
    public View controlView;
    public MyButtonImage restoreButton;
    public TextView langView;
    public View progressView;
    public MyButtonImage menuButton;
    public MyButtonImage closeButton;
    public Paint paint;
    public int viewMode;
    public int posX;
    public int posY;

    public WebTransControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        controlView = findViewById(R.id.control_view);
        restoreButton = findViewById(R.id.restore_button);
        langView = findViewById(R.id.lang_view);
        progressView = findViewById(R.id.progress_view);
        menuButton = findViewById(R.id.menu_button);
        closeButton = findViewById(R.id.close_button);
        boolean dark = MainApp.isDark;
        controlView.setBackgroundColor(dark ? -14606047 : -460552);
        langView.setTextColor(dark ? -328966 : -16777216);
        restoreButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTransRestore();
            }
        });
        langView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTransLanguage();
            }
        });
        menuButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.showTransMenu(menuButton);
            }
        });
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTransClose();
            }
        });
        // An empty listener makes the bar clickable, so taps on its background are consumed
        // instead of reaching what lies below.
        setOnClickListener(v -> {
        });
    }

    public final void setListener(TransCtrlListener listener) {
        this.listener = listener;
    }

    // 0: over the page, pointing at its button; 1: inside a dialog
    public final void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    // state 1 translating, 3 translated
    public final void setTransState(String lang, int state, boolean auto) {
        if (langView == null) {
            return;
        }
        String name = null;
        if (!TextUtils.isEmpty(lang)) {
            // Locale.forLanguageTag gives the name in the device's default language, so "fr" shows
            // French on an English device. An empty tag or empty name shows the translate string
            // instead.
            name = Locale.forLanguageTag(lang).getDisplayName();
        }
        langView.setText(TextUtils.isEmpty(name) ? getContext().getString(R.string.translate) : name);
        // Progress shows only while state is 1. Restore works only at state 3; in any other state
        // it is disabled and dimmed to 0.4.
        progressView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        restoreButton.setEnabled(state == 3);
        restoreButton.setAlpha(state == 3 ? 1.0f : 0.4f);
    }

    public final void showView(boolean show) {
        // Cancels any running fade first, so it cannot keep changing alpha after a hide or
        // restart.
        animate().cancel();
        if (show) {
            setAlpha(0);
            setVisibility(View.VISIBLE);
            animate().alpha(1.0f).setDuration(150).start();
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the pointer sits on top, in the same color values as
        // controlView's background.
        super.dispatchDraw(canvas);
        if (viewMode != 0 || controlView == null) {
            return;
        }
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint.setColor(MainApp.isDark ? -14606047 : -460552);
        int size = MainApp.unitGap;
        Path path = new Path();
        // posY 0 points up from controlView's top, and any other value points down from its
        // bottom. The base is 2 × unitGap wide around posX, so unitGap 8 and posX 100 give a base
        // from 92 to 108 and a tip 8 past the edge.
        if (posY == 0) {
            path.moveTo(posX - size, controlView.getTop());
            path.lineTo(posX, controlView.getTop() - size);
            path.lineTo(posX + size, controlView.getTop());
        } else {
            path.moveTo(posX - size, controlView.getBottom());
            path.lineTo(posX, controlView.getBottom() + size);
            path.lineTo(posX + size, controlView.getBottom());
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    public final void release() {
        listener = null;
    }
}
