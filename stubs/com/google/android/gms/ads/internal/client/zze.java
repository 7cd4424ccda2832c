/*
 * The parcel holds code, message and domain as plain values, and createFromParcel reads them back
 * in that same order.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdError;

/**
 * Stand-in for the ads SDK's ad error parcel (not served): code, message and domain.
 */
public class zze implements Parcelable {
    public static final Creator<zze> CREATOR = new Creator<zze>() {
        @Override
        public zze createFromParcel(Parcel source) {
            return new zze(source.readInt(), source.readString(), source.readString());
        }

        @Override
        public zze[] newArray(int size) {
            return new zze[size];
        }
    };

    public final int a;
    public final String b;
    public final String c;

    public zze(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    // the public error
    public AdError zza() {
        return new AdError(a, b, c);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeString(b);
        dest.writeString(c);
    }
}
