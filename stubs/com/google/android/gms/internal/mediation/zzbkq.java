package com.google.android.gms.internal.mediation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's instream ad options parcel (not served). It carries no values.
 */
public class zzbkq implements Parcelable {
    public static final Creator<zzbkq> CREATOR = new Creator<zzbkq>() {
        @Override
        public zzbkq createFromParcel(Parcel source) {
            return new zzbkq();
        }

        @Override
        public zzbkq[] newArray(int size) {
            return new zzbkq[size];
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
