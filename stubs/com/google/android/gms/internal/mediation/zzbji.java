package com.google.android.gms.internal.mediation;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's H5 ads manager interface (not served).
 */
public interface zzbji extends IInterface {
}
