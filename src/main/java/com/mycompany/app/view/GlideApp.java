package com.mycompany.app.view;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The entry point for obtaining {@link GlideRequests} for an activity.
 */
public final class GlideApp {
    /**
     * The cast assumes Glide's manager for this activity is a GlideRequests.
     */
    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.b(activity).c(activity);
    }
}
