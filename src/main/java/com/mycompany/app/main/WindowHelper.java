/*
 * Tells the window's decor to lay out content inside the system bars.
 */
package com.mycompany.app.main;

import android.view.Window;

public abstract class WindowHelper {
    public static void fitWindowToSystem(Window window) {
        window.setDecorFitsSystemWindows(true);
    }
}
