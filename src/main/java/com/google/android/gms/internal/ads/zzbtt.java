/*
 * Listener interface with no methods, matched by zzbtr for code 2.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbtt extends IInterface {
}
