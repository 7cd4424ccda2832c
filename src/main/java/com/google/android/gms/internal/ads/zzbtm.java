/*
 * Carries a boolean flag and a list of strings through a Binder parcel. writeToParcel frames them
 * inside a SafeParcelable object header as field 2 and field 3, and id 1 is reserved, so it is
 * never written.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@SafeParcelable.Class(creator = "AutoClickProtectionConfigurationParcelCreator")
@SafeParcelable.Reserved({1})
public final class zzbtm extends AbstractSafeParcelable {
  public static final Parcelable.Creator<zzbtm> CREATOR =
      new zzbtn();

  public final boolean c;

  public final List e;

  // The argument order differs from the field order: the list goes to e and the flag goes to c.
  public zzbtm(List urls, boolean enabled) {
    this.c = enabled;
    this.e = urls;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // The offset returned here goes to finishObjectHeader, so the header's length covers every
    // field written between the two calls.
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBoolean(parcel, 2, this.c);
    // The false flag leaves a null list out of the parcel instead of writing a null marker.
    SafeParcelWriter.writeStringList(parcel, 3, this.e, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
