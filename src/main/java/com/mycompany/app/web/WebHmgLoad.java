/*
 * Loads a page out of sight and reads its image addresses for the image viewer. The constructor
 * installs a listener on the shared WebLoadTask. When the hidden page finishes, that listener
 * starts a WebHmgTask on the hidden view, and each address it finds is passed to the
 * EmgLoadListener with its index. Every outcome ends in finish, which tells the listener and then
 * tears down the task and the hidden view.
 */
package com.mycompany.app.web;

import android.widget.FrameLayout;

import com.mycompany.app.image.ImageViewActivity;

import java.util.List;

/**
 * In the image viewer: the page is loaded out of sight (WebLoadView), its markup read for image
 * addresses (WebHmgTask), and each one handed to the viewer by its index.
 */
public class WebHmgLoad extends WebLoadWrap {
    public WebLoadView loadView;
    public WebHmgTask hmgTask;
    public EmgLoadListener listener;

    public WebHmgLoad(ImageViewActivity parent, FrameLayout loadWrap, String url, boolean popup, EmgLoadListener listener) {
        this.listener = listener;
        loadView = new WebLoadView(parent, loadWrap, url);
        // Replaces whatever listener the shared WebLoadTask held before, so only the latest loader
        // hears about the page.
        WebLoadTask.getInstance().listener = new WebLoadTask.LoadTaskListener() {
            @Override
            public void onLoadFinished() {
                // The load may end after cancel has already destroyed the view.
                if (loadView == null || loadView.webView == null) {
                    return;
                }
                hmgTask = new WebHmgTask(loadView.webView, loadView.url, new WebHmgTask.HmgTaskListener() {
                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onLoaded(List urls, List anchors, int index) {
                        if (urls != null && WebHmgLoad.this.listener != null) {
                            for (int i = 0; i < urls.size(); i++) {
                                // Each address goes out with its position in the list, starting at
                                // 0.
                                WebHmgLoad.this.listener.onLoadError(i, String.valueOf(urls.get(i)));
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onFailed() {
                        finish();
                    }
                });
                hmgTask.fetchHtml(loadView.url, false);
            }

            @Override
            public void onLoadFailed() {
                finish();
            }
        };
    }

    public final void finish() {
        // The listener is told before cancel, because cancel clears it; a second finish therefore
        // notifies no one.
        if (listener != null) {
            listener.onLoadFinished();
        }
        cancel();
    }

    @Override
    public void cancel() {
        if (hmgTask != null) {
            // Task and view are nulled after release, so a repeated cancel does nothing.
            hmgTask.cancelTask();
            hmgTask = null;
        }
        if (loadView != null) {
            loadView.destroy();
            loadView = null;
        }
        listener = null;
    }
}
