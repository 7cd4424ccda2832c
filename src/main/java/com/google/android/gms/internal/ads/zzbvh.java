/*
 * Mediation rewarded video listener: most methods take an IObjectWrapper, zzg also takes an error
 * code and C1 a zzbvi reward, while Q0 and d4 take nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbvh extends IInterface {
    void p4(IObjectWrapper wrapper);

    void zzg(IObjectWrapper wrapper, int errorCode);

    void u0(IObjectWrapper wrapper);

    void zzi(IObjectWrapper wrapper);

    void V0(IObjectWrapper wrapper);

    void b0(IObjectWrapper wrapper);

    void zze(IObjectWrapper wrapper);

    void C1(IObjectWrapper wrapper, zzbvi item);

    void Q0();

    void zzj(IObjectWrapper wrapper);

    void d4();
}
