/*
 * Carries an image entry's title, path, three URLs, selection flag and state through an Android
 * Parcel, and converts to and from the plain ImageItem holder. The selection flag is stored as 1
 * or 0 because it is written as an int. writeToParcel and the Parcel constructor must keep the
 * same field order, since fields are read back by position.
 */
package com.mycompany.app.main;

import android.os.Parcel;
import android.os.Parcelable;

public class MainParceImage implements Parcelable {
    public String title;
    public String path;
    public String url;
    public String thumbnailUrl;
    public String sourceUrl;
    public int selected;
    public int state;

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<MainParceImage> CREATOR =
            new Creator<MainParceImage>() {
                @Override
                public MainParceImage createFromParcel(Parcel in) {
                    return new MainParceImage(in);
                }
                @Override
                public MainParceImage[] newArray(int size) {
                    return new MainParceImage[size];
                }
            };

    public MainParceImage(Parcel in) {
        // A null parcel or null item leaves every field at its default: null strings and zero
        // ints.
        if (in == null) {
            return;
        }

        title = in.readString();
        path = in.readString();
        url = in.readString();
        thumbnailUrl = in.readString();
        sourceUrl = in.readString();
        selected = in.readInt();
        state = in.readInt();
    }

    public MainParceImage(ImageItem item) {
        if (item == null) {
            return;
        }

        title = item.title;
        path = item.path;
        url = item.url;
        thumbnailUrl = item.thumbnailUrl;
        sourceUrl = item.sourceUrl;
        // Only true maps to 1; toImageItem treats any value other than 1 as not selected.
        selected = (item.selected) ? 1 : 0;
        state = item.state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeString(sourceUrl);
        dest.writeInt(selected);
        dest.writeInt(state);
    }

    /**
     * Always returns a new item, even when the fields are empty.
     */
    public ImageItem toImageItem() {
        ImageItem item = new ImageItem();
        item.title = title;
        item.path = path;
        item.url = url;
        item.thumbnailUrl = thumbnailUrl;
        item.sourceUrl = sourceUrl;
        item.selected = selected == 1;
        item.state = state;
        return item;
    }

    public static class ImageItem {
        public String title;
        public String path;
        public String url;
        public String thumbnailUrl;
        public String sourceUrl;
        public boolean selected;
        public int state;
    }
}
