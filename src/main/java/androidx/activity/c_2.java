package androidx.activity;

import android.os.Bundle;
import android.os.Parcelable;

import com.mycompany.app.main.MainParceImage;

public class c_2 {
    public static Parcelable[] x(Bundle data) {
        return data.getParcelableArray("image", MainParceImage.class);
    }
}
