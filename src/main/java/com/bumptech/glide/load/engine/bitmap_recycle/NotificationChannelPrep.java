/*
 * Holds one empty static hook that has no effect when called.
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

public class NotificationChannelPrep {
    // VpnSvc calls it before it creates the notification channel; there is nothing to prepare.
    public static void prepareChannel() {
    }
}
