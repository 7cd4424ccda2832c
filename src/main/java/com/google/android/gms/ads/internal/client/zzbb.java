/*
 * Passes full-screen ad events that arrive through the zzch base on to a
 * FullScreenContentCallback. Each method checks the stored callback and does nothing when it is
 * null, so a null callback given to the constructor is allowed.
 */
package com.google.android.gms.ads.internal.client;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class zzbb extends zzch {

    public final FullScreenContentCallback c;

    /**
     * The callback may be null; every event method below checks for this before calling it.
     */
    public zzbb(@Nullable FullScreenContentCallback callback) {

        this.c = callback;
    }

    @Override
    public final void zzb() {

        FullScreenContentCallback callback = this.c;

        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public final void zzc() {

        FullScreenContentCallback callback = this.c;

        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void zzd(zze adError) {

        FullScreenContentCallback callback = this.c;

        if (callback != null) {
            // The error is converted with zza() before delivery. adError must be non-null whenever
            // a callback is set, because zza() is called on it.
            callback.onAdFailedToShowFullScreenContent(adError.zza());
        }
    }

    @Override
    public final void zze() {

        FullScreenContentCallback callback = this.c;

        if (callback != null) {
            callback.onAdImpression();
        }
    }

    @Override
    public final void zzf() {

        FullScreenContentCallback callback = this.c;

        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
