/*
 * Loads thumbnails for list rows one at a time on a background task and hands each result to a
 * listener. Callers queue a view and item with enqueue; startNextLoad takes the first queued entry
 * whose view tag still points at that item and starts a LoadTask. The task chooses a decode route
 * from the item type and stores the bitmap in a memory cache. onPostExecute then reports it,
 * clears loadTask and starts the next entry, so loadTask being non-null is the lock that keeps
 * loads serial. The static getters and putter read and write the same cache keys as the task, and
 * reset stops the chain and drops the queue and listener.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.util.Executors;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.web.WebSearchAdapter;
import com.mycompany.app.web.WebTabAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

public class MainListLoader
{
    /**
     * Receives every finished load from onPostExecute; reset nulls it, so results that arrive
     * afterwards are not delivered.
     */
    public ListLoadListener listener;
    /**
     * FIFO queue created lazily by enqueue; startNextLoad removes entries as it scans, including
     * stale ones it skips.
     */
    public ArrayList<LoadItem> pendingItems;
    /**
     * The single in-flight task; while non-null, startNextLoad returns at once. onPostExecute,
     * onCancelled and reset set it back to null.
     */
    public LoadTask loadTask;
    /**
     * When non-null, type 1 items are loaded through Glide instead of being decoded directly from
     * the file.
     */
    public RequestManager requestManager;

    public final Context context;
    /**
     * For type 1 items without a request manager, true makes doInBackground try
     * MainUtil.getThumbnail first and decode the file only when that gives no valid bitmap.
     */
    public final boolean cacheEnabled;

    /**
     * <p>MainListLoader</p>
     * @param context Context
     */
    public MainListLoader(Context context, boolean isEmpty, ListLoadListener listener)
    {
        this.context = context;
        cacheEnabled = isEmpty;
        this.listener = listener;
    }

    /**
     * <p>getItemBitmap</p>
     * @param item ChildItem
     */
    public static Bitmap getItemBitmap(Context context, MainItem.ChildItem item)
    {
        // The path is the cache key, so an empty path has nothing to look up.
        if (TextUtils.isEmpty(item.path)) {
            return null;
        }
        // These type and list-type combinations are stored in the icon cache under getIconKey by
        // doInBackground, so the lookup must use the same cache and key.
        if (item.type == 11 &&
                (item.listType == 18 || item.listType == 37)) {
            return MainUtil.getCachedIcon(context, MainUtil.getIconKey(item.path));
        }
        // Other items are keyed by the raw path, the key doInBackground uses for them. List type
        // 30 items are stored with a suffix by putCachedBitmap, so this raw-path lookup does not
        // find them.
        String key = item.path;
        return ImageLoader.getInstance().getMemoryCache().get(key);
    }

    /**
     * <p>getCachedBitmap</p>
     * <p>salt 여부에 따라 다른 캐시 키를 사용</p>
     */
    public static Bitmap getCachedBitmap(String path, boolean salt)
    {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The suffix splits one path into two entries; for example "/a/b.jpg" becomes
        // "/a/b.jpg.sec" when salt is true and "/a/b.jpg.nor" when it is false.
        StringBuilder whole = new StringBuilder();
        whole.append(path).append(salt ? ".sec" : ".nor");
        String key = whole.toString();
        return ImageLoader.getInstance().getMemoryCache().get(key);
    }

    /**
     * <p>putCachedBitmap</p>
     * <p>이미지 로더는 별도 쓰레드에서 호출됨</p>
     */
    public static void putCachedBitmap(String path, Bitmap bitmap, boolean salt)
    {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        StringBuilder whole = new StringBuilder();
        whole.append(path).append(salt ? ".sec" : ".nor");
        String key = whole.toString();
        // The key is built exactly as in getCachedBitmap, so a bitmap stored here is found there
        // with the same salt flag.
        ImageLoader.getInstance().getMemoryCache().put(key, bitmap);
    }

    /**
     * <p>startNextLoad</p>
     * <p>대기 중인 다음 항목의 비동기 작업을 호출</p>
     */
    public final void startNextLoad()
    {
        // Only one load runs at a time; onPostExecute calls this again when the current one
        // finishes.
        if (loadTask != null) {
            return;
        }
        if (pendingItems == null || pendingItems.isEmpty()) {
            return;
        }
        MainItem.ChildItem item = null;
        View view = null;
        Iterator<LoadItem> iterator = pendingItems.iterator();
        while (iterator.hasNext()) {
            if (pendingItems == null) {
                return;
            }
            LoadItem loadItem = iterator.next();
            // Each entry is removed before it is checked, so entries that fail a check are dropped
            // for good, not retried.
            iterator.remove();
            if (loadItem == null || loadItem.item == null || loadItem.view == null) {
                continue;
            }
            // Row views are recycled, so the tag shows what the view displays now; a mismatch
            // means the queued item is no longer on screen in this view.
            Object tagObj = loadItem.view.getTag();
            if (tagObj == null) {
                continue;
            }
            // 뷰가 재사용되어 다른 항목을 가리키면 건너뜀
            if (tagObj instanceof WebSearchAdapter.SearchHolder) {
                if (((WebSearchAdapter.SearchHolder) tagObj).position != loadItem.item.listPos) {
                    continue;
                }
            } else if (tagObj instanceof WebTabAdapter.WebTabHolder) {
                if (((WebTabAdapter.WebTabHolder) tagObj).tabId != loadItem.item.id) {
                    continue;
                }
            } else if (tagObj instanceof MainListAdapter.ChildHolder) {
                if (((MainListAdapter.ChildHolder) tagObj).position != loadItem.item.listPos) {
                    continue;
                }
            } else if (tagObj instanceof Integer) {
                if ((int)tagObj != loadItem.item.listPos) {
                    continue;
                }
            } else if (tagObj instanceof RecyclerView.ViewHolder) {
                // A holder that is not bound to an adapter does not report a real position, so its
                // entry is skipped unless listPos happens to equal that value.
                if (((RecyclerView.ViewHolder) tagObj).getBindingAdapterPosition() != loadItem.item.listPos) {
                    continue;
                }
            } else {
                continue;
            }
            item = loadItem.item;
            view = loadItem.view;
            break;
        }
        // The whole queue was drained without a match, so no task starts until the next enqueue.
        if (item == null || view == null) {
            return;
        }

        // loadTask is assigned before execute, so any enqueue made meanwhile only queues its entry
        // and returns.
        loadTask = new LoadTask(this, item, view);
        loadTask.execute();
    }

    /**
     * <p>enqueue</p>
     * @param view View
     * @param item ChildItem
     */
    public final void enqueue(View view, MainItem.ChildItem item)
    {
        // A null view is dropped here; a null item is still queued but is discarded later by
        // startNextLoad.
        if (view == null) {
            return;
        }
        if (pendingItems == null) {
            pendingItems = new ArrayList<>();
        }
        LoadItem loadItem = new LoadItem();
        loadItem.item = item;
        loadItem.view = view;
        pendingItems.add(loadItem);
        // Starts the entry at once if the loader is idle; otherwise it waits for the running task
        // to finish.
        startNextLoad();
    }

    /**
     * reset
     */
    public final void reset()
    {
        if (loadTask != null) {
            // Only a flag: doInBackground reads it at its start, so a decode already running still
            // completes, but onPostExecute then finds loadTask null and reports nothing.
            loadTask.cancelled = true;
        }
        loadTask = null;
        pendingItems = null;
        listener = null;
        requestManager = null;
    }

    /**
     * Both callbacks come from onPostExecute, and each load produces at most one of them.
     */
    public interface ListLoadListener
    {
        void onLoadSucceeded(MainItem.ChildItem item, View v, Bitmap bitmap);

        void onLoadFailed(View v, MainItem.ChildItem item);
    }

    /**
     * 이미지 로딩 비동기 작업 클래스
     */
    public static class LoadTask extends MyAsyncTask
    {
        /**
         * Looked up from the context on first use by a type 6 item and then kept for the rest of
         * the task.
         */
        public PackageManager packageManager;
        /**
         * A weak reference, so the task does not keep the loader alive; every callback returns
         * early once the loader is gone.
         */
        public final WeakReference<MainListLoader> loaderRef;
        public MainItem.ChildItem item;
        public View view;
        public Bitmap bitmap;

        /**
         * <p>LoadTask</p>
         * @param loader MainListLoader
         * @param item ChildItem
         * @param v View
         */
        public LoadTask(MainListLoader loader, MainItem.ChildItem item, View v)
        {
            loaderRef = new WeakReference<>(loader);
            MainListLoader loaderNew = loaderRef.get();
            if (loaderNew == null) {
                return;
            }
            this.item = item;
            view = v;
        }

        /*
         * do-in-background
         */
        @Override
        public final void doInBackground() {
            if (loaderRef == null) {
                return;
            }
            final MainListLoader loaderNew = loaderRef.get();
            // This is the only place the cancel flag set by reset is read.
            if (loaderNew == null || cancelled) {
                return;
            }
            if (item == null || view == null) {
                return;
            }

            if (item.type == 1) {
                if (loaderNew.requestManager != null) {
                    try {
                        // SVG is decided from the item name; Glide decodes it to a
                        // PictureDrawable, which is then drawn into a bitmap of thumbSize.
                        boolean isSvg = Compress.isSvg(item.name);
                        if (isSvg) {
                            RequestBuilder requestBuilder = loaderNew.requestManager.as(PictureDrawable.class).load(item.path);
                            // get() blocks this background thread until Glide finishes; any error
                            // is printed and bitmap stays null, which leads to onLoadFailed.
                            FutureTarget futureTarget = requestBuilder.submit(MainApp.thumbSize, MainApp.thumbSize);
                            PictureDrawable pictureDrawable = (PictureDrawable) futureTarget.get();
                            bitmap = MainUtil.drawableToBitmap(pictureDrawable, MainApp.thumbSize);
                        } else {
                            RequestBuilder requestBuilder = loaderNew.requestManager.asBitmap().load(item.path);
                            FutureTarget futureTarget = requestBuilder.submit(MainApp.thumbSize, MainApp.thumbSize);
                            bitmap = (Bitmap) futureTarget.get();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!TextUtils.isEmpty(item.path)) {
                        if (loaderNew.cacheEnabled) {
                            bitmap = MainUtil.getThumbnail(item.path);
                        }
                        // Decodes the file when the thumbnail cache is off or gave no valid
                        // bitmap.
                        if (!loaderNew.cacheEnabled || !MainUtil.isValidBitmap(bitmap)) {
                            Bitmap preBitmap = null;
                            if (!TextUtils.isEmpty(item.path)) {
                                try {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // The first pass reads only the image size, without allocating
                                    // pixels.
                                    options.inJustDecodeBounds = true;
                                    BitmapUtil.decodeFile(item.path, options);

                                    // The sample size is set only when a side is larger than
                                    // thumbSize; a smaller image keeps the default and decodes at
                                    // full size.
                                    if (options.outWidth > MainApp.thumbSize || options.outHeight > MainApp.thumbSize) {
                                        options.inSampleSize = MainUtil.getSampleSize(options.outWidth, options.outHeight, MainApp.thumbSize, MainApp.thumbSize);
                                    }
                                    // The second pass decodes the pixels with the chosen sample
                                    // size.
                                    options.inJustDecodeBounds = false;
                                    preBitmap = BitmapUtil.decodeFile(item.path, options);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            bitmap = preBitmap;
                        }
                    } else {
                        bitmap = null;
                    }
                }
            } else {
                Context context = loaderNew.context;
                // Types 2, 3 and 4 share a disk thumbnail: thumbPath is computed once and kept on
                // the item, and an existing file is reused.
                if (item.type == 2) {
                    bitmap = null;
                    if (!TextUtils.isEmpty(item.path)) {
                        if (TextUtils.isEmpty(item.thumbPath)) {
                            item.thumbPath = MainUtil.getThumbPath(context, item.path);
                        }
                        File file = new File(item.thumbPath);
                        // File.length() returns 0 for a missing file, so a missing or empty
                        // thumbnail file means the thumbnail is rebuilt.
                        if (file.length() > 0) {
                            bitmap = BitmapUtil.loadBitmap(item.thumbPath);
                        } else {
                            bitmap = MainUtil.loadFileBitmap(context, item.path);
                            // The rebuilt thumbnail is written to thumbPath so the next load reads
                            // it directly.
                            MainUtil.saveBitmap(context, bitmap, item.thumbPath);
                        }
                    }
                } else if (item.type == 3) {
                    bitmap = null;
                    if (!TextUtils.isEmpty(item.path)) {
                        if (TextUtils.isEmpty(item.thumbPath)) {
                            item.thumbPath = MainUtil.getThumbPath(context, item.path);
                        }
                        File file = new File(item.thumbPath);
                        if (file.length() > 0) {
                            bitmap = BitmapUtil.loadBitmap(item.thumbPath);
                        } else {
                            // Reads the raw bytes and decodes them with the same two-pass bounds
                            // and sample-size scheme used for files.
                            byte[] iconData = MainUtil.readBytes(context, item.path);
                            if (iconData != null && iconData.length != 0) {
                                try {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    BitmapUtil.decodeBytes(iconData, iconData.length, options);

                                    if (options.outWidth > MainApp.thumbSize || options.outHeight > MainApp.thumbSize) {
                                        options.inSampleSize = MainUtil.getSampleSize(options.outWidth, options.outHeight, MainApp.thumbSize, MainApp.thumbSize);
                                    }
                                    options.inJustDecodeBounds = false;
                                    bitmap = BitmapUtil.decodeBytes(iconData, iconData.length, options);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    bitmap = null;
                                }
                            }
                            MainUtil.saveBitmap(context, bitmap, item.thumbPath);
                        }
                    }
                } else if (item.type == 4) {
                    bitmap = null;
                    if (!TextUtils.isEmpty(item.path)) {
                        if (TextUtils.isEmpty(item.thumbPath)) {
                            item.thumbPath = MainUtil.getThumbPath(context, item.path);
                        }
                        File file = new File(item.thumbPath);
                        if (file.length() > 0) {
                            bitmap = BitmapUtil.loadBitmap(item.thumbPath);
                        } else {
                            String path = item.path;
                            String thumbPath = item.thumbPath;
                            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(thumbPath)) {
                                // The Compress instance is released right after its bitmap is
                                // taken, so it is not held open while the thumbnail is saved.
                                Compress compress = Compress.create(1, context, path, null);
                                Bitmap thumbBitmap = compress.getBitmap();
                                compress.release();
                                if (thumbBitmap != null) {
                                    // 썸네일 파일 저장은 별도 쓰레드에서 처리
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            MainUtil.saveBitmap(context, thumbBitmap, thumbPath);
                                        }
                                    }.start();
                                    // The bitmap is returned while the file may still be being
                                    // written.
                                    bitmap = thumbBitmap;
                                }
                            }
                        }
                    }
                } else if (item.type == 6) {
                    // An item with app info gets its icon from PackageManager; otherwise the icon
                    // is looked up by path.
                    if (item.appInfo != null) {
                        try {
                            if (packageManager == null) {
                                packageManager = context.getPackageManager();
                            }
                            Drawable drawable = item.appInfo.loadIcon(packageManager);
                            bitmap = MainUtil.drawableToBitmap(drawable, MainApp.thumbSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                            bitmap = null;
                        }
                    } else {
                        bitmap = MainUtil.getAppIcon(context, item.path);
                    }
                } else if (item.type == 8) {
                    // Loads the page numbered by listPos from the item's Compress; without one
                    // there is no bitmap.
                    bitmap = item.compress != null ? item.compress.getPageBitmap(item.listPos) : null;
                } else if (item.type == 11) {
                    bitmap = MainUtil.loadIcon(context, item.path);
                } else {
                    // Unknown types leave bitmap null, so onPostExecute reports a failure.
                    return;
                }
            }
            // Only valid bitmaps are cached; invalid ones still reach onPostExecute as a failure.
            if (!MainUtil.isValidBitmap(bitmap)) return;
            // The keys chosen here mirror getCachedBitmap and getItemBitmap, so later lookups find
            // these entries.
            if (item.listType == 30) {
                putCachedBitmap(item.path, bitmap, item.isSecret);
            } else if (!TextUtils.isEmpty(item.path)) {
                if (item.type == 11 &&
                        (item.listType == 18 || item.listType == 37)) {
                    MainUtil.putCachedIcon(MainUtil.getIconKey(item.path), bitmap);
                } else {
                    String key = item.path;
                    ImageLoader.getInstance().getMemoryCache().put(key, bitmap);
                }
            }
        }

        /*
         * post-execute
         */
        @Override
        public final void onPostExecute() {
            if (loaderRef == null) {
                return;
            }
            final MainListLoader loaderNew = loaderRef.get();
            if (loaderNew == null) {
                return;
            }
            // A null loadTask means reset ran after this task started, so the result is dropped
            // and the chain stops.
            if (loaderNew.loadTask == null) {
                return;
            }
            if (MainUtil.isValidBitmap(bitmap)) {
                if (loaderNew.listener != null) {
                    loaderNew.listener.onLoadSucceeded(item, view, bitmap);
                }
            } else {
                if (loaderNew.listener != null) {
                    loaderNew.listener.onLoadFailed(view, item);
                }
            }
            // 사용 완료 -> null
            view = null;
            loaderNew.loadTask = null;
            // Continues with the next matching queued entry, if there is one.
            loaderNew.startNextLoad();
        }

        /*
         * cancelled
         */
        @Override
        public final void onCancelled() {
            if (loaderRef == null) {
                return;
            }
            final MainListLoader loaderNew = loaderRef.get();
            if (loaderNew == null) {
                return;
            }
            // 사용 완료 -> null
            view = null;
            // Unlike onPostExecute, this does not start the next entry; queued items wait for the
            // next enqueue.
            loaderNew.loadTask = null;
        }
    }

    /**
     * One queued request made by enqueue; startNextLoad checks both fields and the view tag before
     * using it.
     */
    public static class LoadItem
    {
        public MainItem.ChildItem item;
        public View view;
    }
}
