/*
 * Connects the click listener stub to a zza object: each incoming zzb call is passed on as
 * onAdClicked.
 */
package com.google.android.gms.ads.internal.client;

public final class zzb extends zzbd {

    public final zza c;

    public zzb(zza callback) {

        this.c = callback;
    }

    @Override
    public final void zzb() {

        c.onAdClicked();
    }
}
