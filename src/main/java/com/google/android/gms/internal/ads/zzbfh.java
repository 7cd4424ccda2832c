/*
 * Declares an IInterface subtype with no methods of its own, so implementers supply only asBinder.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbfh extends IInterface {
}
