/*
 * Lets a window's content lay out behind the system bars.
 */
package androidx.mediarouter.media;

import android.view.Window;

public class WindowDecorFit {
    public static void drawUnderSystemBars(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
