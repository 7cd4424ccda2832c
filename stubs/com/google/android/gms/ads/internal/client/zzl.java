package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's ad request parcel (not served). It carries no values.
 */
public class zzl implements Parcelable {
    public static final Creator<zzl> CREATOR = new Creator<zzl>() {
        @Override
        public zzl createFromParcel(Parcel source) {
            return new zzl();
        }

        @Override
        public zzl[] newArray(int size) {
            return new zzl[size];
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
