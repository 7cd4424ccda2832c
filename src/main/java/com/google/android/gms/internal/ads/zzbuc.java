/*
 * Streaming callback that gets either a file descriptor or a zzaz result.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface zzbuc extends IInterface {

  void E(ParcelFileDescriptor parcelFileDescriptor);

  void M(com.google.android.gms.ads.internal.util.zzaz result);
}
