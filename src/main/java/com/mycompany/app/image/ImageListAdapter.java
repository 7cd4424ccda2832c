/*
 * Shows the pages of a Compress source as full-size MyImageView cells in a RecyclerView that looks
 * endless, mapping each adapter position to a page by modulo and optionally reversing the order.
 * Binding a cell builds a ViewItem and passes it to loadImage, which displays it through Universal
 * Image Loader; the result goes through applyBitmap and then preloadAdjacent, which fetches the
 * next and previous pages into offscreen ImageViews tracked in loadingViews. When preloadEnabled
 * is set, each finished preload calls scheduleNextPreload, which chains further preloads of pages
 * whose paths are not yet in loadedPaths. The listener must be set for preloading and selective
 * cancellation to do anything.
 */
package com.mycompany.app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.compress.CompressCache;
import com.mycompany.app.compress.CompressUtilPdf;
import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.data.DataCmp;
import com.mycompany.app.data.DataPdf;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.view.MyImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    /**
     * Callbacks from the host: the current index and path in the outer file list, used by cells
     * outside the allowed range; the RecyclerView whose visible children decide which preloads
     * survive; and a hook for load errors on network sources.
     */
    public interface ImageListListener {
        int getCurrentIndex();
        String getCurrentPath();
        RecyclerView getParentView();
        void onItemError(int index);
    }

    // 필요한 필드
    public final Object lock = new Object();
    /**
     * Needed to create the offscreen preload views; preloadPage does nothing once it is null.
     */
    public Activity activity;
    public Context context;
    public ImageListListener listener;
    public ViewGroup parentView;
    public Compress compress;
    /**
     * When true, the global PrefImage.mReverse setting does not flip page order or neighbor
     * direction, and cells are created with angle 2 instead of 1.
     */
    public final boolean reverseOrder;

    /**
     * Compared against 1, 2, 3 and 12: 1 to 3 pick the outer path list for out-of-range cells, 2
     * also selects the PDF retry path and image type, and 12 marks items as URLs with an
     * alternate-path retry.
     */
    public final int dataType;
    public DisplayImageOptions displayOptions;
    public boolean fitWidth, fitHeight, preloadEnabled;
    /**
     * rangeStart and rangeEnd are inclusive adapter positions; with limited set, positions outside
     * them show neighbor-file thumbnails, and preloadPage ignores out-of-range pages instead of
     * wrapping. A nonzero sourceType restricts loads to network URLs and routes failures to
     * onItemError.
     */
    public int rotation, rangeStart, rangeEnd, sourceType;
    public boolean limited;
    /**
     * Offscreen ImageViews of in-flight preloads, each tagged with its page index as an Integer;
     * null until the first preload and after a full cancel.
     */
    public ArrayList<ImageView> loadingViews;
    /**
     * Paths of pages already loaded while preloading is enabled; once its size reaches
     * getPageCount the preload chain stops.
     */
    public List<String> loadedPaths;
    public MainItem.ViewItem preloadItem;

    // 생성자
    public ImageListAdapter(
            ImageViewActivity context,
            Context appContext,
            FrameLayout frameLayout,
            Compress comp,
            int type,
            DisplayImageOptions options,
            boolean fw,
            boolean fh,
            int rot,
            boolean reverse) {

        // The activity argument is kept for creating views and image types, while the separate
        // application context is only used to derive thumbnail paths.
        activity = context;
        this.context = appContext;
        parentView = frameLayout;
        compress = comp;
        dataType = type;
        displayOptions = options;
        fitWidth = fw;
        fitHeight = fh;
        rotation = rot;
        reverseOrder = reverse;
    }

    /**
     * Lazily creates the list under lock and appends the path of viewItem.index; it stops growing
     * once its size equals the page count, so with 5 pages a sixth call returns early. Errors from
     * getPath are printed and swallowed.
     */
    public final void addLoadedPath(MainItem.ViewItem viewItem) {
        if (!preloadEnabled || viewItem == null || compress == null) return;
        synchronized (lock) {
            try {
                if (loadedPaths == null) {
                    loadedPaths = new ArrayList<>();
                } else if (loadedPaths.size() == getPageCount()) {
                    return;
                }
                String path = compress.getPath(viewItem.index);
                if (TextUtils.isEmpty(path)) return;
                loadedPaths.add(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Items already marked loaded are ignored, so a late callback cannot replace what a cell
     * already shows. A valid bitmap is set directly; on failure, an item still flagged pre-process
     * gets exactly one retry through loadImage with the flag cleared, and a second failure marks
     * it loaded and puts the view into state 1.
     */
    public static void applyBitmap(ImageListAdapter adapter, MainItem.ViewItem viewItem, Bitmap bitmap) {
        if (adapter.compress == null || viewItem == null || viewItem.isLoaded || viewItem.imageView == null) return;
        if (bitmap != null && !bitmap.isRecycled()) {
            viewItem.isLoaded = true;
            viewItem.imageView.setImageBitmap(bitmap);
        } else if (!viewItem.isLoaded) {
            final MyImageView v = viewItem.imageView;
            if (v == null) return;
            if (viewItem.isPreProcess) {
                viewItem.isPreProcess = false;
                adapter.loadImage(viewItem);
            } else {
                viewItem.isLoaded = true;
                v.setState(1, null);
            }
        }
    }

    /**
     * With everything true, or no parent view, every preload is cancelled and the list dropped;
     * otherwise only preloads that are redundant or far from the visible cells are cancelled.
     */
    public final void cancelLoads(boolean everything) {
        final ImageListListener curListener = listener;
        if (curListener != null) {
            final ArrayList<ImageView> views = loadingViews;
            if (views != null && !views.isEmpty()) {
                synchronized (lock) {
                    try {
                        final ViewGroup parentView = curListener.getParentView();
                        if (everything || parentView == null) {
                            // Iterates a copy because the live list is replaced or modified while
                            // cancelling.
                            for (ImageView v2 : new ArrayList<>(views)) {
                                if (v2 != null) {
                                    ImageLoader.getInstance().cancelDisplayTask(v2);
                                }
                            }
                            loadingViews = null;
                            return;
                        }
                        int childCount = parentView.getChildCount();
                        int minPos = 0, maxPos = 0;
                        for (int i = 0; i < childCount; i++) {
                            final View child = parentView.getChildAt(i);
                            if (child != null) {
                                final MainItem.ViewItem item = (MainItem.ViewItem) child.getTag();
                                if (item != null) {
                                    ImageView match = null;
                                    for (final ImageView v : new ArrayList<>(views)) {
                                        // A preload whose page is already bound to a visible cell
                                        // is cancelled, since that cell loads the same page
                                        // itself.
                                        if (v != null && item.index == (int) v.getTag()) {
                                            match = v;
                                            break;
                                        }
                                    }
                                    if (match != null) {
                                        loadingViews.remove(match);
                                        ImageLoader.getInstance().cancelDisplayTask(match);
                                        // Nothing left to cancel, so the window check below is
                                        // skipped.
                                        if (loadingViews.isEmpty()) {
                                            return;
                                        }
                                    }
                                    // minPos and maxPos start at 0, so the window always includes
                                    // 0; visible pages 7 and 8 give a window of -1 to 9 after
                                    // widening, keeping a preload of page 9 and cancelling one of
                                    // page 12.
                                    minPos = Math.min(minPos, item.index);
                                    maxPos = Math.max(maxPos, item.index);
                                }
                            }
                        }
                        minPos--;
                        maxPos++;
                        for (final ImageView v3 : new ArrayList<>(views)) {
                            if (v3 != null) {
                                final int pos = (int) v3.getTag();
                                if (pos < minPos || pos > maxPos) {
                                    loadingViews.remove(v3);
                                    ImageLoader.getInstance().cancelDisplayTask(v3);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Never below 1, so the modulo in onBindViewHolder and the range checks in preloadPage work
     * even without a source or with an empty one.
     */
    public final int getPageCount() {
        if (compress == null) return 1;
        return compress.getCount() == 0 ? 1 : compress.getCount();
    }

    /**
     * Cancels preloads outside the visible window before starting, so the visible page is not
     * queued behind them.
     */
    public final void loadImage(MainItem.ViewItem item) {
        if (compress == null || item == null) return;
        if (sourceType != 0 && !URLUtil.isNetworkUrl(compress.getPath(item.index))) return;
        cancelLoads(false);
        ImageLoader.getInstance().displayImage(Compress.getLoadUri(item), item.imageView, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On SDK 22 and lower with dataType 2, a set PDF error or retry flag triggers
                // another load of the same item after clearing the retry flag.
                if (Build.VERSION.SDK_INT <= 22 && dataType == 2
                        && (CompressUtilPdf.loadError || CompressUtilPdf.loadRetry)) {
                    CompressUtilPdf.loadRetry = false;
                    loadImage(item);
                    return;
                }

                // For a local source with dataType 12, an alternate path is stored in compress and
                // loaded again; if there is none and decoding or IO failed on a path that is not
                // an image file, the page path is blanked in compress.
                if (sourceType == 0) {
                    if (dataType == 12 && compress != null && item != null && failReason != null) {
                        final String reset = MainUtil.getAltPath(item.path);
                        if (!TextUtils.isEmpty(reset) && !reset.equals(item.path)) {
                            compress.setPath(item.index, item.path, reset);
                            item.path = reset;
                            loadImage(item);
                            return;
                        }

                        final String path = item.path;
                        final FailReason.FailType failType = failReason.getType();
                        if ((failType.equals(FailReason.FailType.DECODING_ERROR) || failType.equals(FailReason.FailType.IO_ERROR)) && !TextUtils.isEmpty(path) && !Compress.isImageFile(path, true, true)) {
                            compress.setPath(item.index, item.path, "");
                        }
                    }
                } else {
                    // Non-local sources report the failing page index to the listener instead of
                    // trying other paths.
                    if (item == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemError(item.index);
                    }
                }

                // The null bitmap lets applyBitmap either retry once or show the error state, and
                // neighbors are still preloaded so browsing continues past a broken page.
                applyBitmap(ImageListAdapter.this, item, null);
                preloadAdjacent(ImageListAdapter.this, item);
            }

            @Override
            public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                applyBitmap(ImageListAdapter.this, item, bitmap);
                preloadAdjacent(ImageListAdapter.this, item);
                addLoadedPath(item);
            }
        });
    }

    /**
     * Starts an offscreen load of one page so it is cached before the user reaches it. The same
     * gates as loadImage apply, and the page is skipped when a visible cell or an in-flight
     * preload already covers it.
     */
    public final void preloadPage(int position) {
        if (compress == null || listener == null) return;
        if (sourceType != 0 && !URLUtil.isNetworkUrl(compress.getPath(position))) return;
        final ViewGroup parentView = listener.getParentView();
        if (parentView == null) return;

        // Without limited, out-of-range pages wrap: with 10 pages, -1 becomes 9 and 10 becomes 0.
        if (limited) {
            if (position < 0 || position >= getPageCount()) return;
        } else if (position < 0) {
            position = getPageCount() - 1;
        } else if (position >= getPageCount()) {
            position = 0;
        }

        try {
            int count = parentView.getChildCount();
            for (int i = 0; i < count; i++) {
                final View v = parentView.getChildAt(i);
                if (v != null) {
                    MainItem.ViewItem viewItem = (MainItem.ViewItem) v.getTag();
                    if (viewItem != null && position == viewItem.index) return;
                }
            }

            if (loadingViews != null && !loadingViews.isEmpty()) {
                synchronized (lock) {
                    for (ImageView v : new ArrayList<>(loadingViews)) {
                        if (v != null && position == (int) v.getTag()) return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Built like a bound cell's item but without a view, bitmap info or range flags, only to
        // form the load URI.
        MainItem.ViewItem viewItem = new MainItem.ViewItem();
        viewItem.type = 8;
        viewItem.compress = compress;
        viewItem.cacheKey = compress.cacheKey;
        viewItem.index = position;
        viewItem.imageType = MainUtil.getImageType(activity, dataType == 2);
        viewItem.isUrl = dataType == 12;
        if (activity == null) return;

        // The view is tagged and registered in loadingViews before the load starts, so cancelLoads
        // and the duplicate check can see it while it is running.
        ImageView tempView = new ImageView(activity);
        tempView.setTag(position);
        if (loadingViews == null) {
            loadingViews = new ArrayList<>();
        }
        loadingViews.add(tempView);
        ImageLoader.getInstance().displayImage(Compress.getLoadUri(viewItem), tempView, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public final void onLoadingCancelled(String imageUri, View view2) {
                if (view2 != null && loadingViews != null) {
                    try {
                        loadingViews.remove(view2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public final void onLoadingFailed(String imageUri, View view3, FailReason failReason) {
                final MainItem.ViewItem item = viewItem;
                if (view3 != null && loadingViews != null) {
                    try {
                        loadingViews.remove(view3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                scheduleNextPreload(ImageListAdapter.this, item);

                if (sourceType == 0) {
                    // Unlike loadImage, an alternate path is only stored in compress and not
                    // loaded here; the visible cell will use it later.
                    if (dataType == 12 && compress != null && item != null && failReason != null) {
                        final String reset = MainUtil.getAltPath(item.path);
                        if (!TextUtils.isEmpty(reset) && !reset.equals(item.path)) {
                            compress.setPath(item.index, item.path, reset);
                            return;
                        }

                        final String path = item.path;
                        final FailReason.FailType failType = failReason.getType();
                        if ((failType.equals(FailReason.FailType.DECODING_ERROR) || failType.equals(FailReason.FailType.IO_ERROR)) && !TextUtils.isEmpty(path) && !Compress.isImageFile(path, true, true)) {
                            compress.setPath(item.index, item.path, "");
                            return;
                        }

                        return;
                    }
                    return;
                }
                if (item == null) {
                    return;
                }
                // A network failure is reported to the listener like a visible-cell failure.
                if (listener != null) {
                    listener.onItemError(item.index);
                    return;
                }
            }

            @Override
            public final void onLoadingComplete(String imageUri, View view2, Bitmap bitmap) {
                final MainItem.ViewItem item = viewItem;
                if (view2 != null && loadingViews != null) {
                    try {
                        loadingViews.remove(view2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                scheduleNextPreload(ImageListAdapter.this, item);
            }
        });
    }

    // 순환 스크롤을 위한 큰 항목 수
    @Override
    public final int getItemCount() {
        return 100000;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        final MyImageView v = viewHolder.imageView;
        if (v == null) {
            return;
        }
        if (compress == null) {
            return;
        }

        // Position wraps onto pages by modulo: with 3 pages, position 4 shows page 1.
        int count = getPageCount();
        int page;
        if (count > 0) {
            if (position < 0) {
                page = count - 1;
            } else {
                page = position % count;
            }

            // Reversal maps page p to count - p - 1, so with 5 pages page 1 becomes page 3.
            if (PrefImage.mReverse && !reverseOrder) {
                page = (count - page) - 1;
            }
        } else {
            page = 0;
        }

        // Out-of-range positions are marked loaded so applyBitmap ignores their bitmaps, while
        // in-range ones are flagged pre-process, which gives them one retry on failure.
        final boolean skip = limited && (position < rangeStart || position > rangeEnd);
        final MainItem.ViewItem viewItem = new MainItem.ViewItem();
        viewItem.type = 8;
        viewItem.compress = compress;
        viewItem.cacheKey = compress.cacheKey;
        viewItem.index = page;
        viewItem.bitmapInfo = compress.getBitmapInfo(page);
        viewItem.isSkip = skip;
        viewItem.isLoaded = skip;
        viewItem.isPreProcess = !skip;

        viewItem.imageType = MainUtil.getImageType(activity, dataType == 2);
        viewItem.isUrl = dataType == 12;

        viewItem.imageView = v;
        v.setParentView(parentView);
        viewItem.imageView.setPreProcess(viewItem.isPreProcess);
        final MyImageView imageView = viewItem.imageView;
        // Copies the current fit and rotation settings into the recycled view, and the drawable is
        // cleared so an old page does not flash before the new one arrives.
        final boolean fitWidth = this.fitWidth;
        final boolean fitHeight = this.fitHeight;
        final int rotation = this.rotation;
        final boolean isRtl = PrefImage.mReverse;
        imageView.fitWidth = fitWidth;
        imageView.fitHeight = fitHeight;
        imageView.rotation = rotation;
        imageView.isRtl = isRtl;
        imageView.setImageDrawable(null);
        if (skip) {
            // 범위 밖 위치: 이전/다음 파일의 썸네일을 표시
            viewItem.imageView.useSize = true;
            viewItem.imageView.setImageSize(0, 0);

            String activePath = null;
            if (listener != null) {
                activePath = listener.getCurrentPath();
            }

            MyImageView imgView = viewItem.imageView;
            MainItem.ChildItem item = null;
            // rangeDiff becomes 1 for positions after the range, meaning the next file, and 0 for
            // positions before it, meaning the previous file.
            int rangeDiff = position;
            String path = null;

            if (rangeDiff > rangeEnd) {
                rangeDiff = 1;
            } else {
                rangeDiff = 0;
            }

            if (listener != null && !TextUtils.isEmpty(activePath)) {
                List aPaths = null;
                if (dataType == 1) {
                    aPaths = DataAlbum.getInstance().pathList;
                } else if (dataType == 2) {
                    aPaths = DataPdf.getInstance().pathList;
                } else if (dataType == 3) {
                    aPaths = DataCmp.getInstance().pathList;
                }

                // With fewer than two files there is no neighbor, so the cell shows state 2
                // without a thumbnail and loadImage is still called before returning.
                if (aPaths == null || aPaths.size() < 2) {
                    imgView.setState(2, null);
                    viewItem.imageView.setTag(viewItem);
                    loadImage(viewItem);
                    return;
                }

                int index = listener.getCurrentIndex();
                // The listener's index is used only when it is in bounds and points at the active
                // path; otherwise the path is looked up in the list.
                if (index == -1 || index >= aPaths.size() || !activePath.equals(aPaths.get(index))) {
                    index = aPaths.indexOf(activePath);
                }
                if (index != -1) {
                    int index2 = index;
                    // Adding the list size before subtracting one keeps the modulo non-negative:
                    // index 0 in 4 files gives (0 + 4 - 1) % 4 = 3. Reversal swaps which neighbor
                    // is next.
                    if (rangeDiff != 0) {
                        if (PrefImage.mReverse && !reverseOrder) {
                            index2 = (index + aPaths.size() + -1) % aPaths.size();
                        } else {
                            index2 = (index + 1) % aPaths.size();
                        }
                    } else if (PrefImage.mReverse && !reverseOrder) {
                        index2 = (index + 1) % aPaths.size();
                    } else {
                        index2 = (index + aPaths.size() + -1) % aPaths.size();
                    }

                    if (dataType == 1) {
                        item = DataAlbum.getInstance().getItem(index2);
                    } else if (dataType == 2) {
                        item = DataPdf.getInstance().getItem(index2);
                    } else if (dataType == 3) {
                        item = DataCmp.getInstance().getItem(index2);
                    }

                    // Uses the thumbnail path of the loaded child item when present, otherwise
                    // derives one from the file path with the album helper for dataType 1 and the
                    // generic helper for the others.
                    if (item != null) {
                        path = item.thumbPath;
                    } else {
                        if (dataType == 1) {
                            path = MainUtil.getAlbumThumbPath(context, (String) aPaths.get(index2));
                        } else {
                            path = MainUtil.getThumbPath(context, (String) aPaths.get(index2));
                        }
                    }
                }
            }

            // path stays null when there is no listener, no active path, or the path is not found
            // in the list.
            imgView.setState(2, path);
        } else {
            // Known bitmap dimensions pre-size the view before decoding; without them the size is
            // reset to 0 by 0.
            final CompressCache.BitmapInfo info = viewItem.bitmapInfo;
            if (info != null) {
                viewItem.imageView.useSize = true;
                viewItem.imageView.setImageSize(info.width, info.height);
            } else {
                viewItem.imageView.useSize = true;
                viewItem.imageView.setImageSize(0, 0);
            }
            viewItem.imageView.setState(0, null);
        }
        // cancelLoads and preloadPage read this tag from the RecyclerView's children to find which
        // pages are visible.
        viewItem.imageView.setTag(viewItem);
        loadImage(viewItem);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The angle is 2 for reverse order and 1 otherwise, and is passed to MyImageView when the
        // cell is created.
        final int angle = reverseOrder ? 2 : 1;
        final MyImageView imageView = new MyImageView(parent.getContext(), angle);

        // -1 is MATCH_PARENT in both directions, so each cell fills the list like a page.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -1);
        imageView.setLayoutParams(params);
        return new ViewHolder(imageView);
    }

    /**
     * Holds the MyImageView, which is also the holder's item view, so the ViewItem tag lands on
     * the RecyclerView child.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final MyImageView imageView;

        public ViewHolder(MyImageView imgView) {
            super(imgView);
            this.imageView = imgView;
        }
    }

    /**
     * Cancels preloads that fall outside the visible window, then requests the pages after and
     * before viewItem; preloadPage wraps these at the ends or drops them when limited.
     */
    public static void preloadAdjacent(ImageListAdapter adapter, MainItem.ViewItem viewItem) {
        if (viewItem == null) {
            return;
        }
        if (adapter.compress == null) {
            return;
        }
        adapter.cancelLoads(false);
        int nextPos = viewItem.index + 1;
        int prevPos = viewItem.index - 1;
        adapter.preloadPage(nextPos);
        adapter.preloadPage(prevPos);
    }

    /**
     * Continues preloading one page at a time after each preload finishes. It records the finished
     * path, stops once every page's path has been recorded, and schedules only when no preload is
     * still in flight.
     */
    public static void scheduleNextPreload(final ImageListAdapter adapter, final MainItem.ViewItem viewItem) {
        if (!adapter.preloadEnabled || viewItem == null) return;
        if (adapter.compress == null) return;
        adapter.addLoadedPath(viewItem);
        if (adapter.loadedPaths.size() == adapter.getPageCount()) return;
        if (adapter.loadingViews == null || adapter.loadingViews.isEmpty()) {
            final View view = adapter.parentView;
            if (view == null) return;
            // Posted on the parent view with a 200 ms delay; preloadEnabled and compress are
            // checked again inside the task because they can change before it runs.
            view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!adapter.preloadEnabled) {
                        return;
                    }
                    if (viewItem == null) {
                        return;
                    }
                    if (adapter.compress == null) {
                        return;
                    }
                    // With no recorded paths the next index is used as is, and preloadPage wraps
                    // or drops it.
                    int startPos = viewItem.index + 1;
                    if (adapter.loadedPaths != null && !adapter.loadedPaths.isEmpty()) {
                        final Compress compress = adapter.compress;
                        if (compress == null) {
                            startPos = -1;
                        } else {
                            int count = compress.getCount();
                            if (count == 0) {
                                startPos = -1;
                            } else {
                                synchronized (adapter.lock) {
                                    int idx = 0;
                                    while (true) {
                                        if (idx >= count) {
                                            break;
                                        }
                                        try {
                                            // Scans forward with wraparound for the first page
                                            // with a non-empty path that is not yet loaded: with 6
                                            // pages, index 4, and pages 5 and 0 loaded, it checks
                                            // 5, then 0, then picks 1.
                                            int check = (startPos + idx) % count;
                                            String path = adapter.compress.getPath(check);
                                            if (!TextUtils.isEmpty(path) && !adapter.loadedPaths.contains(path)) {
                                                startPos = check;
                                                break;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            startPos = -1;
                                            break;
                                        }
                                        idx++;
                                    }
                                    // All pages were checked without a match, or getPath threw, so
                                    // nothing further is preloaded.
                                    if (idx >= count) {
                                        startPos = -1;
                                    }
                                }
                            }
                        }
                    }
                    if (startPos == -1) return;
                    adapter.preloadPage(startPos);
                }
            }, 200L);
        }
    }
}
