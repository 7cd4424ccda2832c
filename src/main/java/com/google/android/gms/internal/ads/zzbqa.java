/*
 * Passes an adapter's banner load result to a zzbpj callback. A failure sends the converted error
 * to zzf. A success hands over the wrapped ad view and returns a zzbqi built on the stored
 * listener. Each RemoteException is only logged, never rethrown.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzbzt;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;

final class zzbqa implements MediationAdLoadCallback {
    public final zzbpj a;
    public final zzboe b;

    public zzbqa(zzbpj bannerCallback, zzboe mediationAdapterListener) {
        this.a = bannerCallback;
        this.b = mediationAdapterListener;
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            this.a.zzf(adError.zza());
        } catch (RemoteException e) {
            zzbzt.zzh("", e);
        }
    }

    @Override
    public final void onFailure(String str) {
        // A bare message becomes an AdError with code 0 and domain "undefined", then takes the
        // same path as the overload above.
        onFailure(new AdError(0, str, "undefined"));
    }

    @Override
    public final Object onSuccess(Object obj) {
        MediationBannerAd mediationBannerAd = (MediationBannerAd) obj;
        zzbpj bannerCallback = this.a;
        // A null ad is reported as a failure through a with a fixed message, and null is returned
        // whether or not that call succeeds.
        if (mediationBannerAd == null) {
            zzbzt.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                bannerCallback.a("Adapter returned null.");
                return null;
            } catch (RemoteException e) {
                zzbzt.zzh("", e);
                return null;
            }
        } else {
            try {
                bannerCallback.S1(ObjectWrapper.wrap(mediationBannerAd.getView()));
            } catch (RemoteException e2) {
                zzbzt.zzh("", e2);
            }
            // Reached even when S1 threw, so the adapter still receives a zzbqi wrapping listener
            // b.
            return new zzbqi(this.b);
        }
    }
}
