/*
 * Declares a Binder interface (it extends IInterface) in which every method takes at least one
 * IObjectWrapper and returns another interface-typed object, never a plain value. Most methods
 * also take a zzbny adapterCreator and an int. zzc, zzd and zze share one signature, so callers
 * pick among them by method and not by argument.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.mediation.zzbjf;
import com.google.android.gms.internal.mediation.zzbji;
import com.google.android.gms.internal.ads.zzbny;
import com.google.android.gms.internal.ads.zzbro;
import com.google.android.gms.internal.ads.zzbrv;
import com.google.android.gms.internal.ads.zzbuz;
import com.google.android.gms.internal.ads.zzbvp;
import com.google.android.gms.internal.mediation.zzbyk;

public interface zzce extends IInterface {
    /**
     * Takes a String on top of the usual wrapper, adapter creator and int. zzo has the same
     * argument shape but a different return type.
     */
    zzbq zzb(IObjectWrapper iObjectWrapper, String str, zzbny adapterCreator, int i);

    zzbu zzc(IObjectWrapper iObjectWrapper, zzq adRequestParcel, String str, zzbny adapterCreator, int i);

    zzbu zzd(IObjectWrapper iObjectWrapper, zzq adRequestParcel, String str, zzbny adapterCreator, int i);

    zzbu zze(IObjectWrapper iObjectWrapper, zzq adRequestParcel, String str, zzbny adapterCreator, int i);

    /**
     * This is the only zzbu-returning method without a zzbny argument.
     */
    zzbu zzf(IObjectWrapper iObjectWrapper, zzq adRequestParcel, String str, int i);

    zzco zzg(IObjectWrapper iObjectWrapper, int i);

    zzdj zzh(IObjectWrapper iObjectWrapper, zzbny adapterCreator, int i);

    /**
     * zzi and zzj take only wrappers, two and three of them, with no int.
     */
    zzbeu zzi(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2);

    zzbfa zzj(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3);

    /**
     * This is the only method taking a zzbjf value, and it comes after the int.
     */
    zzbji zzk(IObjectWrapper iObjectWrapper, zzbny adapterCreator, int i, zzbjf options);

    zzbro zzl(IObjectWrapper iObjectWrapper, zzbny adapterCreator, int i);

    zzbrv zzm(IObjectWrapper iObjectWrapper);

    zzbuz zzn(IObjectWrapper iObjectWrapper, zzbny adapterCreator, int i);

    zzbvp zzo(IObjectWrapper iObjectWrapper, String str, zzbny adapterCreator, int i);

    zzbyk zzp(IObjectWrapper iObjectWrapper, zzbny adapterCreator, int i);
}
