/*
 * Lists the listener callbacks a mediation adapter can invoke; zzbod decodes incoming transactions
 * into calls on these methods, and zzbod.F4 hands out either a local implementation or a zzboc
 * proxy.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Listener interface for mediation adapters.
 */
public interface zzboe extends IInterface {

    void b(int i);

    void zze();

    void zzf();

    void h();

    void zzm();

    void h3(String str, String str2);

    void Y1(zzbfk customTemplateAd, String str);

    void zzn();

    void zzp();

    void i1(zzbvi rewardItemParcel);

    void k(int i);

    void K3(zzbvm rewardItem);

    void zzu();

    void zzv();

    void zzw();

    void zzx();

    void zzy();

    void m(String str);

    void H0(com.google.android.gms.ads.internal.client.zze adErrorParcel);

    void q0(int errorCode, String s);

    void F(com.google.android.gms.ads.internal.client.zze adErrorParcel);
}
