/*
 * Declares the binder calls shared by zzbey and zzbez; zzc, zzd and zzb use codes 1, 2 and 3.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbfa extends IInterface {
    void zzc(IObjectWrapper objectWrapper);

    void zzd();

    void zzb(IObjectWrapper objectWrapper);
}
