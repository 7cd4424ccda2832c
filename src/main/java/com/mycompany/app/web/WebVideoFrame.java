/*
 * Declares the contract between the browser activity and a full-screen video view. The activity
 * drives the frame through the abstract play, seek, download-badge and release methods, and the
 * frame reports exit, more-menu, picture-in-picture and type changes back through the listener it
 * holds.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * A page's video in full screen, over the browser: the activity's handle on it.
 */
public abstract class WebVideoFrame extends FrameLayout {

    public interface VideoFrameListener {
        void onExitClick();

        void onMoreClick();

        void onPipMode(View view, WebChromeClient.CustomViewCallback callback, int videoType);

        void onTypeChanged();
    }

    public VideoFrameListener mListener;

    public WebVideoFrame(Context context) {
        super(context);
    }

    public abstract void togglePlay();

    public abstract void seekForward();

    public abstract void seekBackward();

    public abstract void setVideoDown(boolean down);

    public abstract void release();
}
