/*
 * Marker interface with no methods beyond IInterface, implemented by zzbsf and zzbsg.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbsh extends IInterface {}
