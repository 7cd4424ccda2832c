package com.mycompany.app.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class VideoActivity$3 implements TextureView.SurfaceTextureListener {
    public final VideoActivity activity;

    public VideoActivity$3(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.activity.surface = new Surface(surfaceTexture);
        this.activity.initPlayer();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (this.activity.videoFrame != null) {
            // The frame's own size replaces the callback's texture size, and layout is redone only
            // when it differs from viewWidth and viewHeight.
            width = this.activity.videoFrame.getWidth();
            height = this.activity.videoFrame.getHeight();
            if (this.activity.viewWidth != width || this.activity.viewHeight != height) {
                this.activity.viewWidth = width;
                this.activity.viewHeight = height;
                this.activity.sizeApplied = false;
                VideoActivity.applyVideoSize(this.activity, false);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.activity.surface = null;
        // Returning false means the TextureView does not release the texture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (this.activity.prepared) {
            this.activity.setLoading(false);
            // sizeApplied is cleared by size or ratio changes, so the next frame after such a
            // change applies the size.
            if (!this.activity.sizeApplied) {
                VideoActivity.applyVideoSize(this.activity, true);
            }
            if (!(this.activity.controlView == null || this.activity.player == null)) {
                this.activity.setPlayProgress(this.activity.getPlayPosition());
                // Only while the controls are not GONE (8) and the player is playing, message 0 is
                // re-queued; removing it first keeps at most one pending.
                if (this.activity.controlView.getVisibility() != 8 && this.activity.player.isPlaying()) {
                    this.activity.handler.removeMessages(0);
                    this.activity.handler.sendEmptyMessage(0);
                }
            }
        }
    }
}
