package com.google.android.gms.internal.mediation;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's initialization callback interface (not served).
 */
public interface zzbkl extends IInterface {
}
