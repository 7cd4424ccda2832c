package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's adapter initialization callback interface (not served).
 */
public interface zzbki extends IInterface {
}
