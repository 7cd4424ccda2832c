package com.google.android.gms.internal.mediation;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbei;
import com.google.android.gms.internal.ads.zzben;
import com.google.android.gms.internal.ads.zzbeq;

import java.util.List;

/**
 * Stand-in for the ads SDK's unified native ad interface (not served), as its proxy zzbgl uses
 * it.
 */
public interface zzbgn extends IInterface {
    void zzw();

    void s();

    void zzx();

    List zzv();

    String zzo();

    zzbei zzi();

    IObjectWrapper zzm();

    String zzn();

    String zzp();

    Bundle zzf();

    String zzq();

    zzbeq zzk();

    String zzt();

    List zzu();

    IObjectWrapper zzl();

    zzben zzj();

    String zzs();

    com.google.android.gms.ads.internal.client.zzdn zzg();

    double zze();

    String zzr();

    com.google.android.gms.ads.internal.client.zzdq zzh();

    boolean u();

    boolean n();

    void v4(Bundle bundle);

    void G1(Bundle bundle);

    void K2(com.google.android.gms.ads.internal.client.zzcs muteThisAdListenerApi);

    void L0(com.google.android.gms.ads.internal.client.zzcw muteThisAdReasonApi);

    void d1(com.google.android.gms.ads.internal.client.zzdg onPaidEventListener);

    boolean d3(Bundle bundle);

    void f4(zzbgk unconfirmedClickListener);

    void zzA();
}
