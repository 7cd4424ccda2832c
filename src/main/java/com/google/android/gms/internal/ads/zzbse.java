/*
 * Marker interface with no methods beyond IInterface, implemented by zzbsc and zzbsd.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbse extends IInterface {}
