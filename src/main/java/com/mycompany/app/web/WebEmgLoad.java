/*
 * Loads the page out of sight, and when the shared load task reports it finished, runs an image
 * task on the same web view. Each image URL returned is passed with its index to the listener's
 * onLoadError. Every outcome ends in finish, which notifies the listener and then releases the
 * task and the view.
 */
package com.mycompany.app.web;

import android.widget.FrameLayout;

import com.mycompany.app.image.ImageViewActivity;

import java.util.List;

/**
 * In the image viewer: the gallery page is loaded out of sight (WebLoadView) and each of its
 * images is handed to the viewer by its index (WebEmgTask).
 */
public class WebEmgLoad extends WebLoadWrap {
    public WebLoadView loadView;
    public WebEmgTask emgTask;
    public EmgLoadListener listener;

    public WebEmgLoad(ImageViewActivity parent, FrameLayout loadWrap, String url, boolean popup, EmgLoadListener listener) {
        this.listener = listener;
        loadView = new WebLoadView(parent, loadWrap, url);
        // This replaces the singleton's listener, so only the most recently built instance
        // receives page-load callbacks.
        WebLoadTask.getInstance().listener = new WebLoadTask.LoadTaskListener() {
            @Override
            public void onLoadFinished() {
                // cancel may already have released the view before the page finished, so the
                // callback then does nothing.
                if (loadView == null || loadView.webView == null) {
                    return;
                }
                emgTask = new WebEmgTask(loadView.webView, new WebEmgTask.EmgTaskListener() {
                    @Override
                    public void onLoadPending() {
                    }

                    @Override
                    public void onLoadFailed() {
                        finish();
                    }

                    @Override
                    public void onLoadResult(List<String> imgList, int idx, int width, String orgUrl) {
                        if (imgList != null && WebEmgLoad.this.listener != null) {
                            for (int i = 0; i < imgList.size(); i++) {
                                WebEmgLoad.this.listener.onLoadError(i, imgList.get(i));
                            }
                        }
                        finish();
                    }
                });
                emgTask.startLoad(loadView.url, true);
            }

            @Override
            public void onLoadFailed() {
                finish();
            }
        };
    }

    /**
     * The listener is notified before cancel clears it. A second call notifies no one because the
     * listener is already null.
     */
    public final void finish() {
        if (listener != null) {
            listener.onLoadFinished();
        }
        cancel();
    }

    @Override
    public void cancel() {
        if (emgTask != null) {
            emgTask.stop();
            emgTask = null;
        }
        if (loadView != null) {
            loadView.destroy();
            loadView = null;
        }
        listener = null;
    }
}
