package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's adapter configuration parcel (not served). It carries no values.
 */
public class zzbko implements Parcelable {
    public static final Creator<zzbko> CREATOR = new Creator<zzbko>() {
        @Override
        public zzbko createFromParcel(Parcel source) {
            return new zzbko();
        }

        @Override
        public zzbko[] newArray(int size) {
            return new zzbko[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
