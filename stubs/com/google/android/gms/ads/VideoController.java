package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zzdq;

/**
 * Stand-in for the ads SDK's video controller of an ad (not served): there is no video.
 */
public class VideoController {
    /**
     * Has no play or pause.
     */
    public zzdq zza() {
        return null;
    }
}
