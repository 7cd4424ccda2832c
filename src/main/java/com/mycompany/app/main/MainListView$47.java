/*
 * Touch listener that returns a fixed answer: true takes every touch on the view, and false lets
 * each touch through to normal handling.
 */
package com.mycompany.app.main;

import android.view.MotionEvent;
import android.view.View;

class MainListView$47 implements View.OnTouchListener {
    public final boolean consumeTouch;

    public MainListView$47(boolean consumeTouch) {
        this.consumeTouch = consumeTouch;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.consumeTouch;
    }
}
