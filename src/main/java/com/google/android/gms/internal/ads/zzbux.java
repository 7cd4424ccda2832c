/*
 * Client proxy bound to an IBinder under the IRewardedAdSkuListener descriptor; it adds no calls
 * of its own.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbux extends zzato {
    public zzbux(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
    }
}
