/*
 * This stub writes nothing to the parcel, unlike the SDK class, which parcels its options.
 */
package com.google.android.gms.ads.formats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's PublisherAdViewOptions parcel (not served). It carries no values.
 */
public final class PublisherAdViewOptions implements Parcelable {
    public static final Creator<PublisherAdViewOptions> CREATOR = new Creator<PublisherAdViewOptions>() {
        @Override
        public PublisherAdViewOptions createFromParcel(Parcel source) {
            return new PublisherAdViewOptions();
        }

        @Override
        public PublisherAdViewOptions[] newArray(int size) {
            return new PublisherAdViewOptions[size];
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
