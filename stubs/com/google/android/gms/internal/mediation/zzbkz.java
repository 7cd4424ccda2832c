package com.google.android.gms.internal.mediation;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's instream ad load callback interface (not served).
 */
public interface zzbkz extends IInterface {
}
