package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's lite SDK version parcel (not served). It carries no values.
 */
public class zzen implements Parcelable {
    public static final Creator<zzen> CREATOR = new Creator<zzen>() {
        @Override
        public zzen createFromParcel(Parcel source) {
            return new zzen();
        }

        @Override
        public zzen[] newArray(int size) {
            return new zzen[size];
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
