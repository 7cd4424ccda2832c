/*
 * zzc gives the height and zzd the width, the reverse of the constructor's width-then-height
 * order.
 */
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stand-in for the ads SDK's native ad image (not served): holds the image's values.
 */
public final class zzbec extends zzbep {
    public final Drawable c;
    public final Uri e;
    public final double f;
    public final int g;
    public final int h;

    public zzbec(Drawable drawable, Uri uri, double scale, int width, int height) {
        this.c = drawable;
        this.e = uri;
        this.f = scale;
        this.g = width;
        this.h = height;
    }

    @Override
    public final double zzb() {
        return f;
    }

    @Override
    public final int zzc() {
        return h;
    }

    @Override
    public final int zzd() {
        return g;
    }

    @Override
    public final Uri zze() {
        return e;
    }

    @Override
    public final IObjectWrapper zzf() {
        return ObjectWrapper.wrap(c);
    }
}
