/*
 * The settings interface that the zzcm proxy sends and the zzcn stub serves. Four methods return
 * values (a float, a String, a List and a boolean). The rest take arguments or none and return
 * nothing.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzbkl;
import com.google.android.gms.internal.ads.zzbny;

import java.util.List;

public interface zzco extends IInterface {
    float zze();

    String zzf();

    List zzg();

    /**
     * Callers may pass null here. The proxy hands the value to Parcel.writeString, which accepts
     * null.
     */
    void zzh(@Nullable String str);

    void zzi();

    void zzj(boolean z);

    void zzk();

    /**
     * The String may be null; the proxy writes it before the wrapper.
     */
    void zzl(@Nullable String str, IObjectWrapper iObjectWrapper);

    void zzm(zzda listener);

    void zzn(IObjectWrapper iObjectWrapper, String str);

    void zzo(zzbny adapterCreator);

    void zzp(boolean z);

    void zzq(float f);

    void zzr(String str);

    void zzs(zzbkl initializationCallback);

    void zzt(String str);

    void zzu(zzff requestConfiguration);

    boolean zzv();
}
