package com.google.android.gms.internal.xxx;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

/**
 * Same method shape as zzbuc, but bound to a different descriptor.
 */
public interface zzbtz extends IInterface {

  void E(ParcelFileDescriptor parcelFileDescriptor);

  void M(com.google.android.gms.xxx.internal.util.zzaz result);
}
