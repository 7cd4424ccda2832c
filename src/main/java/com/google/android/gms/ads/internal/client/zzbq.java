/*
 * Declares the IAdLoaderBuilder contract that zzbo implements as a Binder proxy. zze fetches the
 * loader, and the other methods each hand over a listener or an options object.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mediation.zzbee;
import com.google.android.gms.internal.mediation.zzbfo;
import com.google.android.gms.internal.mediation.zzbfr;
import com.google.android.gms.internal.mediation.zzbfu;
import com.google.android.gms.internal.mediation.zzbfx;
import com.google.android.gms.internal.mediation.zzbgb;
import com.google.android.gms.internal.mediation.zzbge;
import com.google.android.gms.internal.mediation.zzbkq;
import com.google.android.gms.internal.mediation.zzbkz;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;

public interface zzbq extends IInterface {

    /**
     * Returns null when the reply holds no binder. A loader in this process is returned directly;
     * any other is wrapped in zzbl.
     */
    zzbn zze();

    void zzf(zzbfo listener);

    void zzg(zzbfr listener);

    /**
     * click may be null. zzbo writes templateId, listener and click in that order for code 5.
     */
    void zzh(
            String templateId, zzbfx listener, @Nullable zzbfu click);

    void zzi(zzbkz callback);

    void zzj(zzbgb listener, zzq options);

    void zzk(zzbge listener);

    void zzl(zzbh listener);

    void zzm(AdManagerAdViewOptions options);

    void zzn(zzbkq options);

    void zzo(zzbee options);

    void zzp(PublisherAdViewOptions options);

    void zzq(zzcf provider);
}
