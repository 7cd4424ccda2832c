/*
 * Supplies the Cast framework's options. The media notification offers six playback actions, two
 * of them in the compact view, and opens ExpandedControlsActivity, which also serves as the
 * expanded controller. ImagePickerImpl takes the first image from the media metadata, and the
 * options name the receiver application id. No extra session providers are added.
 */
package com.mycompany.app.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CastOptionsProvider implements OptionsProvider
{
    public static class ImagePickerImpl extends ImagePicker
    {
        @Override
        public final WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints)
        {
            // The hints are ignored: the first image is returned whatever size is asked for, and
            // null when there is no metadata or no image.
            if (mediaMetadata != null && mediaMetadata.hasImages())
            {
                List<WebImage> images = mediaMetadata.getImages();
                if (images != null && !images.isEmpty())
                {
                    return images.get(0);
                }
            }
            return null;
        }
    }
    
    @Override
    public CastOptions getCastOptions(Context context)
    {
        NotificationOptions.Builder notificationBuilder = new NotificationOptions.Builder();
        List<String> actions = Arrays.asList(new String[] {
            "com.google.android.gms.cast.framework.action.SKIP_PREV",
            "com.google.android.gms.cast.framework.action.REWIND",
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.FORWARD",
            "com.google.android.gms.cast.framework.action.SKIP_NEXT",
            "com.google.android.gms.cast.framework.action.STOP_CASTING"
        });
        /* 간략 알림에 표시할 액션 인덱스 */
        int[] compatIndices = { 2, 5 };
        // These checks throw IllegalArgumentException before setActions when the list is null,
        // holds fewer than two actions, or a compact index falls outside it; the bound 2 is the
        // length of compatIndices.
        if (actions == null)
        {
            throw new IllegalArgumentException("When setting actions to null, you must also set compatActionIndices to null.");
        }
        int size = actions.size();
        if (2 > size)
        {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "Invalid number of compat actions: %d > %d.",
                    Integer.valueOf(2), Integer.valueOf(size)));
        }
        // Example: six actions allow indices 0 to 5, so 2 and 5 pass; an index of 6 would throw,
        // reporting range [0, 5].
        for (int i = 0; i < 2; i++)
        {
            int index = compatIndices[i];
            if (index < 0 || index >= size)
            {
                throw new IllegalArgumentException(String.format(Locale.ROOT, "Index %d in compatActionIndices out of range: [0, %d]",
                        Integer.valueOf(index), Integer.valueOf(size - 1)));
            }
        }
        // Indices 2 and 5 pick TOGGLE_PLAYBACK and STOP_CASTING for the compact notification.
        notificationBuilder.setActions(actions, compatIndices);
        notificationBuilder.setTargetActivityClassName(ExpandedControlsActivity.class.getName());
        NotificationOptions notificationOptions = notificationBuilder.build();

        CastMediaOptions.Builder mediaBuilder = new CastMediaOptions.Builder();
        mediaBuilder.setImagePicker(new ImagePickerImpl());
        mediaBuilder.setNotificationOptions(notificationOptions);
        mediaBuilder.setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName());
        CastMediaOptions mediaOptions = mediaBuilder.build();

        CastOptions.Builder builder = new CastOptions.Builder();
        // Cast sessions launch the receiver application with this id.
        builder.setReceiverApplicationId("RECEIVER_APP_ID");
        builder.setCastMediaOptions(mediaOptions);
        CastOptions options = builder.build();
        return options;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context)
    {
        // Returning null adds no session providers beyond the default Cast one.
        return null;
    }
}
