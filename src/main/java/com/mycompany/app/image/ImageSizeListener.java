/*
 * Callback for a view's new size after layout.
 */
package com.mycompany.app.image;

import android.view.View;

/**
 * Told when a view's size changes (after layout).
 */
public interface ImageSizeListener {
    void onSizeChanged(View view, int width, int height);
}
