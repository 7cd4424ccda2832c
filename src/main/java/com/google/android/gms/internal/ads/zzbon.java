/*
 * Declares the unified native ad mapper operations that zzbol implements with one transaction code
 * per method. The getters return text, numbers, flags, a bundle, a list, nested interfaces and
 * object wrappers, while e0, n3, r1 and zzx return nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Interface for a unified native ad mapper.
 */
public interface zzbon extends IInterface {

    void e0(IObjectWrapper view);

    void n3(IObjectWrapper view, IObjectWrapper view2, IObjectWrapper view3);

    void r1(IObjectWrapper view);

    boolean zzA();

    boolean zzB();

    double zze();

    float zzf();

    float zzg();

    float zzh();

    Bundle zzi();

    com.google.android.gms.ads.internal.client.zzdq zzj();

    zzbei zzk();

    zzbeq zzl();

    IObjectWrapper zzm();

    IObjectWrapper zzn();

    IObjectWrapper zzo();

    String zzp();

    String zzq();

    String zzr();

    String zzs();

    String zzt();

    String zzu();

    List zzv();

    void zzx();
}
