/*
 * Prepares a saved web archive off the main thread. The source URL is hashed into a .mht file name
 * in the ".page" directory, and the file is copied there only if it does not exist yet. The
 * resulting file URL, or about:blank on failure, is then handed to LoadPageRunnable through
 * mainHandler.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

// 웹 아카이브 로드
class LoadPageThread extends Thread {
    final WebViewActivity activity;
    private final String url;
    final String title;

    /**
     * 웹 아카이브 로드
     * <p>
     * run
     */
    LoadPageThread(WebViewActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.activity;
        if (activity.appContext == null) {
            return;
        }
        Md5FileNameGenerator generator = new Md5FileNameGenerator();
        // The MD5-based generator turns each source URL into a fixed file name, so opening the
        // same URL again finds the earlier copy.
        final String hash = generator.generate(this.url);
        final String path = MainUtil.getDirPath(activity.appContext, ".page") + "/" + hash
                + ".mht";
        // An existing file is reused; only a missing one is copied from the URL with moveUri,
        // whose result decides success.
        boolean isLoaded = new File(path).exists();
        if (!isLoaded) {
            isLoaded = MainUri.moveUri(activity.appContext, this.url, path, true, false);
        }
        String newUrl = "about:blank";
        if (isLoaded) {
            newUrl = "file://" + path;
        }
        // With no mainHandler the result is dropped; otherwise LoadPageRunnable uses the web view
        // on the handler's thread, not this background thread.
        if (activity.mainHandler == null) {
            return;
        }
        activity.mainHandler.post(new LoadPageRunnable(this, newUrl, isLoaded));
    }
}
