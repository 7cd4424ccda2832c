/*
 * Visibility is driven by show and hide, and each cancels any running fade first so the newest
 * call wins. fadeShown records the requested state even while a fade is still running. show
 * re-arms hideRunnable through hideDelayed, and the runnable calls hide with animation. So the
 * panel fades out showTime ms after the last show unless autoHide is off.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Control panel that fades in and out. Shown, it hides itself after showTime ms unless auto hide
 * is off; its visible listener hears each time it becomes visible.
 */
public class MyFadeRelative extends RelativeLayout {
    /**
     * Delay in ms before the automatic hide; it is read when hideDelayed posts, so a change does
     * not move a hide already pending.
     */
    public int showTime = 3000;
    public boolean autoHide = true;
    public boolean fadeShown;
    public MyFadeLinear.MyVisibleListener visibleListener;

    public MyFadeRelative(Context context) {
        super(context);
    }

    public MyFadeRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowTime(int time) {
        showTime = time;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        if (!autoHide) {
            // Turning auto hide off also drops a hide already posted, so a panel that is shown
            // stays shown.
            removeCallbacks(hideRunnable);
        }
    }

    public void setVisibleListener(MyFadeLinear.MyVisibleListener listener) {
        visibleListener = listener;
    }

    public boolean isFadeShown() {
        return fadeShown;
    }

    public void show(boolean anim) {
        animate().cancel();
        fadeShown = true;
        // A hide cut short by cancel never runs its end action, so the panel may still be VISIBLE
        // at part alpha; then the alpha is left alone and the fade resumes from there.
        if (getVisibility() != View.VISIBLE) {
            setAlpha(anim ? 0 : 1.0f);
            setVisibility(View.VISIBLE);
        }
        if (anim) {
            animate().alpha(1.0f).setDuration(200).start();
        } else {
            setAlpha(1.0f);
        }
        if (visibleListener != null) {
            visibleListener.onVisible();
        }
        if (autoHide) {
            hideDelayed();
        }
    }

    /**
     * byUser marks a hide the user asked for; only then does the visible listener hear of it.
     */
    public void hide(boolean anim, boolean byUser) {
        removeCallbacks(hideRunnable);
        animate().cancel();
        fadeShown = false;
        if (anim && getVisibility() == View.VISIBLE) {
            // Visibility goes to GONE only when the fade ends normally; if show cancels it first,
            // this action is skipped and the panel stays visible.
            animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                    setAlpha(1.0f);
                }
            }).start();
        } else {
            setVisibility(View.GONE);
        }
        if (byUser && visibleListener != null) {
            visibleListener.onVisible();
        }
    }

    public void hideDelayed() {
        // Removing first keeps at most one pending hide, so each call restarts the full delay.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, showTime);
    }

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(true, false);
        }
    };

    public void release() {
        // Stops the pending hide and the fade without changing visibility; with the listener
        // dropped, later show or hide calls no longer report.
        removeCallbacks(hideRunnable);
        animate().cancel();
        visibleListener = null;
    }
}
