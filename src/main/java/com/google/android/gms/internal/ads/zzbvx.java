/*
 * Proxy bound to the IRewardedAdSkuListener descriptor; it declares no calls of its own.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbvx extends zzato {
    public zzbvx(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
    }
}
