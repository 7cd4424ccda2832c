package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;

/**
 * Stand-in for the ads SDK's binder wrapper of a mediated interscroller ad (not served).
 */
public class zzboz extends zzbog {
    private final MediationInterscrollerAd ad;

    public zzboz(MediationInterscrollerAd ad) {
        this.ad = ad;
    }

    @Override
    public IObjectWrapper zze() {
        return ObjectWrapper.wrap(ad.getView());
    }

    @Override
    public boolean zzf() {
        return ad.shouldDelegateInterscrollerEffect();
    }
}
