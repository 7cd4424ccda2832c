package com.mycompany.app.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/*
  A class for building {@link RequestOptions} objects. */
public final class GlideOptions extends RequestOptions {
    /**
     * Each override here only narrows the parent's result to GlideOptions, so every cast holds
     * only while the super call returns a GlideOptions.
     */
    @Override
    public final BaseRequestOptions A() {
        return (GlideOptions) super.A();
    }

    @Override
    public final GlideOptions a(BaseRequestOptions requestOptions) {
        return (GlideOptions) super.a(requestOptions);
    }

    @Override
    public final BaseRequestOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    public final BaseRequestOptions c_3() {
        return (GlideOptions) super.c_3();
    }

    /**
     * clone goes through c_3 rather than super.clone, so both copy paths match and return a
     * GlideOptions.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public final Object clone() {
        return (GlideOptions) super.c_3();
    }

    @Override
    public final BaseRequestOptions d(Class cls) {
        return (GlideOptions) super.d(cls);
    }

    @Override
    public final BaseRequestOptions e(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super
            .e(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions f(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.f(downsampleStrategy);
    }

    /**
     * This sets w directly and returns this without calling super, so only that one field changes
     * and the instance itself is returned.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final BaseRequestOptions h() {
        w = true;
        return this;
    }

    @Override
    public final BaseRequestOptions i() {
        return (GlideOptions) super.i();
    }

    @Override
    public final BaseRequestOptions j() {
        return (GlideOptions) super.j();
    }

    @Override
    public final BaseRequestOptions k() {
        return (GlideOptions) super.k();
    }

    @Override
    public final BaseRequestOptions o(int overrideWidth, int overrideHeight) {
        return (GlideOptions) super.o(overrideWidth, overrideHeight);
    }

    @Override
    public final BaseRequestOptions p(Drawable drawable) {
        return (GlideOptions) super.p(drawable);
    }

    @Override
    public final BaseRequestOptions q() {
        return (GlideOptions) super.q();
    }

    /**
     * Option and value go to the parent unchanged; the cast only narrows the type so calls can
     * keep chaining on GlideOptions.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions u(
            Option option, Object value) {
        return (GlideOptions) super.u(option, value);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions v(Key key) {
        return (GlideOptions) super.v(key);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions w(boolean bool) {
        return (GlideOptions) super.w(bool);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions x(Resources.Theme theme) {
        return (GlideOptions) super.x(theme);
    }
}
