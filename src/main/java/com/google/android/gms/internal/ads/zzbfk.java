/*
 * Declares the sixteen binder calls under the INativeCustomTemplateAd descriptor. zzbfi sends each
 * one under a fixed code, and zzbfj dispatches the same codes back to these methods; zzk's raw
 * List travels as a string list.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface zzbfk extends IInterface {
    void h2(IObjectWrapper iObjectWrapper);

    boolean G(IObjectWrapper iObjectWrapper);

    IObjectWrapper zzh();

    List zzk();

    String zzi();

    zzbeq r(String str);

    zzben zzf();

    String J3(String str);

    com.google.android.gms.ads.internal.client.zzdq zze();

    boolean zzq();

    boolean zzt();

    boolean p(IObjectWrapper iObjectWrapper);

    void zzl();

    void zzn(String str);

    void h();

    void zzm();
}
