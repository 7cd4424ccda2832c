package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's custom rendered ad listener interface (not served).
 */
public interface zzbci extends IInterface {
}
