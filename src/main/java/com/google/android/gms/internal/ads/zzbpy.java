/*
 * Declares the signals callback: two string notifications, a and q, plus f0 for an error.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbpy extends IInterface {
    void f0(com.google.android.gms.ads.internal.client.zze adErrorParcel);

    void a(String str);

    void q(String str);
}
