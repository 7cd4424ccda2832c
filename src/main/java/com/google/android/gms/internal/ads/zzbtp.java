/*
 * Rebuilds a zzbto from a safe-parcel blob: it reads tagged fields one by one until the object's
 * end offset, then passes them to the constructor. Fields can arrive in any order, and any field
 * that is absent keeps its default of null, 0 or false.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbtp implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    byte[] body = null;
    // Reads the object header and returns the absolute parcel position where this object's fields
    // stop, which bounds the loop below.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int method = 0;
    boolean allowRedirects = false;
    Bundle extras = null;
    String userAgent = null;
    String referrer = null;
    String url = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // Field ids 1 to 7 map to url, method, extras, body, allowRedirects, userAgent and referrer,
      // the same order the constructor takes them.
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          url = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          method = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          extras = SafeParcelReader.createBundle(parcel, header);
          break;
        case 4:
          body = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 5:
          allowRedirects = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          userAgent = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          referrer = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // Unknown ids are skipped by their encoded size, so a writer with extra fields still
          // parses.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks that the loop stopped exactly at the end offset; a field that overran it makes this
    // throw instead of returning a partial object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzbto(url, method, extras, body, allowRedirects, userAgent, referrer);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzbto[i];
  }
}
