package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the ads SDK's creator of zzbvi (not served): reads the fields zzbvi writes.
 */
public final class zzbvj implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String type = null;
        int amount = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    amount = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbvi(type, amount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbvi[size];
    }
}
