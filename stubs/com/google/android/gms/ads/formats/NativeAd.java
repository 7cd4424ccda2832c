package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the ads SDK's older native ad format (not served): its image and ad choices types.
 */
public interface NativeAd {
    abstract class Image {
        public abstract Drawable getDrawable();

        public abstract double getScale();

        public abstract Uri getUri();

        // height
        public abstract int zza();

        // width
        public abstract int zzb();
    }

    abstract class AdChoicesInfo {
        public abstract List getImages();

        public abstract CharSequence getText();
    }
}
