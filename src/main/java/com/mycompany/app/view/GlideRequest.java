package com.mycompany.app.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Extends {@link RequestBuilder} so that its option and load methods return
 * {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    protected GlideRequest() {
        super(null, null, null, null);
    }

    /**
     * String loads and Object loads both go through O, so one path handles every model passed in
     * here.
     */
    @Override
    public final GlideRequest N(String string) {
        return (GlideRequest) O(string);
    }

    @Override
    public final GlideRequest M(Object obj) {
        return (GlideRequest) O(obj);
    }

    @Override
    public final RequestBuilder C_2(BaseRequestOptions baseRequestOptions) {
        return (GlideRequest) super.C_2(baseRequestOptions);
    }

    @Override
    public final RequestBuilder B(RequestListener requestListener) {
        return (GlideRequest) super.B(requestListener);
    }

    @Override
    public final GlideRequest I(RequestListener requestListener) {
        return (GlideRequest) super.I(requestListener);
    }

    @Override
    public final RequestBuilder J(Drawable drawable) {
        return (GlideRequest) super.J(drawable);
    }

    /**
     * This is an extra entry point not declared on the parent; it forwards the Uri to K and
     * narrows the result.
     */
    public final GlideRequest loadUri(Uri uri) {
        return (GlideRequest) super.K(uri);
    }

    @Override
    public final RequestBuilder L(Integer num) {
        return (GlideRequest) super.L(num);
    }

    /**
     * This delegates to C_2 rather than super.a, so options applied through the base type take the
     * builder's own path.
     */
    @Override
    public final BaseRequestOptions a(BaseRequestOptions requestOptions) {
        return (GlideRequest) super.C_2(requestOptions);
    }

    /**
     * c_3, clone and F_2 all end in super.F_2, so every copy of a request comes back as a
     * GlideRequest.
     */
    @Override
    public final BaseRequestOptions c_3() {
        return (GlideRequest) super.F_2();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public final Object clone() {
        return (GlideRequest) super.F_2();
    }

    @Override
    public final RequestBuilder F_2() {
        return (GlideRequest) super.F_2();
    }

    @Override
    public final BaseRequestOptions d(Class cls) {
        return (GlideRequest) super.d(cls);
    }

    @Override
    public final BaseRequestOptions e(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.e(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions f(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.f(downsampleStrategy);
    }

    /**
     * This sets w directly and returns this without calling super, so no new instance is made and
     * only that field changes.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final BaseRequestOptions h() {
        w = true;
        return this;
    }

    @Override
    public final BaseRequestOptions i() {
        return (GlideRequest) super.i();
    }

    @Override
    public final BaseRequestOptions j() {
        return (GlideRequest) super.j();
    }

    @Override
    public final BaseRequestOptions k() {
        return (GlideRequest) super.k();
    }

    /**
     * Integer.MIN_VALUE is passed for both sizes through this class's o, so the result stays a
     * GlideRequest.
     */
    @Override
    public final BaseRequestOptions n() {
        return (GlideRequest) o(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final BaseRequestOptions o(int overrideWidth, int overrideHeight) {
        return (GlideRequest) super.o(overrideWidth, overrideHeight);
    }

    @Override
    public final BaseRequestOptions p(Drawable drawable) {
        return (GlideRequest) super.p(drawable);
    }

    @Override
    public final BaseRequestOptions q() {
        return (GlideRequest) super.q();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions u(
            Option option, Object value) {
        return (GlideRequest) super.u(option, value);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions v(Key signature) {
        return (GlideRequest) super.v(signature);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions w(boolean skipMemoryCache) {
        return (GlideRequest) super.w(true);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions x(Resources.Theme theme) {
        return (GlideRequest) super.x(theme);
    }

    /**
     * Like the other overrides, this casts only; it holds while super.A returns a GlideRequest.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public final BaseRequestOptions A() {
        return (GlideRequest) super.A();
    }
}
