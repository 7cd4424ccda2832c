package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's video options parcel (not served). It carries no values.
 */
public class zzdu implements Parcelable {
    public static final Creator<zzdu> CREATOR = new Creator<zzdu>() {
        @Override
        public zzdu createFromParcel(Parcel source) {
            return new zzdu();
        }

        @Override
        public zzdu[] newArray(int size) {
            return new zzdu[size];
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
