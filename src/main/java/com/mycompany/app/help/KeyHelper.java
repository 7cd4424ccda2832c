/*
 * Detects the soft keyboard by comparing the decor view's height with the bottom of the window's
 * visible frame on every global layout pass, and turns changes into shown, hidden and resized
 * callbacks. The constructor registers itself on the decor view; release must be called to
 * unregister it and drop the listener.
 */
package com.mycompany.app.help;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible frame and reports when the soft keyboard appears, hides or
 * changes its height.
 */
public class KeyHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyHelperListener {
        void onKeyboardShown();

        void onKeyboardHidden();

        void onKeyboardChanged();
    }

    public View rootView;
    public KeyHelperListener listener;
    public boolean shown;
    public int lastHeight;

    public KeyHelper(Activity activity, KeyHelperListener listener) {
        this.listener = listener;
        // Without a window nothing is registered, and onGlobalLayout would return at once because
        // rootView stays null.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        this.rootView = activity.getWindow().getDecorView();
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (this.rootView == null || this.listener == null) {
            return;
        }
        Rect rect = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(rect);
        int height = this.rootView.getHeight();
        // Skips passes made before the view has been measured.
        if (height == 0) {
            return;
        }
        // Example: a height of 2400 and a visible bottom of 1500 give 900, above 2400 / 6 = 400,
        // so the keyboard counts as shown.
        int keyHeight = height - rect.bottom;
        // A hidden area above a sixth of the window is taken as the keyboard.
        boolean shown = keyHeight > height / 6;
        // Only a change of state fires shown or hidden; lastHeight is reset with it so later
        // resizes compare against the new state.
        if (shown != this.shown) {
            this.shown = shown;
            this.lastHeight = keyHeight;
            if (shown) {
                this.listener.onKeyboardShown();
            } else {
                this.listener.onKeyboardHidden();
            }
        } else if (shown && keyHeight != this.lastHeight) {
            this.lastHeight = keyHeight;
            this.listener.onKeyboardChanged();
        }
    }

    public final void release() {
        if (this.rootView != null) {
            this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.rootView = null;
        }
        this.listener = null;
    }
}
