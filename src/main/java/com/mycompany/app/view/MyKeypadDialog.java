/*
 * Watches global layouts of the window's root view from attach until detach or release. On each
 * pass it compares the window height with the visible display frame to tell whether the keyboard
 * covers the window. keyShown holds the last answer, so the listener hears only changes and not
 * every layout pass. When keyActivity is set and has a window, its decor view supplies the height.
 */
package com.mycompany.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.mycompany.app.help.KeyHelper;

/**
 * Body of a dialog typed into with the keyboard; it tells its key listener when the keyboard
 * comes up over its window and when it goes away.
 */
public class MyKeypadDialog extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public Activity keyActivity;
    public KeyHelper.KeyHelperListener keyListener;
    public boolean keyShown;
    public Rect frame;

    public MyKeypadDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        frame = new Rect();
    }

    public MyKeypadDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical is the default only when the XML gives no android:orientation, so an explicit
        // layout value is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
        frame = new Rect();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        if (keyListener == null) {
            return;
        }
        View root = keyActivity != null && keyActivity.getWindow() != null
                ? keyActivity.getWindow().getDecorView() : getRootView();
        int height = root.getHeight();
        // Before the first layout the height is 0, so no answer can be given yet.
        if (height == 0) {
            return;
        }
        // The visible frame's bottom marks where the keyboard starts: with height 2400 and bottom
        // 1500, 900 px are hidden, which is above 2400 / 6 = 400, so the keyboard counts as shown.
        getWindowVisibleDisplayFrame(frame);
        // A hidden area above a sixth of the window is taken as the keyboard.
        boolean shown = height - frame.bottom > height / 6;
        if (shown == keyShown) {
            return;
        }
        keyShown = shown;
        if (shown) {
            keyListener.onKeyboardShown();
        } else {
            keyListener.onKeyboardHidden();
        }
    }

    /**
     * With the listener cleared, any later layout callback returns at once; keyShown is kept.
     */
    public void release() {
        getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        keyActivity = null;
        keyListener = null;
    }
}
