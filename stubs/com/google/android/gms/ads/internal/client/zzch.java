package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.mediation.zzatp;

/**
 * Stand-in for the ads SDK's receiving side of the full screen content callback (not served),
 * which zzbb fills in.
 */
public abstract class zzch extends zzatp implements zzci {
    public zzch() {
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }
}
