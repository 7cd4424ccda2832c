/*
 * Static helpers that pass straight through to Android platform APIs and keep no state of their
 * own. They build low-importance notification channels with fixed ids, build picture-in-picture
 * parameters and enter that mode for either MainActivity or VideoActivity, and create remote
 * actions for the picture-in-picture controls. They also create a localized date-time formatter.
 */
package com.mycompany.app.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;
import android.util.Rational;

import com.mycompany.app.video.VideoActivity;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

public abstract class SystemFeatureHelper {

    /**
     * The first argument is the channel id. Notifications posted to this channel must use the same
     * fixed id, and the name is the label shown to the user.
     */
    public static NotificationChannel createDnsChannel(String name) {
        return new NotificationChannel("DNS", name,
                NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createBackPlayChannel(String name) {
        return new NotificationChannel(
                "BackPlayMode", name,
                NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createSecretChannel(String name) {
        return new NotificationChannel(
                "SecretMode", name,
                NotificationManager.IMPORTANCE_LOW);
    }

    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void setAspectRatio(PictureInPictureParams.Builder builder, Rational aspect) {
        builder.setAspectRatio(aspect);
    }

    /**
     * Replaces any actions set on the builder earlier. They only take effect once build() is
     * called and the result is passed to enterPictureInPicture.
     */
    public static void setActions(PictureInPictureParams.Builder builder,
                                  ArrayList<RemoteAction> actions) {
        builder.setActions(actions);
    }

    public static void enterPictureInPicture(MainActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static void enterPictureInPicture(VideoActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static RemoteAction createRemoteAction(Icon icon, String title, String desc,
                                                  PendingIntent intent) {
        return new RemoteAction(icon, title, desc, intent);
    }

    /**
     * Title and content description are both the fixed, untranslated text "frwd". createFfwdAction
     * below does the same with "ffwd".
     */
    public static RemoteAction createFrwdAction(Icon icon, PendingIntent intent) {
        return new RemoteAction(icon, "frwd", "frwd", intent);
    }

    public static RemoteAction createFfwdAction(Icon icon, PendingIntent intent) {
        return new RemoteAction(icon, "ffwd", "ffwd", intent);
    }

    /**
     * Output has an abbreviated weekday, then a two-digit day, abbreviated month and four-digit
     * year, then a 24-hour time with seconds. Day and month names are in the language of the given
     * Locale.
     */
    public static DateTimeFormatter createDateFormatter(Locale local) {
        return DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss", local);
    }
}
