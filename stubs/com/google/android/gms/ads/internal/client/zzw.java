package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's ad request options parcel (not served). It carries no values.
 */
public class zzw implements Parcelable {
    public static final Creator<zzw> CREATOR = new Creator<zzw>() {
        @Override
        public zzw createFromParcel(Parcel source) {
            return new zzw();
        }

        @Override
        public zzw[] newArray(int size) {
            return new zzw[size];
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
