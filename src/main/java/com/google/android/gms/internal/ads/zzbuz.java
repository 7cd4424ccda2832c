/*
 * Marker interface extending IInterface that declares no methods of its own.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbuz extends IInterface {
}
