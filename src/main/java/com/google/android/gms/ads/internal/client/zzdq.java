/*
 * Video controller contract; the zzdo proxy and zzdp stub fix the transaction code for each
 * method.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import androidx.annotation.Nullable;

public interface zzdq extends IInterface {
    float zze();

    float zzf();

    float zzg();

    int zzh();

    @Nullable
    zzdt zzi();

    boolean zzp();

    boolean zzo();

    boolean zzq();

    void zzk();

    void zzl();

    void zzj(boolean flag);

    void zzm(@Nullable zzdt callbacks);

    void zzn();
}
