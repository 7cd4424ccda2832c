/*
 * Creator for zzbvd: createFromParcel scans SafeParcelable fields up to the end recorded in the
 * object header and builds a zzbvd from whatever fields 2 and 3 it found.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbve implements
        Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String requestId = null;
        com.google.android.gms.ads.internal.client.zzl adRequest = null;
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields may arrive in any order; a field that never appears leaves its variable null in
        // the result.
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    adRequest = SafeParcelReader.createParcelable(parcel, header,
                            com.google.android.gms.ads.internal.client.zzl.CREATOR);
                    break;
                case 3:
                    requestId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids, including the reserved id 1, are skipped by their recorded
                    // size.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms reading stopped exactly at the end position given by the header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzbvd(adRequest, requestId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbvd[size];
    }
}
