/*
 * An interface with two getters: a zzbny adapter creator and a zzen version value.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbny;

public interface zzcl extends IInterface {
    zzbny getAdapterCreator();

    zzen getLiteSdkVersion();
}
