/*
 * Fades itself in or out over 200 ms, setting frameShown to the requested state at once rather
 * than when the fade ends. The listener hears onFadeChanged before each fade and onFadeEnd after
 * it. release cancels the fade and sends onFadeCancel.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that fades in and out: a guide laid over a page, or a control frame toggled by taps. Its
 * listener hears when a fade starts and ends.
 */
public class MyFadeFrame extends FrameLayout {
    public MyFadeListener listener;
    public boolean frameShown = true;

    public MyFadeFrame(Context context) {
        super(context);
    }

    public MyFadeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MyFadeListener listener) {
        this.listener = listener;
    }

    public boolean isFrameShown() {
        return frameShown;
    }

    public void showFrame(final boolean show) {
        // Cancelling drops the previous fade's end action, so a hide interrupted by show never
        // sets GONE; the new fade starts from the current alpha.
        animate().cancel();
        frameShown = show;
        if (listener != null) {
            listener.onFadeChanged(show, true);
        }
        if (show) {
            if (getVisibility() != View.VISIBLE) {
                setAlpha(0);
                setVisibility(View.VISIBLE);
            }
        }
        animate().alpha(show ? 1.0f : 0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!show) {
                    setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onFadeEnd(show);
                }
            }
        }).start();
    }

    public void release() {
        animate().cancel();
        if (listener != null) {
            MyFadeListener fadeListener = listener;
            // Cleared before the call, so the listener is told once and hears nothing more.
            listener = null;
            fadeListener.onFadeCancel();
        }
    }
}
