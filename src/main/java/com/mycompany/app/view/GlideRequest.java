/*
 * Narrows Glide's request builder so that load keeps returning GlideRequest for chained calls;
 * GlideRequests.as creates each instance, passing its own Glide, manager and context.
 */
package com.mycompany.app.view;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Extends {@link RequestBuilder} so that its load methods return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so instances are created only from within this package, such as by
     * GlideRequests.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }
}
