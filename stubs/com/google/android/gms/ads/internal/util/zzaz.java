package com.google.android.gms.ads.internal.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's HTTP response parcel (not served). It carries no values.
 */
public class zzaz implements Parcelable {
    public static final Creator<zzaz> CREATOR = new Creator<zzaz>() {
        @Override
        public zzaz createFromParcel(Parcel source) {
            return new zzaz();
        }

        @Override
        public zzaz[] newArray(int size) {
            return new zzaz[size];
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
