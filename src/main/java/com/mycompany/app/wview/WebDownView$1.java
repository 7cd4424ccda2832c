/*
 * Turns a held icon press into drag mode when the view is enabled, an icon is still pressed and no
 * long press has fired yet; it then fades the highlights and plays haptic feedback.
 */
package com.mycompany.app.wview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainUtil;

class WebDownView$1 extends GestureDetector.SimpleOnGestureListener {
    public final WebDownView view;

    public WebDownView$1(WebDownView view) {
        this.view = view;
    }

    @Override
    public final void onLongPress(MotionEvent arg0) {
        if (!view.enabled) {
            return;
        }
        if (!view.iconPressed) {
            return;
        }
        if (view.touchMode == 0) {
            return;
        }
        if (view.longPressed) {
            return;
        }
        // Zero mode means the later ACTION_UP posts no click.
        view.touchMode = 0;
        view.longPressed = true;
        view.resetIcons();
        MainUtil.performHaptic(view);
    }
}
