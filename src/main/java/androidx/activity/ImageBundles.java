/*
 * Reads the Parcelable array under the "image" key of a Bundle, typed by MainParceImage.
 */
package androidx.activity;

import android.os.Bundle;
import android.os.Parcelable;

import com.mycompany.app.main.MainParceImage;

public class ImageBundles {
    public static Parcelable[] getImageArray(Bundle data) {
        return data.getParcelableArray("image", MainParceImage.class);
    }
}
