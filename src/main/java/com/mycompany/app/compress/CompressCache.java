/*
 * Keeps decoded page sizes in a memory cache keyed by page path, and sets up the global Universal
 * Image Loader so that it can read pages from "compress" uris. initImageLoader must run before the
 * loader is used. It installs PageDownloader, which passes compress uris to Compress.openLoadUri
 * and leaves every other uri to the library's default handling.
 */
package com.mycompany.app.compress;

import android.content.Context;
import android.util.LruCache;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes of decoded pages, kept by page path so a layout can be sized before its bitmap is loaded,
 * and the image loader's source for pages (uris made by Compress.getLoadUri).
 */
public class CompressCache {
    /**
     * LruCache counts entries here, not bytes, because sizeOf is not overridden: up to 2000 sizes
     * are kept, and the least recently used one is evicted first.
     */
    public static final LruCache<String, BitmapInfo> infoCache = new LruCache<>(2000);

    public static class BitmapInfo {
        public int width;
        public int height;
        public int rotation;

        public BitmapInfo(int width, int height, int rotation) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }
    }

    /**
     * Reads "compress://" uris through the Compress that holds the page; other uris go the
     * library's usual way.
     */
    public static class PageDownloader extends BaseImageDownloader {
        public PageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
            // The library calls this for schemes it has no handler of its own for; a null uri
            // falls through to the base class.
            if (imageUri != null && imageUri.startsWith(Compress.LOAD_SCHEME)) {
                InputStream input = Compress.openLoadUri(imageUri);
                // A missing page is reported as an IOException, so the loader treats it as a
                // failed load.
                if (input == null) {
                    throw new IOException("no page: " + imageUri);
                }
                return input;
            }
            return super.getStreamFromOtherSource(imageUri, extra);
        }
    }

    /**
     * Sets up the app's image loader once (MainApp.onCreate calls this).
     */
    public static void initImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // Only the first call configures the loader; later calls leave it as it is.
        if (loader.isInited()) {
            return;
        }
        // The application context keeps the loader from holding on to an activity; the disk cache
        // is capped at 50 MiB and uses MD5-hashed file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPoolSize(3)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .imageDownloader(new PageDownloader(context.getApplicationContext()))
                .build();
        loader.init(config);
    }
}
