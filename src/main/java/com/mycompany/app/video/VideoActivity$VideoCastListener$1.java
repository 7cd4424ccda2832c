/*
 * Waits for the first status update from a Cast media client. It then opens the expanded controls
 * screen and finishes the video activity.
 */
package com.mycompany.app.video;

import android.content.Intent;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;
import com.mycompany.app.cast.ExpandedControlsActivity;

class VideoActivity$VideoCastListener$1 extends RemoteMediaClient.Callback
{
public final VideoActivity.VideoCastListener listener;
public final RemoteMediaClient client;

public VideoActivity$VideoCastListener$1(final VideoActivity.VideoCastListener listener,
                                         final RemoteMediaClient client)
{
this.listener = listener;
this.client = client;
}

@Override
public void onStatusUpdated() {
    // The Cast library's check throws when this runs off the main thread, before any work is done.
    Preconditions.checkMainThread("Must be called from the main thread.");
    // Unregistering first makes this one-shot, so later status updates cannot open the screen
    // again.
    client.unregisterCallback(this);
    if (listener.this$0.context == null) {
        return;
    }
    listener.this$0.startActivity(new Intent(listener.this$0.context, ExpandedControlsActivity.class));
    listener.this$0.finish();
}

}
