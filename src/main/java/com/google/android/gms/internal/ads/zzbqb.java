/*
 * Handles an interscroller ad load the same way the banner callback does: errors go to zzf, and a
 * null ad goes to a with a fixed message. A loaded ad is wrapped in zzboz and passed to z0, and
 * the result is a zzbqi built on the listener.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.mediation.zzbzt;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;

final class zzbqb implements MediationAdLoadCallback {

    public final zzbpj a;
    public final zzboe b;

    public zzbqb(zzbpj callback, zzboe listener) {
        this.a = callback;
        this.b = listener;
    }

    @Override
    public final void onFailure(AdError error) {
        try {
            a.zzf(error.zza());
        } catch (RemoteException e) {
            zzbzt.zzh("", e);
        }
    }

    @Override
    public final void onFailure(String message) {
        onFailure(new AdError(0, message, "undefined"));
    }

    @Override
    public final Object onSuccess(Object object) {
        MediationInterscrollerAd ad = (MediationInterscrollerAd) object;
        zzbpj callback = this.a;
        if (ad == null) {
            zzbzt.zzj(
                    "Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad."
            );
            try {
                callback.a("Adapter returned null.");
            } catch (RemoteException e) {
                zzbzt.zzh("", e);
            }
            // Null is returned after the null-ad report, whether or not that remote call threw.
            return null;
        }
        try {
            callback.z0(new zzboz(ad));
        } catch (RemoteException e) {
            zzbzt.zzh("", e);
        }
        // Returned even if z0 threw, because that exception is only logged.
        return new zzbqi(b);
    }
}
