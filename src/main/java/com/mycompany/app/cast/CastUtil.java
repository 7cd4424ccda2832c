/*
 * Builds a Cast load request for a url and sends it through a RemoteMediaClient.
 */
package com.mycompany.app.cast;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.mycompany.app.main.MainUtil;

import java.util.List;

public class CastUtil
{
    /**
     * Hands the url to the receiver of the session's media client, which plays it. The list holds
     * the image addresses shown for it; mediaType is a MediaMetadata type. False when there is
     * nothing to cast or the request can't be made.
     */
    public static boolean startCast(Context context, String title, List list, int mediaType, String url, RemoteMediaClient client)
    {
        if (client == null || TextUtils.isEmpty(url))
        {
            return false;
        }
        try
        {
            MediaMetadata metadata = new MediaMetadata(mediaType);
            // An empty title leaves the metadata without one.
            if (!TextUtils.isEmpty(title))
            {
                metadata.putString(MediaMetadata.KEY_TITLE, title);
            }
            if (list != null)
            {
                for (Object item : list)
                {
                    if (item != null)
                    {
                        // Each non-null entry's toString is parsed as an image uri; null entries
                        // are skipped.
                        metadata.addImage(new WebImage(Uri.parse(item.toString())));
                    }
                }
            }
            // The buffered stream type marks a whole file rather than a live stream; the content
            // type comes from MainUtil.getMimeType of the url itself.
            MediaInfo mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(MainUtil.getMimeType(url))
                    .setMetadata(metadata)
                    .build();
            // Autoplay starts playback as soon as the receiver has loaded the media.
            MediaLoadRequestData request = new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(true)
                    .build();
            // load returns at once, so true means the request was sent, not that playback started.
            client.load(request);
            return true;
        }
        catch (Exception e)
        {
            // Any exception while building or sending makes the result false.
            e.printStackTrace();
        }
        return false;
    }
}
