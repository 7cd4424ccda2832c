package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's version info parcel (not served). It carries no values.
 */
public class zzbqj implements Parcelable {
    public static final Creator<zzbqj> CREATOR = new Creator<zzbqj>() {
        @Override
        public zzbqj createFromParcel(Parcel source) {
            return new zzbqj();
        }

        @Override
        public zzbqj[] newArray(int size) {
            return new zzbqj[size];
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
