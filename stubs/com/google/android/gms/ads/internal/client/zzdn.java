package com.google.android.gms.ads.internal.client;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Stand-in for the ads SDK's response info interface (not served), as its proxy zzdl and stub
 * zzdm use it.
 */
public interface zzdn extends IInterface {
    List zzj();

    zzu zzf();

    Bundle zze();

    String zzi();

    String zzh();

    String zzg();
}
