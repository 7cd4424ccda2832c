/*
 * Proxy for IUpdateUrlsCallback: N0 sends a typed list with code 1, and a sends an error string
 * with code 2. Both codes match the dispatch in zzbsj.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbsi extends zzato implements zzbsk {

  public zzbsi(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
  }

  @Override
  public final void N0(List list) {
    Parcel beginParcel = n0();
    // writeTypedList needs Parcelable elements, and the receiver rebuilds them with the Uri
    // creator.
    beginParcel.writeTypedList(list);
    E4(1, beginParcel);
  }

  @Override
  public final void a(String error) {
    Parcel beginParcel = n0();
    beginParcel.writeString(error);
    E4(2, beginParcel);
  }
}
