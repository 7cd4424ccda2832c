package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's video configuration parcel (not served). It carries no values.
 */
public class zzfl implements Parcelable {
    public static final Creator<zzfl> CREATOR = new Creator<zzfl>() {
        @Override
        public zzfl createFromParcel(Parcel source) {
            return new zzfl();
        }

        @Override
        public zzfl[] newArray(int size) {
            return new zzfl[size];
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
