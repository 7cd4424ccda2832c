package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's ad request parcel of the signal service (not served). It carries no values.
 */
public class zzbth implements Parcelable {
    public static final Creator<zzbth> CREATOR = new Creator<zzbth>() {
        @Override
        public zzbth createFromParcel(Parcel source) {
            return new zzbth();
        }

        @Override
        public zzbth[] newArray(int size) {
            return new zzbth[size];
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
