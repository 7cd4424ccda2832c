/*
 * Listener interface for rewarded video ad events; zzbva carries each of its methods across a
 * binder.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbvc extends IInterface {
    void zzi();

    void b(int errorCode);

    void zzj();

    void zzf();

    void zzl();

    void j4(zzbuw item);

    void zzk();

    void zzh();
}
