package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's ad value parcel of a paid event (not served). It carries no values.
 */
public class zzs implements Parcelable {
    public static final Creator<zzs> CREATOR = new Creator<zzs>() {
        @Override
        public zzs createFromParcel(Parcel source) {
            return new zzs();
        }

        @Override
        public zzs[] newArray(int size) {
            return new zzs[size];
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
