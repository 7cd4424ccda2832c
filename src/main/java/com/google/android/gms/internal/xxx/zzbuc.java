package com.google.android.gms.internal.xxx;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

/**
 * Listener passed with every zzbts call. It may arrive as null.
 */
public interface zzbuc extends IInterface {

  void E(ParcelFileDescriptor parcelFileDescriptor);

  void M(com.google.android.gms.xxx.internal.util.zzaz result);
}
