package com.google.android.gms.internal.mediation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's adapter status parcel (not served). It carries no values.
 */
public class zzbke implements Parcelable {
    public static final Creator<zzbke> CREATOR = new Creator<zzbke>() {
        @Override
        public zzbke createFromParcel(Parcel source) {
            return new zzbke();
        }

        @Override
        public zzbke[] newArray(int size) {
            return new zzbke[size];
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
