package androidx.mediarouter.media;

import android.view.Window;

public class a_2 {
    public static void w(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
