/*
 * Gives onLoadCleared an empty body, so subclasses only implement onResourceReady and, if wanted,
 * onLoadFailed.
 */
package com.mycompany.app.view;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Glide target for callers that only handle the loaded resource and the failure.
 */
public abstract class MyGlideTarget<T> extends CustomTarget<T> {
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
