/*
 * Shows a book of images (an album, a PDF, a Cmp archive or a DataUrl list of web images) as pages
 * that curl like paper, with the book opened off the main thread and each page's bitmap fetched
 * through the image loader. LoadTask opens a Compress for bookPath, sets pageCount and a pageIndex
 * within range, and setLoadResult then passes the book to the control bar and movePage. The curl
 * view asks for each mesh's bitmap through requestPage, which stamps the ViewItem with the current
 * mPageKey. Two fingers move the drawn page into a zoom overlay that blocks curl touches while
 * zoomed. Positions are saved per viewType, and a rotation into another view mode hands the open
 * Compress to a SavedItem before this view is torn down.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.compress.CompressUtilZip2;
import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.curl.CurlView;
import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.data.DataCmp;
import com.mycompany.app.data.DataPdf;
import com.mycompany.app.data.DataUrl;
import com.mycompany.app.data.book.DataBookAlbum;
import com.mycompany.app.data.book.DataBookCmp;
import com.mycompany.app.data.book.DataBookPdf;
import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.db.book.DbBookAlbum;
import com.mycompany.app.db.book.DbBookCmp;
import com.mycompany.app.db.book.DbBookPdf;
import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.dialog.DialogImageBack;
import com.mycompany.app.dialog.DialogImageType;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.list.ListTaskAlbum;
import com.mycompany.app.list.ListTaskCmp;
import com.mycompany.app.list.ListTaskPdf;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.list.MainListImage;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingImage;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeRelative;
import com.mycompany.app.web.WebLoadWrap;
import com.mycompany.app.zoom.ZoomImageAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.NoneBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * View mode 0, the default: pages turned like paper (CurlView). A tap at either side turns the
 * page, a drag curls it; two fingers zoom the page shown (an overlay with ZoomImageAttacher).
 */
public class ImageViewPageEffect extends ImageViewWrapper
        implements ImageViewControl.ControlListener, ZoomImageAttacher.AttacherListener {
    public Context context;
    public ImageViewActivity activity;
    public Window mWindow;
    /**
     * Set once at construction; when true, a result for request 1 (the settings screen) reloads
     * PrefImage before anything else in onActivityResult.
     */
    public final boolean fromShortcut;
    public FrameLayout mMainLayout;
    public View backView;
    public CurlView mCurlView;
    public ImageView imageView;
    public View maskView;
    public MyButtonImage actionButton;
    public MyCoverView coverView;
    public ImageViewControl controlView;
    public MyFadeRelative controlLayout;
    public ImageGifView mGifView;
    public MyFadeFrame mGuideFrame;
    /**
     * Drives imageView as a zoom overlay above the curl view; onDestroy releases and nulls it,
     * which is why every use checks it for null first.
     */
    public ZoomImageAttacher zoomAttacher;
    /**
     * Receives the single-finger touches that onTouchEvent does not route to the zoom overlay.
     */
    public GestureDetector gesture;
    /**
     * Shared with mCurlView; its colour is one of two fixed values, picked by whether
     * PrefImage.mBackPos is above 0.2.
     */
    public Paint backPaint;
    /**
     * Built once in the constructor and used for every page and preload request, so all loads
     * share the same memory and disk caching and honour EXIF data.
     */
    public DisplayImageOptions imageOptions;

    // book
    public Compress mCompress;
    /**
     * A Compress handed over through a SavedItem; the next LoadTask adopts it in place of opening
     * bookPath again, without calling load, and clears this field.
     */
    public Compress pendingCompress;
    /**
     * 1, 2 and 3 select the album, PDF and Cmp data and DB classes, and 12 the DataUrl list; the
     * constructor closes the view for any other value.
     */
    public int viewType;
    /**
     * Nonzero means pages are fetched over the web: loadImage then loads only network URLs, and
     * startWebLoad builds WebLoadWrap loaders.
     */
    public int loadMode;
    public String bookPath;
    public String mTitle;
    public String refererUrl;
    public String password;
    /**
     * The book's index in its list; switchBook falls back to it when getBookIndex cannot find
     * bookPath, and getLayout returns it for every type but 12.
     */
    public int extraInfo;
    /**
     * True for a book opened by a path in the intent rather than picked from a list; canSwitchBook
     * refuses such books, so no neighbouring book is opened.
     */
    public boolean isTemp;
    public boolean mPreload;
    /**
     * True when the layout direction and PrefImage.mReverse disagree (an XOR); passed to both the
     * curl view and the control bar.
     */
    public boolean reverse;
    /**
     * 1 opens the book list dialog as soon as the view is built; onConfigurationChanged saves 1
     * when that dialog was open.
     */
    public int startMode;

    // page
    public int pageCount;
    /**
     * Zero-based; switchBook sets it to -1 to mean "last page", which LoadTask turns into
     * pageCount - 1 once the count is known.
     */
    public int pageIndex;
    /**
     * An offset within the page; stored as the saved position's offset and passed into every
     * requested ViewItem as its mode.
     */
    public int pagePos;
    /**
     * Stays -1 until setImageSize reports a size.
     */
    public int mImageWidth = -1;
    public int mImageHeight = -1;
    /**
     * Reset to 0, with zoom back to 1, by animatePage after every turn.
     */
    public int prevX;
    public int width;
    public int height;
    public float zoom = 1.0f;
    /**
     * Incremented by each movePage and copied into every requested ViewItem's viewKey, so an item
     * records which page set it was asked for.
     */
    public int mPageKey;
    /**
     * The current page's rectangle on the curl view, recomputed by showItem each time a page moves
     * into the overlay.
     */
    public RectF pageRect;
    public boolean pageLoaded;
    /**
     * Guards mLoadedPaths in onPreloadEnd; the Compress itself is guarded by this object's own
     * monitor, shared by LoadTask and releaseBook.
     */
    public final Object mLock = new Object();
    /**
     * Throwaway ImageViews used as image-loader targets, kept here so releaseBook can cancel each
     * of their display tasks.
     */
    public List<ImageView> mLoadingViews;
    /**
     * Distinct paths of pages already preloaded; preloading continues until it holds pageCount
     * entries, and each load result or release resets it.
     */
    public List<String> mLoadedPaths;

    // state
    public int mViewState;
    public boolean mBlockClick;
    public boolean skipResume;
    public boolean mSettingChanged;
    /**
     * Set first thing in onDestroy; setLoadResult, LoadTask.onPostExecute and onWebError check it
     * before touching views.
     */
    public boolean destroyed;
    /**
     * False from the moment a LoadTask is built until setLoadResult runs; it gates toggleControl,
     * position saving and the view-mode switch on rotation.
     */
    public boolean loadDone;
    /**
     * True when the last load finished with zero pages.
     */
    public boolean loadFailed;
    public boolean downShown;
    /**
     * Consumed by the first onPause call, which then does nothing else.
     */
    public boolean firstResume = true;
    /**
     * Filled by onConfigurationChanged when the new orientation wants another view mode; onDestroy
     * hands it to activity.restartView and then clears it.
     */
    public ImageViewActivity.SavedItem savedItem;

    // tasks
    public LoadTask mServerTask;
    /**
     * Saves a book entry with a thumbnail in the background; onDestroy cancels it.
     */
    public BookTask bookTask;
    /**
     * Created on a later onPause for viewType 1 to 3; while the field is non-null, no new list
     * search starts.
     */
    public ListTask listTask;
    /**
     * The web loader for the current referer page; nextWebLoad loads the following URL of the
     * DataUrl list ahead of time.
     */
    public WebLoadWrap mWebLoad;
    public WebLoadWrap nextWebLoad;

    // dialogs and menus
    public DialogEditText passwordDialog;
    /**
     * isDialogShown treats any non-null dialog field as an open dialog, so every dismiss method
     * below nulls its field after dismissing.
     */
    public DialogSeekBright brightDialog;
    public DialogImageBack backDialog;
    public DialogSetImage setDialog;
    public DialogImageType typeDialog;
    public DialogListBook listBookDialog;
    public DialogCapture captureDialog;
    public DialogDownUrl downDialog;
    public DialogSetDown setDownDialog;
    public DialogPreview previewDialog;
    /**
     * Non-null while the rotation menu is open, which stops a second menu from opening;
     * mReverseMenu works the same way for the direction menu.
     */
    public PopupMenu mRotateMenu;
    public PopupMenu mReverseMenu;

    /**
     * The curl view's events, each handled on the main thread.
     */
    public static class PageChangeListener implements CurlView.CurlListener {
        /**
         * Held strongly by the listener that the curl view keeps.
         */
        public final ImageViewPageEffect effect;

        public PageChangeListener(ImageViewPageEffect effect) {
            this.effect = effect;
        }

        @Override
        public void onPageRequest(CurlMesh mesh) {
            // Runs straight away on the caller's thread, unlike the other callbacks, which post
            // their work to mMainLayout.
            effect.requestPage(mesh);
        }

        @Override
        public void onPageChanged(CurlMesh mesh, int pageIndex) {
            // Posting queues the page-change work on mMainLayout's thread instead of running it
            // inside the curl view's callback.
            effect.mMainLayout.post(new ImageViewPageEffect$PageChangeListener$3(this, mesh, pageIndex));
        }

        /**
         * A page turned to before its bitmap came is taken as the current one now.
         */
        @Override
        public void onPageLoaded(CurlMesh mesh, int pageIndex) {
            if (effect.pageIndex != pageIndex) {
                effect.mMainLayout.post(new ImageViewPageEffect$PageChangeListener$3(this, mesh, pageIndex));
            }
            // Posted after the page-change runnable above, so on a mismatch the queue runs the
            // change first and the loaded work second.
            effect.mMainLayout.post(new ImageViewPageEffect$PageChangeListener$4(this, mesh, pageIndex));
        }

        @Override
        public void onPageDrawn(CurlMesh mesh) {
            effect.mMainLayout.post(new ImageViewPageEffect$PageChangeListener$1(this, mesh));
        }

        @Override
        public void onCurlEnd() {
            effect.mMainLayout.post(new ImageViewPageEffect$PageChangeListener$2(this));
        }
    }

    public static class LoadTask extends MyAsyncTask {
        /**
         * Weak, so a load still running does not keep a closed view alive; both phases bail out
         * once the host is gone.
         */
        public final WeakReference<ImageViewPageEffect> hostRef;
        /**
         * True for a reload of the same book, which keeps the current page by its path rather than
         * by its index.
         */
        public final boolean restore;
        /**
         * Set in the background when an encrypted zip was opened without a password; onPostExecute
         * then asks for one instead of showing pages.
         */
        public boolean needsPassword;

        public LoadTask(ImageViewPageEffect host, boolean restore) {
            hostRef = new WeakReference<>(host);
            this.restore = restore;
            // loadDone stays false until setLoadResult, so controls and position saving wait for
            // the new book.
            host.loadDone = false;
            if (host.coverView != null) {
                host.coverView.show(false);
            }
            host.mMainLayout.postDelayed(new ImageViewPageEffect$10(host), 5000L);
        }

        @Override
        public final void doInBackground() {
            ImageViewPageEffect host = hostRef.get();
            if (host == null || cancelled) {
                return;
            }
            String restorePath;
            // Uses the same monitor as releaseBook, so a release on the main thread waits until
            // opening has finished rather than freeing a Compress halfway through setup.
            synchronized (host) {
                // Checked again after taking the lock, because releaseBook or another loadBook may
                // have cancelled this task while it was waiting.
                if (cancelled) {
                    return;
                }
                // The path is read from the old Compress before it is replaced; for example, with
                // page 5 shown as "b.jpg", the reload finds "b.jpg" again even if pages were added
                // or dropped.
                restorePath = restore && host.mCompress != null ? host.mCompress.getPath(host.pageIndex) : null;
                if (host.pendingCompress != null) {
                    host.mCompress = host.pendingCompress;
                    host.pendingCompress = null;
                } else {
                    if (host.mCompress != null) {
                        host.mCompress.release();
                    }
                    // Created fresh from viewType, bookPath and refererUrl; loadType and password
                    // must be set before load() so that the open uses them.
                    host.mCompress = Compress.create(host.viewType, host.context, host.bookPath, host.refererUrl);
                    host.mCompress.loadType = host.loadMode;
                    host.mCompress.password = host.password;
                    host.mCompress.load();
                    // A zip with no password given whose file is encrypted stops here, leaving
                    // pageCount as it was, and onPostExecute asks for a password.
                    if (host.mCompress.getType() == Compress.TYPE_ZIP && TextUtils.isEmpty(host.password)
                            && CompressUtilZip2.isEncrypted(CompressUtilZip2.getZipPath(host.mCompress))) {
                        needsPassword = true;
                        return;
                    }
                }
                int count = host.mCompress.getCount();
                host.pageCount = count;
                if (restorePath != null) {
                    int index = host.mCompress.getImageIndex(restorePath);
                    // A path no longer in the book falls back to page 0.
                    host.pageIndex = index == -1 ? 0 : index;
                }
                if (host.pageIndex < 0 || host.pageIndex >= count) {
                    // Example with count 10: an index of -1 becomes 9 and 12 becomes 0; with count
                    // 0, any index becomes 0.
                    host.pageIndex = host.pageIndex < 0 && count > 0 ? count - 1 : 0;
                }
            }
        }

        @Override
        public final void onPostExecute() {
            ImageViewPageEffect host = hostRef.get();
            if (host == null || host.destroyed) {
                return;
            }
            // Cleared first so a later loadBook does not mark a finished task cancelled.
            host.mServerTask = null;
            if (needsPassword) {
                if (host.isDialogShown()) {
                    // Other dialogs are closed first, because the password dialog must be the one
                    // on screen.
                    host.dismissAll();
                }
                host.dismissPasswordDialog();
                // The dialog shows the zip's path and the book title; the password result and the
                // dismissal are handled by the listeners attached here.
                host.passwordDialog = new DialogEditText(host.activity, R.string.password,
                        CompressUtilZip2.getZipPath(host.mCompress), host.mTitle,
                        true, new ImageViewPageEffect$8(host));
                host.passwordDialog.setOnDismissListener(new ImageViewPageEffect$9(host));
                return;
            }
            // Only a load that needs no password reaches the shared result path here.
            setLoadResult(host, restore, false);
        }
    }

    public static class BookTask extends MyAsyncTask {
        public final WeakReference<ImageViewPageEffect> hostRef;

        public BookTask(ImageViewPageEffect host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public final void doInBackground() {
            ImageViewPageEffect host = hostRef.get();
            if (host == null || host.mCompress == null) {
                return;
            }
            // The thumbnail comes from the current page and is decoded here, off the main thread.
            Bitmap thumb = host.mCompress.getPageBitmap(host.pageIndex);
            MainItem.ChildItem item;
            // Each branch stores the entry in its DB and adds the returned item to the matching
            // in-memory book list; viewType 12 saves nothing.
            if (host.viewType == 1) {
                item = DbBookAlbum.saveItem(host.context, host.bookPath, host.mTitle, host.pageCount, host.pageIndex, host.pagePos, thumb);
                DataBookAlbum.getInstance().addItem(item);
            } else if (host.viewType == 2) {
                item = DbBookPdf.saveItem(host.context, host.bookPath, host.mTitle, host.pageCount, host.pageIndex, host.pagePos, thumb);
                DataBookPdf.getInstance().addItem(item);
            } else if (host.viewType == 3) {
                item = DbBookCmp.saveItem(host.context, host.bookPath, host.mTitle, host.pageCount, host.pageIndex, host.pagePos, thumb);
                DataBookCmp.getInstance().addItem(item);
            }
        }

        @Override
        public final void onPostExecute() {
            ImageViewPageEffect host = hostRef.get();
            if (host != null) {
                // Cleared so that onDestroy has nothing left to cancel.
                host.bookTask = null;
            }
        }
    }

    public ImageViewPageEffect(Context context, ImageViewActivity activity, Window window, Intent intent,
                               ImageViewActivity.SavedItem item, boolean fromShortcut) {
        this.context = context;
        this.activity = activity;
        mWindow = window;
        this.fromShortcut = fromShortcut;
        // XOR: a right-to-left layout with PrefImage.mReverse on gives false, so the two settings
        // cancel out.
        reverse = MainUtil.isRtl(context) != PrefImage.mReverse;
        // A SavedItem takes precedence over the intent: it carries the full state of a view being
        // rebuilt after a mode change, including its open Compress.
        if (item != null) {
            isTemp = item.isTemp;
            refererUrl = item.referer;
            mPreload = item.preload;
            loadMode = item.loadType;
            extraInfo = item.albumIndex;
            mTitle = item.title;
            viewType = item.viewType;
            pendingCompress = item.compress;
            bookPath = item.path;
            pageCount = item.pageCount;
            pageIndex = item.pageIndex;
            pagePos = item.pageOffset;
            startMode = item.startMode;
        } else if (intent != null) {
            viewType = intent.getIntExtra("EXTRA_TYPE", 0);
            int index = intent.getIntExtra("EXTRA_INDEX", -1);
            // Without EXTRA_INDEX, nothing is read and bookPath stays empty, so loadBook closes
            // the view for every type but 12.
            if (index != -1) {
                readIntent(intent, index);
            }
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.displayer(new NoneBitmapDisplayer());
        imageOptions = builder.build();

        MainUtil.setSystemUi(window, false, false, true, false);
        // Below Android R, system UI visibility changes are watched through the decor view's
        // legacy listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new ImageViewPageEffect$1(this));
        }
        activity.setContentView(R.layout.image_view_page_effect);
        mMainLayout = activity.findViewById(R.id.main_layout);
        backView = activity.findViewById(R.id.back_view);
        mCurlView = activity.findViewById(R.id.main_view);
        imageView = activity.findViewById(R.id.image_view);
        maskView = activity.findViewById(R.id.mask_view);
        actionButton = activity.findViewById(R.id.gif_icon);
        coverView = activity.findViewById(R.id.load_view);
        controlView = activity.findViewById(R.id.control_view);
        controlLayout = activity.findViewById(R.id.noti_view);
        mMainLayout.setBackgroundColor(PrefImage.mBackColor);
        backView.setBackgroundColor(PrefImage.mBackColor);
        backPaint = new Paint();
        // The paint is shared with the curl view, which draws with it.
        backPaint.setColor(PrefImage.mBackPos > 0.2f ? -328966 : -16777216);
        mCurlView.backPaint = backPaint;
        mCurlView.reverse = reverse;
        mCurlView.setListener(new PageChangeListener(this));
        mCurlView.setOnClickListener(new ImageViewPageEffect$2(this));
        controlLayout.setOnClickListener(new ImageViewPageEffect$4(this));
        actionButton.setOnClickListener(v -> addGifView(true));
        gesture = new GestureDetector(context, new ImageViewPageEffect$3(this));
        zoomAttacher = new ZoomImageAttacher(imageView, this);
        zoomAttacher.parentView = mMainLayout;
        controlView.init(window, reverse, this);
        controlView.setIconType(viewType);
        // Only these four types have a loader; any other type shows invalid_path and finishes the
        // activity.
        if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 12) {
            // startMode 1, from a rotation with the list open, reopens the book list at once.
            if (startMode == 1) {
                onControlList();
            }
            if (viewType == 2) {
                mMainLayout.post(new ImageViewPageEffect$19(this));
            }
            mMainLayout.post(new ImageViewPageEffect$14(this));
        } else {
            MainUtil.showToast(context, R.string.invalid_path);
            closeView();
        }
    }

    public final void readIntent(Intent intent, int index) {
        MainItem.ChildItem item = null;
        // A web list has no path: its count comes from DataUrl, the intent index is the page
        // itself, and no saved position is looked up.
        if (viewType == 12) {
            mTitle = intent.getStringExtra("EXTRA_NAME");
            pageCount = DataUrl.getInstance().getCount();
            pageIndex = index;
            pagePos = intent.getIntExtra("EXTRA_PAGE", 0);
            refererUrl = intent.getStringExtra("EXTRA_REFERER");
            mPreload = intent.getBooleanExtra("EXTRA_PRELOAD", false);
            loadMode = intent.getIntExtra("EXTRA_LOAD_TYPE", 0);
            return;
        }
        String extraPath = intent.getStringExtra("EXTRA_PATH");
        // An explicit path (never for albums) opens a temp book titled by its file name; a stored
        // position is looked up by path only if keepPosition is on.
        if (viewType != 1 && !TextUtils.isEmpty(extraPath)) {
            isTemp = true;
            bookPath = extraPath;
            mTitle = MainUtil.getFileName(context, extraPath);
            if (PrefList.keepPosition) {
                item = viewType == 2 ? DbPdf.getItem(context, extraPath) : DbCmp.getItem(context, extraPath);
            }
        } else {
            // Otherwise the index points into the type's in-memory list, and the book's path and
            // title come from the item found there.
            if (viewType == 1) {
                item = DataAlbum.getInstance().getItem(index);
            } else if (viewType == 2) {
                item = DataPdf.getInstance().getItem(index);
            } else if (viewType == 3) {
                item = DataCmp.getInstance().getItem(index);
            }
            if (item != null) {
                extraInfo = index;
                mTitle = item.title;
                bookPath = item.path;
            }
        }
        // The stored position is applied for temp books, for EXTRA_BOOK, or with keepPosition;
        // otherwise the book starts at page 0 with the item's count ignored.
        if (item != null && (isTemp || intent.getBooleanExtra("EXTRA_BOOK", false) || PrefList.keepPosition)) {
            pageCount = item.count;
            pageIndex = item.index;
            pagePos = item.page;
        }
    }

    /**
     * First load, once the view is laid out.
     */
    public final void startLoad() {
        mViewState = 1;
        loadBook(false);
    }

    public final void loadBook(boolean restore) {
        // The old task is only flagged; its doInBackground checks the flag before and after taking
        // the lock, and a later onPostExecute still nulls mServerTask.
        if (mServerTask != null) {
            mServerTask.cancelled = true;
        }
        // A web list may have no path; every other type needs one, or the view closes.
        if (viewType != 12 && TextUtils.isEmpty(bookPath)) {
            MainUtil.showToast(context, R.string.invalid_path);
            closeView();
            return;
        }
        mServerTask = new LoadTask(this, restore);
        mServerTask.execute();
    }

    public static void setLoadResult(ImageViewPageEffect host, boolean restore, boolean wrongPassword) {
        if (host.destroyed) {
            return;
        }
        // From here on the view counts as loaded, even when the load found no pages.
        host.loadDone = true;
        host.loadFailed = host.pageCount == 0;
        // A wrong-password toast takes precedence over no_image, so only one of them is shown.
        if (wrongPassword) {
            MainUtil.showToast(host.context, R.string.invalid_password);
        } else if (host.pageCount == 0) {
            MainUtil.showToast(host.context, R.string.no_image);
        }
        // The cover is hidden here only for an empty book.
        if (host.coverView != null && host.pageCount == 0) {
            host.coverView.hide(true);
        }
        // Preloading starts over for the new book.
        host.mLoadedPaths = null;
        // The control bar gets the type, mode and Compress before movePage, which then sets its
        // page info.
        host.controlView.setInfo(host.viewType, host.loadMode, host.mCompress);
        host.movePage(false);
        host.startWebLoad();
    }

    public static void clearPassword(ImageViewPageEffect host) {
        // Leaves pageCount and pageIndex at 0, so a later setLoadResult reports no_image and hides
        // the cover.
        host.password = null;
        host.dismissPasswordDialog();
        if (host.mCompress != null) {
            host.mCompress.release();
        }
        host.pageCount = 0;
        host.pageIndex = 0;
    }

    public final void startWebLoad() {
        // Runs only in web mode with a referer, and only once, since mWebLoad stays set until
        // releaseBook.
        if (loadMode == 0 || mWebLoad != null || TextUtils.isEmpty(refererUrl)) {
            return;
        }
        mWebLoad = WebLoadWrap.create(loadMode, activity, mMainLayout, refererUrl, false, new ImageViewPageEffect$17(this));
        List<String> urls = DataUrl.getInstance().urlList;
        // The following URL is loaded ahead when one exists; for example, on page 3 of 5 URLs,
        // index 4 is loaded, and on the last page none is.
        if (urls != null && pageIndex + 1 < urls.size()) {
            nextWebLoad = WebLoadWrap.create(loadMode, activity, mMainLayout, urls.get(pageIndex + 1), true, new ImageViewPageEffect$18(this));
        }
    }

    public static void onWebError(ImageViewPageEffect host, int index) {
        if (host.mMainLayout != null) {
            host.mMainLayout.post(() -> {
                // Only errors for the current page or one of its neighbours trigger a refresh; for
                // example, with pageIndex 4, indices 3 to 5 refresh and 7 is ignored.
                if (!host.destroyed && index >= host.pageIndex - 1 && index <= host.pageIndex + 1) {
                    host.movePage(false);
                }
            });
        }
    }

    /**
     * The curl view shows pageIndex (and asks for its pages).
     */
    public final void movePage(boolean animate) {
        if (mCurlView == null) {
            return;
        }
        // Bumped before setPages, so the items requested for the new page set carry the new key.
        mPageKey++;
        mCurlView.setPages(pageCount, pageIndex);
        if (controlView != null) {
            controlView.setPageInfo(pageCount, pageIndex, pagePos);
        }
        mMainLayout.post(new ImageViewPageEffect$11(this));
    }

    public final void requestPage(CurlMesh mesh) {
        // The curl view may ask for pages before the book is open; such requests are dropped.
        if (mCompress == null) {
            return;
        }
        MainItem.ViewItem item = new MainItem.ViewItem();
        item.type = 8;
        item.compress = mCompress;
        item.index = mesh.pageIndex;
        item.imageType = MainUtil.getImageType(activity, viewType == 2);
        item.isUrl = viewType == 12;
        item.referer = refererUrl;
        // viewKey records the page set this request belongs to, and mode carries the in-page
        // offset.
        item.viewKey = mPageKey;
        item.mode = pagePos;
        // a page shown after a turn moves the controls along (PageChangeListener$3)
        item.animate = true;
        // The item is stored on the mesh first, so getItem and showPageOverlay can find it before
        // the bitmap arrives.
        mesh.viewItem = item;
        loadImage(item);
    }

    public final void loadImage(MainItem.ViewItem item) {
        if (mCompress == null || item == null || activity == null) {
            return;
        }
        // In web mode, pages whose path is not a network URL are not loaded through the image
        // loader.
        if (loadMode != 0 && !android.webkit.URLUtil.isNetworkUrl(mCompress.getPath(item.index))) {
            return;
        }
        // Each request gets a new ImageView as the loader target, with the item in its tag so the
        // item travels with the target.
        ImageView target = new ImageView(activity);
        target.setTag(item);
        addLoading(target);
        ImageLoader.getInstance().displayImage(Compress.getLoadUri(item), target, imageOptions,
                new ImageViewPageEffect$13(this));
    }

    public final void addLoading(ImageView view) {
        // Created lazily, the list grows with each request until releaseBook cancels every entry
        // and drops it.
        if (mLoadingViews == null) {
            mLoadingViews = new ArrayList<>();
        }
        mLoadingViews.add(view);
    }

    public final void setPageImage(MainItem.ViewItem item, Bitmap bitmap) {
        if (item == null || mCurlView == null) {
            return;
        }
        // A null bitmap still reaches the curl view, with the item marked as not loaded.
        item.isLoaded = bitmap != null;
        if (bitmap != null) {
            item.width = bitmap.getWidth();
            item.height = bitmap.getHeight();
            // The size is cached only the first time for a path, with a third value of 0.
            if (mCompress != null && mCompress.getBitmapInfo(item.index) == null) {
                Compress.putBitmapInfo(mCompress.getPath(item.index),
                        new com.mycompany.app.compress.CompressCache.BitmapInfo(item.width, item.height, 0));
            }
        }
        mCurlView.setPageBitmap(item, bitmap);
    }

    public final void preloadNext(MainItem.ViewItem item) {
        if (mMainLayout != null) {
            // A 200 ms delay spaces out preload requests instead of firing them back to back.
            mMainLayout.postDelayed(new ImageViewPageEffect$16(this, item), 200L);
        }
    }

    public final void preloadImage(int index) {
        if (mCompress == null || activity == null) {
            return;
        }
        // Built like a page request but with no viewKey, mode or referer, since it only warms the
        // cache.
        MainItem.ViewItem item = new MainItem.ViewItem();
        item.type = 8;
        item.compress = mCompress;
        item.index = index;
        item.imageType = MainUtil.getImageType(activity, viewType == 2);
        item.isUrl = viewType == 12;
        ImageView tempView = new ImageView(activity);
        tempView.setTag(item);
        addLoading(tempView);
        ImageLoader.getInstance().displayImage(Compress.getLoadUri(item), tempView, imageOptions,
                new ImageViewPageEffect$15(this));
    }

    public static void onPreloadEnd(ImageViewPageEffect host, MainItem.ViewItem item) {
        if (item == null || host.mCompress == null) {
            return;
        }
        // The list is created and extended under mLock.
        synchronized (host.mLock) {
            if (host.mLoadedPaths == null) {
                host.mLoadedPaths = new ArrayList<>();
            }
            String path = host.mCompress.getPath(item.index);
            // Empty paths and repeated paths are not counted, so each page counts once.
            if (!TextUtils.isEmpty(path) && !host.mLoadedPaths.contains(path)) {
                host.mLoadedPaths.add(path);
            }
        }
        // Example: with pageCount 10, preloading goes on until 10 distinct paths are recorded, and
        // then stops.
        if (host.mLoadedPaths.size() < host.pageCount) {
            host.preloadNext(item);
        }
    }

    public static MainItem.ViewItem getItem(ImageViewPageEffect host, CurlMesh mesh, int index) {
        // The mesh is reused across pages, so its item counts only if the mesh still holds the
        // page asked for.
        if (mesh == null || mesh.viewItem == null || mesh.pageIndex != index) {
            return null;
        }
        return mesh.viewItem;
    }

    /**
     * The page as drawn becomes the zoom overlay's image.
     */
    public final void showItem(MainItem.ViewItem item) {
        if (mCurlView == null || imageView == null || zoomAttacher == null) {
            return;
        }
        CurlMesh mesh = mCurlView.getMesh(item.index);
        // Until the mesh has its bitmap, the overlay keeps its previous image.
        if (mesh == null || !mesh.isLoaded()) {
            return;
        }
        // The overlay gets the bitmap as drawn, the attacher recomputes its bounds, and pageRect
        // records where the page sits on the curl view.
        imageView.setImageBitmap(mesh.bitmap);
        zoomAttacher.update();
        pageRect = mCurlView.getPageRect(mesh, mCurlView.getWidth(), mCurlView.getHeight());
        mCurlView.setPrepared(true);
    }

    public final void setImageSize(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        if (mMainLayout != null) {
            mMainLayout.post(new ImageViewPageEffect$11(this));
        }
    }

    /**
     * After a turn from the page at oldIndex: the position it left (prevX, size, zoom) is
     * forgotten and the controls follow the new page.
     */
    public final void animatePage(int oldPrevX, int oldWidth, float oldZoom, int oldHeight, boolean next,
                                  boolean keep, int delay) {
        // Only the position and zoom are reset; the other arguments are not read.
        prevX = 0;
        zoom = 1.0f;
        resetState(keep);
    }

    public final void resetState(boolean keep) {
        // With keep true, the zoom state survives the reset.
        if (zoomAttacher != null && !keep) {
            zoomAttacher.reset();
        }
        if (imageView != null) {
            // The overlay is hidden; onTouchEvent shows it again on the next multi-finger touch or
            // while zoomed.
            imageView.setVisibility(View.INVISIBLE);
        }
        refreshState();
    }

    public final void refreshState() {
        if (controlView != null) {
            controlView.setPageInfo(pageCount, pageIndex, pagePos);
        }
        if (mMainLayout != null) {
            mMainLayout.post(new ImageViewPageEffect$11(this));
        }
    }

    public final void nextPage() {
        // A tap or key press during a curl is ignored.
        if (isPageMoving()) {
            return;
        }
        // On the last page, the next book opens when switching is allowed; otherwise nothing
        // happens.
        if (pageIndex >= pageCount - 1) {
            if (canSwitchBook()) {
                switchBook(true);
            }
            return;
        }
        mCurlView.nextPage();
    }

    public final void prevPage() {
        if (isPageMoving()) {
            return;
        }
        // On the first page, the previous book opens when switching is allowed, and LoadTask then
        // lands on its last page.
        if (pageIndex <= 0) {
            if (canSwitchBook()) {
                switchBook(false);
            }
            return;
        }
        mCurlView.prevPage();
    }

    public final boolean canSwitchBook() {
        // Switching needs an open book that is not a web list and not a temp book, and at least
        // two books in the list.
        return mCompress != null && viewType != 12 && !isTemp && mCompress.getBookCount() > 1;
    }

    public final void switchBook(boolean next) {
        // The old book's position is saved before any of its fields are overwritten.
        savePosition(bookPath, pageCount, pageIndex, pagePos);
        int size = mCompress.getBookCount();
        int index = mCompress.getBookIndex(bookPath);
        if (index == -1) {
            index = extraInfo;
        }
        // Wraps around; for example, with size 4, next from index 3 gives 0, and previous from
        // index 0 gives (0 + 3) % 4 = 3.
        index = next ? (index + 1) % size : (index + size - 1) % size;
        MainItem.ChildItem item = mCompress.getBookItem(index);
        if (item == null) {
            return;
        }
        // The old book is released only once the target item exists, so a failed lookup keeps the
        // current book open.
        releaseBook();
        extraInfo = index;
        mTitle = item.title;
        bookPath = item.path;
        password = null;
        pageCount = 0;
        // -1 makes LoadTask open the previous book at its last page.
        pageIndex = next ? 0 : -1;
        pagePos = 0;
        if (coverView != null) {
            coverView.showTitle(PrefImage.mBackColor, mTitle);
        }
        loadBook(false);
    }

    public final void savePosition(String path, int count, int index, int offset) {
        // A web list (type 12) has no stored position, so nothing is saved for it.
        if (viewType == 1) {
            DbAlbum.savePosition(context, path, count, index, offset);
        } else if (viewType == 2) {
            DbPdf.savePosition(context, path, count, index, offset);
        } else if (viewType == 3) {
            DbCmp.savePosition(context, path, count, index, offset);
        }
    }

    /**
     * The book's loads stop and its pages are let go.
     */
    public final void releaseBook() {
        if (mServerTask != null) {
            mServerTask.cancelled = true;
            mServerTask = null;
        }
        if (mLoadingViews != null) {
            // Iterates over a copy, so loader callbacks that touch the list cannot break the loop.
            for (ImageView view : new ArrayList<>(mLoadingViews)) {
                ImageLoader.getInstance().cancelDisplayTask(view);
            }
            mLoadingViews = null;
        }
        mLoadedPaths = null;
        if (mWebLoad != null) {
            mWebLoad.cancel();
            mWebLoad = null;
        }
        if (nextWebLoad != null) {
            nextWebLoad.cancel();
            nextWebLoad = null;
        }
        // Same monitor as LoadTask, so this waits for an open in progress before releasing.
        synchronized (this) {
            if (mCompress != null) {
                mCompress.release();
                mCompress = null;
            }
        }
        pageLoaded = false;
        if (mCurlView != null) {
            // The curl view is emptied so it shows no page of the released book.
            mCurlView.setPages(0, 0);
        }
    }

    public final void resetPages() {
        if (mCurlView != null) {
            mCurlView.reverse = reverse;
        }
    }

    public final void updatePageOrder(boolean redraw) {
        // Recomputes the same XOR as the constructor, for when the preference changes.
        reverse = MainUtil.isRtl(context) != PrefImage.mReverse;
        resetPages();
    }

    public final void reloadPages(boolean keep) {
        movePage(false);
    }

    public final void applySetting(boolean changed) {
        if (mMainLayout != null) {
            mMainLayout.setBackgroundColor(PrefImage.mBackColor);
        }
        // restore is true, so the reload stays on the current page, found by its path.
        loadBook(true);
    }

    public final void applyPageSetting(boolean changed) {
        loadBook(true);
    }

    // controls

    public final boolean isViewReady() {
        // True only after a load result and before onDestroy.
        return loadDone && !destroyed;
    }

    public final boolean isPageMoving() {
        return mCurlView != null && mCurlView.isCurling();
    }

    public final boolean isFullScreen() {
        return controlView == null || !controlView.isVisibleNow();
    }

    public final boolean isHideNavi() {
        // The navigation bar is hidden only in portrait.
        return !MainUtil.isLandscape(activity);
    }

    public final boolean isLandscape() {
        return MainUtil.isLandscape(activity);
    }

    public final boolean isPopupShown() {
        return mRotateMenu != null || mReverseMenu != null || isDialogShown();
    }

    public final boolean isGuideShown() {
        return mGuideFrame != null;
    }

    public final boolean isDialogShown() {
        return passwordDialog != null || brightDialog != null || backDialog != null || setDialog != null
                || typeDialog != null || listBookDialog != null || captureDialog != null || downDialog != null
                || setDownDialog != null || previewDialog != null;
    }

    public final void toggleControl(boolean animate) {
        // Taps before the first load result do not toggle the controls.
        if (controlView != null && loadDone) {
            controlView.toggleShown();
        }
    }

    public final void showControl() {
        if (controlView != null && !controlView.isVisibleNow()) {
            controlView.show();
        }
    }

    public final void showControlBar(boolean animate) {
        showControl();
    }

    public final void hideControl(boolean animate) {
        if (controlView != null) {
            controlView.hide(animate, false);
        }
    }

    public final void pauseView(boolean hide) {
        if (controlView != null) {
            // Auto-hide stops whether or not the controls are hidden as well.
            controlView.stopAutoHide();
        }
        if (hide) {
            hideControl(true);
        }
    }

    public final void resumeView(boolean animate) {
        MainUtil.setSystemUi(mWindow, false, false, true, false);
        if (controlView != null) {
            controlView.startAutoHide();
        }
    }

    public final void closeView() {
        if (activity != null) {
            activity.finish();
        }
    }

    // dialogs

    public final void dismissPasswordDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
    }

    public final void dismissMenuDialog() {
        if (brightDialog != null) {
            brightDialog.dismiss();
            brightDialog = null;
        }
    }

    public final void dismissSetImageDialog() {
        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }
    }

    public final void closeSettingDialog() {
        if (setDialog != null) {
            setDialog.dismiss();
            setDialog = null;
        }
    }

    public final void dismissSetPageDialog() {
        if (typeDialog != null) {
            typeDialog.dismiss();
            typeDialog = null;
        }
    }

    public final void dismissListBookDialog() {
        if (listBookDialog != null) {
            listBookDialog.dismiss();
            listBookDialog = null;
        }
    }

    public final void dismissDownDialog() {
        if (downDialog != null) {
            downDialog.dismiss();
            downDialog = null;
            // Dialog mode is switched off only if the download dialog was open, but downShown is
            // cleared in either case.
            MainUtil.setDialogMode(activity, false);
        }
        downShown = false;
    }

    public final void dismissSetDownDialog() {
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
        }
    }

    public final void dismissPreviewDialog() {
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
    }

    public final void releasePreview() {
        dismissPreviewDialog();
        dismissDownDialog();
        dismissSetDownDialog();
    }

    public final void closeRotateMenu() {
        if (mRotateMenu != null) {
            mRotateMenu.dismiss();
            mRotateMenu = null;
        }
        if (controlView != null) {
            // Auto-hide is turned back on even when no menu was open.
            controlView.setAutoHide(true);
        }
    }

    public final void closeReverseMenu() {
        if (mReverseMenu != null) {
            mReverseMenu.dismiss();
            mReverseMenu = null;
        }
        if (controlView != null) {
            controlView.setAutoHide(true);
        }
    }

    public final void dismissAll() {
        // Closes every dialog and both menus; each step does nothing when its dialog is already
        // gone.
        dismissPasswordDialog();
        dismissMenuDialog();
        dismissSetImageDialog();
        closeSettingDialog();
        dismissSetPageDialog();
        dismissListBookDialog();
        if (captureDialog != null) {
            captureDialog.dismiss();
            captureDialog = null;
        }
        releasePreview();
        closeRotateMenu();
        closeReverseMenu();
    }

    public static void showSetDownDialog(ImageViewPageEffect host, String url, String name, String desc) {
        // Only one dialog at a time: the request is dropped while any other is showing.
        if (host.activity == null || host.isDialogShown()) {
            return;
        }
        host.setDownDialog = new DialogSetDown(host.activity, url, desc, host.isLandscape(), false, 0,
                new ImageViewPageEffect$41(host, url, name, desc));
        host.setDownDialog.setOnDismissListener(new ImageViewPageEffect$42(host));
    }

    /**
     * The GIF button shows on a GIF page of a web page's images, as mode 2 shows it.
     */
    public final void updateGifIcon() {
        if (actionButton != null) {
            // Shown only for a web list whose current page path is a GIF; for example, page 2 of a
            // DataUrl list ending in .gif shows it.
            actionButton.showIcon(viewType == 12 && mCompress != null && pageCount != 0
                    && MainUtil.isGif(mCompress.getPath(pageIndex)), false);
        }
    }

    public final void addGifView(boolean animate) {
        // At most one GIF view, and only when the current page is a GIF.
        if (mGifView != null || mMainLayout == null || mCompress == null || pageCount == 0
                || !MainUtil.isGif(mCompress.getPath(pageIndex))) {
            return;
        }
        mGifView = (ImageGifView) LayoutInflater.from(activity).inflate(R.layout.image_gif_layout, mMainLayout, false);
        mMainLayout.addView(mGifView);
        mMainLayout.post(new ImageViewPageEffect$12(this, animate));
    }

    // ZoomImageAttacher.AttacherListener

    @Override
    public final void onRectChanged(RectF rect, boolean zoomed) {
        if (imageView != null) {
            // While zoomed, the overlay covers the page and the curl view ignores touches, so a
            // drag pans the zoom instead of turning a page.
            imageView.setVisibility(zoomed ? View.VISIBLE : View.INVISIBLE);
        }
        if (mCurlView != null) {
            mCurlView.touchEnabled = !zoomed;
        }
        if (controlView != null) {
            controlView.setZoomRect(rect);
        }
    }

    // ImageViewControl.ControlListener

    @Override
    public final void setFullscreen(boolean fullscreen) {
        // The navigation bar is hidden in fullscreen only in landscape.
        MainUtil.setSystemUi(mWindow, false, fullscreen && !isHideNavi(), true, false);
    }

    @Override
    public final void controlBack() {
        // Goes through onResume, which closes an open GIF view or else finishes the activity.
        onResume();
    }

    @Override
    public final void showPageOverlay() {
        // Only a mesh that already holds an item for the current page can fill the overlay.
        CurlMesh mesh = mCurlView == null ? null : mCurlView.getMesh(pageIndex);
        if (mesh != null && mesh.viewItem != null) {
            showItem(mesh.viewItem);
        }
    }

    @Override
    public final void controlRotate(View view) {
        if (mRotateMenu != null || view == null) {
            return;
        }
        // Auto-hide is off while the menu is open and is turned back on by closeRotateMenu.
        controlView.setAutoHide(false);
        mRotateMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.MenuThemeDark), view);
        Menu menu = mRotateMenu.getMenu();
        // The item ids 0 to 2 are the PrefImage.mRotate values, so the checked item is the current
        // setting.
        menu.add(0, 0, 0, R.string.rotation).setCheckable(true).setChecked(PrefImage.mRotate == 0);
        menu.add(0, 1, 0, R.string.view_port).setCheckable(true).setChecked(PrefImage.mRotate == 1);
        menu.add(0, 2, 0, R.string.view_land).setCheckable(true).setChecked(PrefImage.mRotate == 2);
        mRotateMenu.setOnMenuItemClickListener(new ImageViewPageEffect$20(this));
        mRotateMenu.setOnDismissListener(new ImageViewPageEffect$21(this));
        mMainLayout.post(new ImageViewPageEffect$22(this));
    }

    @Override
    public final void controlDirection(View view) {
        if (mReverseMenu != null || view == null) {
            return;
        }
        controlView.setAutoHide(false);
        mReverseMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.MenuThemeDark), view);
        Menu menu = mReverseMenu.getMenu();
        // Item 0 is forward and 1 is reverse, checked against PrefImage.mReverse.
        menu.add(0, 0, 0, R.string.forward).setCheckable(true).setChecked(!PrefImage.mReverse);
        menu.add(0, 1, 0, R.string.reverse).setCheckable(true).setChecked(PrefImage.mReverse);
        mReverseMenu.setOnMenuItemClickListener(new ImageViewPageEffect$23(this));
        mReverseMenu.setOnDismissListener(new ImageViewPageEffect$24(this));
        mMainLayout.post(new ImageViewPageEffect$25(this));
    }

    @Override
    public final void goToPage(int page) {
        if (pageCount == 0) {
            return;
        }
        // Clamped to the book; for example, with pageCount 10, page 15 becomes 9 and -2 becomes 0.
        pageIndex = Math.max(0, Math.min(pageCount - 1, page));
        movePage(false);
    }

    @Override
    public final void controlShare() {
        if (mCompress == null || pageCount == 0) {
            return;
        }
        // The current page's path is captured now and the share work is started right away.
        new ImageViewPageEffect$38(this, mCompress.getPath(pageIndex)).start();
    }

    @Override
    public final boolean isZoomed() {
        return zoomAttacher != null && zoomAttacher.zoomed;
    }

    @Override
    public final boolean onControlRelease() {
        return true;
    }

    @Override
    public final void onControlCrop() {
        applyPageSetting(true);
    }

    @Override
    public final boolean isControlBusy() {
        return isPopupShown();
    }

    @Override
    public final void openListView() {
        Intent intent = new Intent(context, MainListImage.class);
        intent.putExtra("EXTRA_TYPE", viewType);
        // A web list opens the list at the album path, since it has no bookPath of its own.
        intent.putExtra("EXTRA_PATH", viewType == 12 ? PrefPath.albumPath : bookPath);
        activity.startRequest(7, intent);
    }

    @Override
    public final void openBrightness() {
        if (isDialogShown()) {
            return;
        }
        // Like the other dialogs, it opens only when no other dialog is showing.
        brightDialog = new DialogSeekBright(activity, activity.getWindow(), 2, null);
        brightDialog.setOnDismissListener(new ImageViewPageEffect$32(this));
    }

    @Override
    public final void openCapture() {
        CurlMesh mesh = mCurlView == null ? null : mCurlView.getMesh(pageIndex);
        // With any dialog open or the page not yet loaded, no_image is shown and nothing opens.
        if (isDialogShown() || mesh == null || !mesh.isLoaded()) {
            MainUtil.showToast(context, R.string.no_image);
            return;
        }
        // The controls stop and hide before the capture dialog takes the page's bitmap.
        pauseView(true);
        captureDialog = new DialogCapture(activity, mesh.bitmap, false, mTitle);
        captureDialog.setOnDismissListener(new ImageViewPageEffect$37(this));
    }

    @Override
    public final void prevWithBook() {
        if (canSwitchBook()) {
            switchBook(false);
        }
    }

    @Override
    public final void nextWithBook() {
        if (canSwitchBook()) {
            switchBook(true);
        }
    }

    @Override
    public final void prevPageOrBook() {
        prevPage();
    }

    @Override
    public final void nextPageOrBook() {
        nextPage();
    }

    @Override
    public final void onControlList() {
        if (activity == null || isDialogShown()) {
            return;
        }
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        // The list type follows the book type: 2 gives 15, 3 gives 16, and albums and web lists
        // give 14.
        config.type = viewType == 2 ? 15 : viewType == 3 ? 16 : 14;
        listBookDialog = new DialogListBook(activity, config, bookPath, new ImageViewPageEffect$35(this));
        listBookDialog.setOnDismissListener(new ImageViewPageEffect$36(this));
    }

    @Override
    public final boolean isCoverRunning() {
        return isPageMoving();
    }

    @Override
    public final void openImageBack() {
        if (isDialogShown()) {
            return;
        }
        CurlMesh mesh = mCurlView == null ? null : mCurlView.getMesh(pageIndex);
        // The dialog gets the current page's bitmap, or null when that page has no mesh.
        backDialog = new DialogImageBack(activity, mesh == null ? null : mesh.bitmap, new ImageViewPageEffect$33(this));
        backDialog.setOnDismissListener(new ImageViewPageEffect$34(this));
    }

    @Override
    public final void openSetImage() {
        if (isDialogShown()) {
            return;
        }
        setDialog = new DialogSetImage(activity, new ImageViewPageEffect$26(this));
        setDialog.setOnDismissListener(new ImageViewPageEffect$27(this));
    }

    @Override
    public final void openSettings() {
        activity.startRequest(1, new Intent(context, SettingImage.class));
    }

    @Override
    public final void openImageType() {
        if (isDialogShown()) {
            return;
        }
        typeDialog = new DialogImageType(activity, DataUrl.getInstance().imgCntItem, new ImageViewPageEffect$45(this));
        typeDialog.setOnDismissListener(new ImageViewPageEffect$46(this));
    }

    @Override
    public final void handleTouch(MotionEvent ev, boolean getDirect) {
        // Touches go to the curl view only when not taken directly by the control view.
        if (mCurlView != null && !getDirect) {
            mCurlView.dispatchTouchEvent(ev);
        }
    }

    // ImageViewWrapper

    @Override
    public final int getLayout() {
        // Returns the book's list index, or -1 for a web list.
        return viewType == 12 ? -1 : extraInfo;
    }

    @Override
    public final int getOrientation() {
        return viewType;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Open capture and download dialogs get the result first and stop further handling when
        // they consume it.
        if (captureDialog != null && captureDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (downDialog != null && downDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (fromShortcut && requestCode == 1) {
            PrefImage.load(context, true);
        }
        // Only a successful list pick (-1 is RESULT_OK) that names a different book replaces the
        // current one.
        if (requestCode == 7 && resultCode == -1 && data != null) {
            String newPath = data.getStringExtra("EXTRA_PATH");
            if (!TextUtils.isEmpty(newPath) && !newPath.equals(bookPath)) {
                savePosition(bookPath, pageCount, pageIndex, pagePos);
                releaseBook();
                // A web list becomes an album once a path is picked from the list, since the new
                // book comes from that list.
                if (viewType == 12) {
                    viewType = 1;
                    controlView.setIconType(1);
                }
                isTemp = false;
                refererUrl = null;
                loadMode = 0;
                bookPath = newPath;
                mTitle = MainUtil.getFileName(context, newPath);
                extraInfo = data.getIntExtra("EXTRA_INDEX", extraInfo);
                pageIndex = 0;
                pagePos = 0;
                loadBook(false);
            }
        }
    }

    @Override
    public final void onResume() {
        // An open GIF view closes first; only without one does this finish the activity.
        if (mGifView != null) {
            mGifView.close();
            return;
        }
        closeView();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Mode 0 is this curl view; any other mode for the new orientation rebuilds the view
        // through a SavedItem.
        int mode = MainUtil.isLandscape(activity) ? PrefImage.viewModeLand : PrefImage.viewModePort;
        if (mode != 0 && loadDone) {
            savedItem = new ImageViewActivity.SavedItem();
            savedItem.isTemp = isTemp;
            savedItem.referer = refererUrl;
            savedItem.preload = mPreload;
            savedItem.loadType = loadMode;
            savedItem.albumIndex = extraInfo;
            savedItem.title = mTitle;
            savedItem.viewType = viewType;
            savedItem.compress = mCompress;
            savedItem.path = bookPath;
            savedItem.pageCount = pageCount;
            savedItem.pageIndex = pageIndex;
            savedItem.pageOffset = pagePos;
            savedItem.startMode = listBookDialog != null ? 1 : 0;
            // The Compress moves to the saved item and is nulled here, so releaseBook in onDestroy
            // does not release it.
            mCompress = null;
            // Saves the book path and position before teardown, as a loss of focus would.
            onWindowFocusChanged(true);
            onDestroy();
        } else if (mCurlView != null) {
            mCurlView.invalidate();
        }
    }

    @Override
    public final void onDestroy() {
        // Set before any release, so posted runnables and late task results stop touching the
        // views.
        destroyed = true;
        mViewState = 2;
        dismissAll();
        if (bookTask != null) {
            bookTask.cancelled = true;
            bookTask = null;
        }
        if (mGifView != null) {
            mGifView.release();
            mGifView = null;
        }
        releaseBook();
        if (zoomAttacher != null) {
            zoomAttacher.release();
            zoomAttacher = null;
        }
        if (controlView != null) {
            controlView.release();
            controlView = null;
        }
        // The rebuild is started only after everything here is released, and activity is cleared
        // last.
        if (savedItem != null && activity != null) {
            activity.restartView(savedItem);
        }
        savedItem = null;
        activity = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode) {
        // Volume keys turn pages only when PrefImage.volumeKey is on; otherwise the key passes on.
        if (!PrefImage.volumeKey) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            prevPage();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            nextPage();
            return true;
        }
        return false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus.
        if (controlView != null) {
            controlView.stopAutoHide();
        }
        // The last open book path per type is kept in PrefPath and persisted, so the list can open
        // at it.
        if (viewType == 1) {
            PrefPath.albumPath = bookPath;
            PrefSet.saveString(6, context, "mAlbumPath", bookPath);
        } else if (viewType == 2) {
            PrefPath.pdfPath = bookPath;
            PrefSet.saveString(6, context, "mPdfPath", bookPath);
        } else if (viewType == 3) {
            PrefPath.cmpPath = bookPath;
            PrefSet.saveString(6, context, "mCmpPath", bookPath);
        }
        // The position is saved only after a load result, so an unopened book does not overwrite
        // its stored position.
        if (loadDone) {
            savePosition(bookPath, pageCount, pageIndex, pagePos);
        }
    }

    @Override
    public final void onPause() {
        // The first call is swallowed and later calls do the work.
        if (firstResume) {
            firstResume = false;
            return;
        }
        // A list search for the current path starts once per view for types 1 to 3, and never for
        // a web list.
        if ((viewType == 1 || viewType == 2 || viewType == 3) && listTask == null) {
            if (viewType == 1) {
                listTask = new ListTaskAlbum(context, false, new ImageViewPageEffect$5(this));
            } else if (viewType == 2) {
                listTask = new ListTaskPdf(context, false, new ImageViewPageEffect$6(this));
            } else {
                listTask = new ListTaskCmp(context, false, new ImageViewPageEffect$7(this));
            }
            listTask.onSearchResult(bookPath, false, true);
        }
        if (controlView != null) {
            controlView.startAutoHide();
        }
    }

    @Override
    public final void onStop() {
        // While the capture dialog is open, the system UI is left as it is.
        if (captureDialog != null) {
            return;
        }
        // The navigation bar is hidden only in landscape with the controls showing.
        MainUtil.setSystemUi(mWindow, false, !isFullScreen() && isLandscape(), true, false);
    }

    /**
     * Two fingers zoom the page; other touches go to the tap zones and the curl.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // An open GIF view takes all touches away from the page.
        if (mGifView != null) {
            return false;
        }
        // Multi-finger touches, and all touches while zoomed, go to the overlay, which is first
        // filled with the drawn page if hidden.
        if (zoomAttacher != null && imageView != null && (ev.getPointerCount() > 1 || isZoomed())) {
            if (imageView.getVisibility() != View.VISIBLE) {
                showPageOverlay();
                imageView.setVisibility(View.VISIBLE);
            }
            return zoomAttacher.onTouch(imageView, ev);
        }
        // The gesture detector sees every other touch, and false is returned so the event is not
        // marked as consumed here.
        if (gesture != null) {
            gesture.onTouchEvent(ev);
        }
        return false;
    }
}
