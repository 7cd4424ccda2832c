/*
 * Declares the operations that zzbpu.E4 calls after decoding a binder transaction, one method per
 * handled code; every method here except e4 is reached from that switch. Results go into the reply
 * after the no-exception header. Each load method takes its arguments in the order the stub reads
 * them from the parcel: two strings, a zzl and a wrapper, then a typed callback and a zzboe
 * listener.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzbee;

/**
 * Operations reached through the IRtbAdapter binder. X3/C4 and s2/U1 have identical parameter
 * lists and are told apart only by transaction code.
 */
public interface zzbpv extends IInterface {

    /**
     * Called for code 15, and the boolean is written to the reply as the int 1 or 0.
     */
    boolean G(IObjectWrapper wrapper);

    /**
     * The stub in zzbpu never calls this for transaction 19. It sets the field directly instead.
     */
    void e4(String appId);

    /**
     * Called for code 1, and callback is null whenever the caller sent a null binder.
     */
    void J2(IObjectWrapper wrapper, String adFormat, Bundle mediationExtras, Bundle networkExtras,
            com.google.android.gms.ads.internal.client.zzq adSize, zzbpy callback);

    /**
     * Called for code 3, and the result is written with zzatq.d.
     */
    zzbqj zzg();

    /**
     * Called for code 2, and the result is written with zzatq.d.
     */
    zzbqj zzf();

    /**
     * Called for code 5, and the result is written with zzatq.e.
     */
    com.google.android.gms.ads.internal.client.zzdq zze();

    /**
     * Called for code 16.
     */
    void X3(String adUnitId, String serverParameters, com.google.android.gms.ads.internal.client.zzl adRequest,
            IObjectWrapper wrapper, zzbps callback, zzboe listener);

    /**
     * Called for code 20.
     */
    void C4(String adUnitId, String serverParameters, com.google.android.gms.ads.internal.client.zzl adRequest,
            IObjectWrapper wrapper, zzbps callback, zzboe listener);

    /**
     * Called for code 17, and the boolean goes back as 1 or 0.
     */
    boolean c4(IObjectWrapper wrapper);

    /**
     * Called for code 14.
     */
    void x0(String adUnitId, String serverParameters, com.google.android.gms.ads.internal.client.zzl adRequest,
            IObjectWrapper wrapper, zzbpm callback, zzboe listener);

    /**
     * Called for code 13, where adSize is read from the parcel after the listener.
     */
    void s2(String adUnitId, String serverParameters, com.google.android.gms.ads.internal.client.zzl adRequest,
            IObjectWrapper wrapper, zzbpj callback, zzboe listener, com.google.android.gms.ads.internal.client.zzq adSize);

    /**
     * Called for code 21.
     */
    void U1(String adUnitId, String serverParameters, com.google.android.gms.ads.internal.client.zzl adRequest,
            IObjectWrapper wrapper, zzbpj callback, zzboe listener, com.google.android.gms.ads.internal.client.zzq adSize);

    /**
     * Called for code 18.
     */
    void m0(String adUnitId, String serverParameters, com.google.android.gms.ads.internal.client.zzl adRequest,
            IObjectWrapper wrapper, zzbpp callback, zzboe listener);

    /**
     * Same as m0 plus a trailing zzbee argument.
     */
    void V(String adUnitId, String serverParameters, com.google.android.gms.ads.internal.client.zzl adRequest,
            IObjectWrapper wrapper, zzbpp callback, zzboe listener, zzbee adSizeSpec);

    /**
     * Called for code 23.
     */
    void o1(String adUnitId, String serverParameters, com.google.android.gms.ads.internal.client.zzl adRequest,
            IObjectWrapper wrapper, zzbpg callback, zzboe listener);

    /**
     * Called for code 24, and the boolean goes back as 1 or 0.
     */
    boolean p(IObjectWrapper wrapper);
}
