/*
 * Holds a request made of a string, an int, a Bundle, a byte array, a boolean and two more
 * strings, for sending through a parcel. writeToParcel writes them as fields 1 to 7 in constructor
 * order. zzbtp reads those same ids back into a new instance, which is how zzbtv's code 3 receives
 * it.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import javax.annotation.ParametersAreNonnullByDefault;

@SafeParcelable.Class(creator = "HttpRequestParcelCreator")
@ParametersAreNonnullByDefault
public final class zzbto extends AbstractSafeParcelable {

  public static final Parcelable.Creator<zzbto> CREATOR =
      new zzbtp();

  public final String c;

  public final int e;

  public final Bundle f;

  public final byte[] g;

  public final boolean h;

  public final String i;

  public final String j;

  public zzbto(String url, int method, Bundle extras, byte[] body, boolean allowRedirects, String userAgent, String referrer) {
    this.c = url;
    this.e = method;
    this.f = extras;
    this.g = body;
    this.h = allowRedirects;
    this.i = userAgent;
    this.j = referrer;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // The field ids here must stay in step with the cases in zzbtp's switch. An id changed on one
    // side only is skipped by the reader, and that field keeps its default.
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.c, false);
    SafeParcelWriter.writeInt(parcel, 2, this.e);
    // With the false flag, a null Bundle, body or string is left out, and zzbtp then keeps its
    // null default.
    SafeParcelWriter.writeBundle(parcel, 3, this.f, false);
    SafeParcelWriter.writeByteArray(parcel, 4, this.g, false);
    SafeParcelWriter.writeBoolean(parcel, 5, this.h);
    SafeParcelWriter.writeString(parcel, 6, this.i, false);
    SafeParcelWriter.writeString(parcel, 7, this.j, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
