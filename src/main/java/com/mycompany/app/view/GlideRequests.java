package com.mycompany.app.view;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Extends {@link RequestManager} so that requests are built as {@link GlideRequest}
 * and applied options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
    protected GlideRequests() {
        super(null, null, null, null);
    }

    /**
     * Stored options are always GlideOptions: any other RequestOptions are copied onto a fresh
     * GlideOptions through a, so the casts in GlideOptions overrides hold.
     */
    @Override
    public final void t(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.t(requestOptions);
        } else {
            super.t(new GlideOptions().a(requestOptions));
        }
    }

    @Override
    public final RequestBuilder m() {
        return (GlideRequest) super.m();
    }

    @Override
    public final GlideRequest e() {
        return (GlideRequest) super.e();
    }

    @Override
    public final GlideRequest a(Class cls) {
        return new GlideRequest<>(this.c, this, cls, e);
    }

    @Override
    public final RequestBuilder p(Object obj) {
        return (GlideRequest) super.p(obj);
    }

    @Override
    public final RequestBuilder q(String string) {
        return (GlideRequest) super.q(string);
    }

    /**
     * This goes through m and then L, so resource id loads start from the same builder that m
     * returns.
     */
    public final GlideRequest loadResourceId(Integer integer) {
        return (GlideRequest) m().L(integer);
    }

    /**
     * One static options object is shared by every asFile request; once D is set, the null check
     * skips building it and C_2 reuses it.
     */
    public final GlideRequest asFile() {
        GlideRequest request = a(File.class);

        // Shared options are created lazily on first use.
        if (RequestOptions.D == null) {
            RequestOptions.D =
                (RequestOptions) ((RequestOptions) new RequestOptions().w(true))
                    .b();
        }
        return (GlideRequest) request.C_2(RequestOptions.D);
    }
}
