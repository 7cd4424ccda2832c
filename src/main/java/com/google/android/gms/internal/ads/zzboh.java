package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Interface for a mediation interscroller ad.
 */
public interface zzboh extends IInterface {

    /**
     * Sent as transaction 1, and zzf below as transaction 2.
     */
    IObjectWrapper zze();

    boolean zzf();
}
