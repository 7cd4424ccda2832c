package com.mycompany.app.view;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The entry point for obtaining {@link GlideRequests} for a context.
 */
public final class GlideApp {
    /**
     * The cast holds because the app's Glide module builds every request manager as a
     * GlideRequests (com.bumptech.glide.GeneratedAppGlideModuleImpl).
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
