/*
 * Runs a horizontally paging image viewer inside ImageViewActivity. Pages come from a Compress
 * source built for viewType 1, 2, 3 or 12, which use the album, PDF, Cmp and DataUrl stores, and
 * are shown by an ImageListAdapter inside an ImageListHori list. The constructor fills the state
 * from a SavedItem or the intent extras, wires the views and calls startLoad; its LoadTask adopts
 * or creates the Compress, fixes the page fields with applyCompressState, then calls
 * applyLoadResult to build the adapter and position the list. Page moves go through goToPage and
 * updatePagePosition, and book moves go through switchToNextBook. When the preferred view mode for
 * the orientation is not 2, rebuildForPrefs packs the state into savedItem and onDestroy passes it
 * to activity.restartView.
 */
package com.mycompany.app.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.compress.CompressCache;
import com.mycompany.app.compress.CompressUtilPdf;
import com.mycompany.app.compress.CompressUtilZip2;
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
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.list.MainListImage;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefPdf;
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
import java.util.List;
import java.util.Locale;

public class ImageViewListHori extends ImageViewWrapper
        implements ImageViewControl.ControlListener, ZoomImageAttacher.AttacherListener {
    /**
     * Set in the constructor and cleared in onDestroy. Most entry points check activity or
     * controlView first, so calls that arrive after teardown return early.
     */
    public Context context;
    public ImageViewActivity activity;

    public Window window;
    public FrameLayout rootLayout;
    public ImageListHori listView;
    public ImageView imageView;
    public ImageGifView gifView;
    public MyButtonImage gifIcon;
    public MyCoverView loadCover;
    public ImageCoverView coverView;
    public ImageViewControl controlView;
    public MyFadeRelative notiView;
    public View notiImage;
    public TextView notiType;
    public TextView notiDirection;
    public MyFadeFrame frameOverlay;

    /**
     * True when the viewer is built from a SavedItem flagged temporary, or when a PDF or Cmp file
     * is opened through EXTRA_PATH. canSwitchBook returns false while it is set, so such files
     * never page into a neighbouring book.
     */
    public boolean isTemporary;
    /**
     * Copied into the adapter's preloadEnabled by applyLoadResult, and handed on through savedItem
     * when the view is rebuilt.
     */
    public boolean preload;
    public String referer;

    /**
     * When nonzero, the constructor starts up to two WebLoadWrap preloads, and
     * detectPageOrientation skips decoding pages whose path is not a network URL. LoadTask also
     * copies it onto each new Compress.
     */
    public int loadType;
    /**
     * Index of the current book in the book list. getLayout reports it for viewTypes 1 to 3, and
     * switchToNextBook steps it modulo the list size.
     */
    public int albumIndex;
    public String title;
    public String path;

    /**
     * pageIndex -1 is set by switchToNextBook to mark "enter at the last page", and
     * applyCompressState resolves it to pageCount - 1. pageOffset 0 means the layout is not yet
     * known; detectPageOrientation yields 1, 2, 3 or 4 for the other cases.
     */
    public int pageCount;
    public int pageIndex;
    public int pageOffset;
    /**
     * Read only by rebuildForPrefs. When it holds 3 or 4, that value is copied into pageOffset
     * instead of measuring the page again.
     */
    public int pendingMode;

    public int viewType;
    /**
     * Direction used for the on-screen swipe icon and the control view. It is set once from
     * PrefImage.mReverse, inverted for RTL layouts, while paging logic reads PrefImage.mReverse
     * directly.
     */
    public boolean reverseDirection;
    public final boolean fromShortcut;

    /**
     * Cleared by applyBookItem, so opening another book starts without the previous book's
     * password.
     */
    public String zipEntryName;
    /**
     * True when LoadTask adopted pendingCompress rather than building a new Compress.
     * applyLoadResult then keeps the adapter's preloadItem and skips the "filtered" and "no image"
     * toasts.
     */
    public boolean hasCompressData;
    public Compress compress;
    /**
     * Compress carried over from a rebuilt viewer through SavedItem. LoadTask takes it under the
     * instance lock and clears it, so it is used at most once; onPostExecute and onCancelled also
     * clear it.
     */
    public Compress pendingCompress;

    /**
     * True while the list is hidden and imageView shows a bitmap snapshot of it for zooming. Cover
     * animations then target imageView instead of listView.
     */
    public boolean useOverlayView;
    public DisplayImageOptions imageOptions;
    public ZoomImageAttacher zoomAttacher;

    public ImageListAdapter listAdapter;
    public ListTask listTask;
    /**
     * Preloads for the two network paths nearest the start page. Each clears its own field in
     * onLoadFinished, and cancelWebLoads cancels and clears any still pending.
     */
    public WebLoadWrap webLoadPrev;
    public WebLoadWrap webLoadNext;

    // 메인
    public LoadTask loadTask;
    public BookTask bookTask;
    // 다이얼로그
    public boolean dialogShowing;
    public boolean keepState;
    public DialogEditText passwordDialog;
    public DialogImageType imageTypeDialog;
    public DialogSeekBright brightDialog;
    public DialogImageBack imageBackDialog;
    public DialogListBook listBookDialog;
    public DialogCapture captureDialog;
    public DialogDownUrl downUrlDialog;
    public DialogSetDown setDownDialog;
    public DialogPreview previewDialog;
    public DialogSetImage setImageDialog;
    public PopupMenu rotateMenu;
    public PopupMenu directionMenu;
    // 컨트롤
    public int pendingPage;
    public int pendingCount;
    /**
     * Any nonzero value counts as locked: volume-key paging, the GIF icon and zoom-rect updates
     * are suppressed. A value of 1 also makes isZoomed report true.
     */
    public int lockMode;
    // 화면 꺼짐 방지
    public boolean needsRefresh;
    public int keepScreenMs;
    // 저장된 설정값
    public boolean savedFitPage;
    public boolean savedTwoPage;
    public int savedPageMargin;
    // 이벤트
    public EventHandler eventHandler;
    /**
     * onPause skips its reload and path checks on the first call, because the constructor has
     * already started the load.
     */
    public boolean firstResume = true;
    public boolean isStopped;
    /**
     * Set by startLoad and cleared when the load finishes or is cancelled. onConfigurationChanged
     * ignores changes while it is set.
     */
    public boolean isReloading;
    public boolean isLoaded;
    /**
     * Set once rebuildForPrefs has begun handing the state to a new viewer. Later rebuilds return
     * at once, and onDestroy then leaves compress unreleased because savedItem carries it.
     */
    public boolean switching;
    /**
     * isTouchDown tracks a gesture in progress. wasLocked freezes the lock state at ACTION_DOWN,
     * and touched copies isTouchDown when a book switch starts so that the rest of that gesture is
     * routed through handleTouch.
     */
    public boolean isTouchDown;
    public boolean isSwiping;
    public boolean touchMoved;
    public boolean touched;
    public boolean longPressLeft;
    public boolean longPressRight;
    public float touchDownX;
    public float touchDownY;
    public boolean wasLocked;

    // DATA
    public int startMode;
    public boolean needsGifView;
    /**
     * Non-null once rebuildForPrefs has packed the state for a new viewer. onDestroy hands it to
     * activity.restartView while activity is still set.
     */
    public ImageViewActivity.SavedItem savedItem;


    /**
     * Delivers the keep-screen timeout on the main looper. Message 0 is queued by
     * updateKeepScreen, and when it fires, keep-screen-on is turned off. The weak reference lets a
     * delayed message outlive the viewer without keeping it reachable.
     */
    public static class EventHandler extends Handler {
        public final WeakReference<ImageViewListHori> actionRef;

        public EventHandler(ImageViewListHori activity) {
            super(Looper.getMainLooper());
            actionRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            ImageViewListHori action = actionRef.get();
            if (action == null) return;
            if (msg.what == 0) {
                action.updateKeepScreen(false);
            }
        }
    }

    /**
     * Loads the current source. The constructor prepares the UI before execute, doInBackground
     * adopts or creates the Compress and fixes the page fields, and onPostExecute either asks for
     * a zip password or calls applyLoadResult. Cancellation is signalled through the inherited
     * cancelled flag, which startLoad sets on the task it replaces.
     */
    public static class LoadTask extends MyAsyncTask {
        public final WeakReference<ImageViewListHori> hostRef;
        public boolean needsPassword;
        public boolean restoreState;

        public LoadTask(ImageViewListHori host, boolean restore) {
            hostRef = new WeakReference<>(host);
            ImageViewListHori self = hostRef.get();
            if (self == null) return;
            restoreState = restore;
            // Marks the viewer unloaded, so onWindowFocusChanged will cancel this task and onPause
            // will start a new one if the viewer is paused mid-load.
            self.isLoaded = false;
            if (self.listView != null) {
                self.listView.setLoading(true);
            }
            if (self.controlView != null) {
                self.controlView.stopAutoHide();
            }
            if (self.loadCover != null) {
                self.loadCover.show(false);
                // For viewType 12 only, the cover's transLock is set two seconds later if nothing
                // has set it by then. The posted lambda re-reads the weak reference, because the
                // viewer may be gone by then.
                if (self.viewType == 12) {
                    self.loadCover.postDelayed(() -> {
                        ImageViewListHori host1 = hostRef.get();
                        if (host1 == null) return;
                        MyCoverView cover = host1.loadCover;
                        if (cover != null && !cover.transLock) {
                            cover.transLock = true;
                            cover.invalidate();
                        }
                    }, 2000L);
                }
            }
            MainUtil.stopImageTasks();
            // A page of -1 is passed here; the posted setPageInfo still shows the current fields.
            self.showPageNotice(-1, -1, true);
        }

        @Override
        public final void doInBackground() {
            if (hostRef == null) return;
            ImageViewListHori self = hostRef.get();
            if (self == null || cancelled) {
                return;
            }

            // The current page is remembered by path rather than index, because a reload such as
            // one started from the image-type dialog can produce a list with different indices.
            // The path is read before compress is replaced.
            String restorePath = null;
            int restoreOffset = 0;
            if (restoreState && self.compress != null && self.pageCount > 0) {
                restorePath = self.compress.getPath(self.pageIndex);
                if (!TextUtils.isEmpty(restorePath)) {
                    restoreOffset = self.pageOffset;
                }
            }

            // Locked on the viewer so that this swap does not interleave with onDestroy, which
            // releases and clears compress under the same lock.
            synchronized (self) {
                Compress pending = self.pendingCompress;
                self.pendingCompress = null;
                if (pending != null) {
                    self.compress = pending;
                    self.hasCompressData = true;
                } else {
                    self.hasCompressData = false;
                    // The previous Compress is released only when a new one is built here; an
                    // adopted pending Compress is taken as it is.
                    if (self.compress != null) {
                        self.compress.release();
                    }
                    Context context = self.context;
                    Compress compress = Compress.create(self.viewType, context, self.path, self.referer);
                    self.compress = compress;
                    compress.loadType = self.loadType;
                    int compressType = compress.getType();
                    // Compress type 3 reads names with MainConst.defaultCharset, and every other
                    // type uses UTF-8.
                    if (compressType == 3) {
                        self.compress.charset = MainConst.defaultCharset;
                    } else {
                        self.compress.charset = "UTF-8";
                    }

                    // zipEntryName holds the zip's password; the password dialog stores its text
                    // there. An encrypted zip with no password returns after load(), whose file
                    // (a content:// archive's copy) the check reads, and before
                    // applyCompressState. The page fields are left as they were, and
                    // onPostExecute opens the dialog.
                    self.compress.password = self.zipEntryName;
                    self.compress.load();
                    if (compressType == 2 && TextUtils.isEmpty(self.zipEntryName)
                            && CompressUtilZip2.isEncrypted(CompressUtilZip2.getZipPath(self.compress))) {
                        needsPassword = true;
                        return;
                    }
                }
            }
            needsPassword = false;

            // 2. 페이지 복원 (이전 페이지 정보 기억해서 그 페이지 보여줌)
            if (restoreState) {
                // Restoring falls back to page 0 with offset 0 when the old path is missing. For
                // example, an image at old index 5 that sits at index 3 in the new list gives
                // pageIndex 3 and keeps the remembered offset. The pageCount > 0 test still sees
                // the count from before this load.
                self.pageIndex = 0;
                self.pageOffset = 0;
                if (!TextUtils.isEmpty(restorePath) && self.compress != null && self.pageCount > 0) {
                    int newPageIndex = self.compress.getImageIndex(restorePath);
                    if (newPageIndex != -1) {
                        self.pageIndex = newPageIndex;
                        self.pageOffset = restoreOffset;
                    }
                }
            }
            // Runs inside doInBackground, so the synchronous decode in applyCompressState and
            // detectPageOrientation happens in the task's background step.
            applyCompressState(self);
        }

        @Override
        public final void onCancelled() {
            ImageViewListHori self = hostRef.get();
            if (self == null) return;
            self.loadTask = null;
            self.pendingCompress = null;
            self.isReloading = false;
            // A view mode other than 2 for the current orientation means the user has switched
            // layouts while loading. The state is then handed to a new viewer instead of finishing
            // this load.
            boolean isViewChanged = (self.isPortraitLayout() ? PrefImage.viewModePort : PrefImage.viewModeLand) != 2;
            if (isViewChanged) {
                self.rebuildForPrefs(true);
                return;
            }
            if (self.listView != null) {
                self.listView.setLoading(false);
            }
            if (self.loadCover != null) {
                self.loadCover.hide(true);
            }
        }

        @Override
        public final void onPostExecute() {
            ImageViewListHori self = hostRef.get();
            if (self == null) return;
            self.loadTask = null;
            self.pendingCompress = null;
            // Any other open dialog is closed for the password prompt. Cancelling it
            // finishes the activity. Confirming it stores the text and starts a fresh,
            // non-restoring load.
            if (needsPassword) {
                // transLock is set on the cover before the password dialog opens, as the viewType
                // 12 timer does after two seconds.
                if (self.loadCover != null && !self.loadCover.transLock) {
                    self.loadCover.transLock = true;
                    self.loadCover.invalidate();
                }

                if (self.activity == null) return;
                if (self.isDialogShowing()) self.dismissAllDialogs();
                self.dismissEditTextDialog();
                self.setControlsVisible(true);
                if (self.compress == null) return;

                self.dialogShowing = true;
                MainUtil.setDialogMode(self.activity, true);
                self.passwordDialog = new DialogEditText(self.activity, R.string.password,
                        CompressUtilZip2.getZipPath(self.compress), self.title, true,
                        new DialogEditText.EditTextListener() {
                            @Override
                            public void onCancel() {
                                self.finishActivity();
                            }

                            @Override
                            public void onApply(String text) {
                                self.zipEntryName = text;
                                self.dismissEditTextDialog();
                                self.startLoad(false);
                            }
                        });
                self.passwordDialog.setOnDismissListener(dialog -> self.dismissEditTextDialog());
                return;
            }
            // wrongPassword is passed as false here, so only the restore and fresh-load branches
            // of applyLoadResult can show toasts.
            applyLoadResult(self, restoreState, false);
        }
    }

    /**
     * Saves the current book and page as a bookmark entry with a thumbnail. The constructor
     * snapshots compress and pageIndex and highlights the list dialog; doInBackground builds the
     * thumbnail and writes the row; onPostExecute scrolls the dialog's list to the new entry.
     */
    public static class BookTask extends MyAsyncTask {
        public final WeakReference<ImageViewListHori> hostRef;
        public Compress compress;
        public int pageIndex;
        public String pagePath;
        public boolean fromUrl;
        public MainItem.ChildItem resultItem;

        public BookTask(ImageViewListHori host) {
            hostRef = new WeakReference<>(host);
            ImageViewListHori self = hostRef.get();
            if (self == null) return;
            compress = self.compress;
            pageIndex = self.pageIndex;
            // pagePath and fromUrl are filled only when the list dialog is open and compress is
            // present. Otherwise they keep their defaults.
            if (self.listBookDialog == null) return;
            self.listBookDialog.setHighlight(true);
            if (compress == null) return;
            pagePath = compress.getPath(pageIndex);
            fromUrl = (self.viewType == 12);
        }

        @Override
        public final void doInBackground() {
            if (hostRef == null) return;
            ImageViewListHori self = hostRef.get();
            if (self == null || compress == null) return;

            int defWidth = MainApp.thumbSize;
            Bitmap bitmap;
            int imageType;
            // PDF with high quality on does one cache lookup with the high-quality image type.
            // Other sources try cache type 2 first and then the default type for the activity.
            if (self.viewType == 2 && PrefPdf.highQuality) {
                imageType = MainUtil.getImageType(self.activity, true);
                bitmap = Compress.getCacheBitmap(pagePath, imageType, fromUrl);
            } else {
                imageType = 2;
                bitmap = Compress.getCacheBitmap(pagePath, imageType, fromUrl);
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = Compress.getCacheBitmap(pagePath, MainUtil.getImageType(self.activity, false), fromUrl);
                }
            }
            // URL sources are not decoded here, so a cache miss leaves them without a thumbnail.
            // Other sources are decoded synchronously through the image loader.
            if ((bitmap == null || bitmap.isRecycled()) && !fromUrl) {
                MainItem.ViewItem item = new MainItem.ViewItem();
                item.type = 8;
                item.compress = compress;
                item.referer = self.referer;
                item.index = pageIndex;
                item.imageType = imageType;
                bitmap = ImageLoader.getInstance().loadImageSync(Compress.getLoadUri(item), self.imageOptions);
            }

            Bitmap thumbBitmap = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                // The shorter side is scaled to MainApp.thumbSize and the aspect ratio is kept.
                // For example, a 1200x1800 image with a thumbSize of 200 gives scale 6 and a
                // 200x300 thumbnail.
                float scale = (float) Math.min(bitmap.getWidth(), bitmap.getHeight()) / defWidth;
                thumbBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() / scale),
                        Math.round(bitmap.getHeight() / scale), true);
            }

            // The bookmark store is chosen by viewType. viewType 12 writes nothing, so resultItem
            // stays null and onPostExecute only clears the highlight.
            if (self.viewType == 1) {
                resultItem = DbBookAlbum.saveItem(self.context, self.path, self.title,
                        self.pageCount, self.pageIndex, self.pageOffset, thumbBitmap);
                DataBookAlbum.getInstance().addItem(resultItem);
            } else if (self.viewType == 2) {
                resultItem = DbBookPdf.saveItem(self.context, self.path, self.title,
                        self.pageCount, self.pageIndex, self.pageOffset, thumbBitmap);
                DataBookPdf.getInstance().addItem(resultItem);
            } else if (self.viewType == 3) {
                resultItem = DbBookCmp.saveItem(self.context, self.path, self.title,
                        self.pageCount, self.pageIndex, self.pageOffset, thumbBitmap);
                DataBookCmp.getInstance().addItem(resultItem);
            }
        }

        @Override
        public final void onPostExecute() {
            if (hostRef == null) return;
            ImageViewListHori self = hostRef.get();
            if (self == null) return;
            self.bookTask = null;
            if (self.listBookDialog == null) return;
            if (resultItem != null) {
                MainListView bookList = self.listBookDialog.mListView;
                if (bookList != null) {
                    // Scrolls the bookmark list to the row that was just saved, using its id.
                    bookList.seekList(resultItem.id, false);
                }
            } else {
                self.listBookDialog.setHighlight(false);
            }
        }

        @Override
        public final void onCancelled() {
            if (hostRef == null) return;
            ImageViewListHori self = hostRef.get();
            if (self == null) return;
            self.bookTask = null;
        }

    }

    /**
     * Builds the viewer from a SavedItem when one is given, or else from the intent extras. It
     * then sets up image options, system UI and views, starts preloads and listeners, and calls
     * startLoad for the four supported viewTypes; any other viewType shows an error toast and
     * finishes the activity.
     */
    public ImageViewListHori(Context context, ImageViewActivity activity,
                             Window window, Intent intent,
                             ImageViewActivity.SavedItem item, boolean fromShortcut) {
        this.context = context;
        this.activity = activity;
        this.window = window;
        this.fromShortcut = fromShortcut;
        // In an RTL layout the stored reverse preference is inverted for the on-screen direction.
        // PrefImage.mReverse itself keeps its meaning for paging.
        if (MainUtil.isRtl(this.context)) {
            reverseDirection = !PrefImage.mReverse;
        } else {
            reverseDirection = PrefImage.mReverse;
        }
        refreshPrefSnapshot();

        // The SavedItem path is used when rebuilding after a view-mode change. Its compress
        // becomes pendingCompress, so LoadTask reuses it instead of reopening the source.
        if (item != null) {
            isTemporary = item.isTemp;
            referer = item.referer;
            preload = item.preload;
            loadType = item.loadType;
            albumIndex = item.albumIndex;
            title = item.title;
            viewType = item.viewType;
            pendingCompress = item.compress;
            path = item.path;
            pageCount = item.pageCount;
            pageIndex = item.pageIndex;
            pageOffset = item.pageOffset;
            needsGifView = item.showGif;
            startMode = item.startMode;

            if (preload) {
                if (listAdapter != null) {
                    listAdapter.preloadItem = item.preloadItem;
                    listAdapter.sourceType = loadType;
                }
            }
        } else if (intent != null) {
            viewType = intent.getIntExtra("EXTRA_TYPE", 0);
            if (viewType != 0) {
                // With no EXTRA_INDEX, path stays empty, and startLoad shows "invalid path" and
                // finishes the activity for every viewType except 12.
                final int ALBUM_INDEX = intent.getIntExtra("EXTRA_INDEX", -1);
                if (ALBUM_INDEX != -1) {
                    if (viewType == 1) {
                        MainItem.ChildItem albumItem = DataAlbum.getInstance().getItem(ALBUM_INDEX);
                        if (albumItem != null) {
                            boolean isBook = intent.getBooleanExtra("EXTRA_BOOK", false);
                            albumIndex = albumItem.index;
                            title = albumItem.title;
                            path = albumItem.path;
                            pageCount = albumItem.count;
                            // The stored page is restored only when the viewer was opened as a
                            // bookmark (EXTRA_BOOK) or PrefList.keepPosition is on. Otherwise the
                            // book opens with pageIndex 0 and pageOffset 0.
                            if (isBook || PrefList.keepPosition) {
                                pageIndex = albumItem.index;
                                pageOffset = albumItem.page;
                            }
                        }
                    } else if (viewType == 2) {
                        // A direct EXTRA_PATH opens a single PDF file outside the list, so it is
                        // marked temporary. Any saved position is looked up by path in DbPdf.
                        path = intent.getStringExtra("EXTRA_PATH");
                        if (!TextUtils.isEmpty(path)) {
                            isTemporary = true;
                            title = MainUtil.getFileName(this.context, path);
                            if (PrefList.keepPosition) {
                                MainItem.ChildItem pdfItem = DbPdf.getItem(this.context, path);
                                if (pdfItem != null) {
                                    pageCount = pdfItem.count;
                                    pageIndex = pdfItem.index;
                                    pageOffset = pdfItem.page;
                                }
                            }
                        } else {
                            MainItem.ChildItem pdfItem = DataPdf.getInstance().getItem(ALBUM_INDEX);
                            if (pdfItem != null) {
                                boolean isBook = intent.getBooleanExtra("EXTRA_BOOK", false);
                                albumIndex = pdfItem.index;
                                title = pdfItem.title;
                                path = pdfItem.path;
                                pageCount = pdfItem.count;
                                if (isBook || PrefList.keepPosition) {
                                    pageIndex = pdfItem.index;
                                    pageOffset = pdfItem.page;
                                }
                            }
                        }
                    } else if (viewType == 3) {
                        path = intent.getStringExtra("EXTRA_PATH");
                        if (!TextUtils.isEmpty(path)) {
                            isTemporary = true;
                            title = MainUtil.getFileName(this.context, path);
                            if (PrefList.keepPosition) {
                                MainItem.ChildItem cmpItem = DbCmp.getItem(this.context, path);
                                if (cmpItem != null) {
                                    pageCount = cmpItem.count;
                                    pageIndex = cmpItem.index;
                                    pageOffset = cmpItem.page;
                                }
                            }
                        } else {
                            MainItem.ChildItem cmpItem = DataCmp.getInstance().getItem(ALBUM_INDEX);
                            if (cmpItem != null) {
                                boolean isBook = intent.getBooleanExtra("EXTRA_BOOK", false);
                                albumIndex = cmpItem.index;
                                title = cmpItem.title;
                                path = cmpItem.path;
                                pageCount = cmpItem.count;
                                if (isBook || PrefList.keepPosition) {
                                    pageIndex = cmpItem.index;
                                    pageOffset = cmpItem.page;
                                }
                            }
                        }
                    } else if (viewType == 12) {
                        // For URL lists, EXTRA_INDEX is itself the start page, and pageCount comes
                        // from the DataUrl store rather than from a list item.
                        title = intent.getStringExtra("EXTRA_NAME");
                        pageCount = DataUrl.getInstance().getCount();
                        pageIndex = ALBUM_INDEX;
                        pageOffset = intent.getIntExtra("EXTRA_PAGE", 0);
                        referer = intent.getStringExtra("EXTRA_REFERER");
                        preload = intent.getBooleanExtra("EXTRA_PRELOAD", false);
                        loadType = intent.getIntExtra("EXTRA_LOAD_TYPE", 0);
                    }
                }
            }
        }

        // Decoded pages are cached in memory and on disk and honour EXIF orientation.
        // NoneBitmapDisplayer shows each bitmap without a display animation.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.displayer(new NoneBitmapDisplayer());
        imageOptions = builder.build();

        MainUtil.setSystemUi(this.window, false, false, true, false);
        // Before API 30, any system UI change that clears the fullscreen flag calls onStop, which
        // reapplies the viewer's system UI flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            View decorView = this.window.getDecorView();
            if (decorView != null) {
                decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        onStop();
                    }
                });
            }
        }

        eventHandler = new EventHandler(this);
        this.activity.setContentView(R.layout.image_view_list_hori);
        rootLayout = this.activity.findViewById(R.id.main_layout);
        listView = this.activity.findViewById(R.id.main_view);
        imageView = this.activity.findViewById(R.id.image_view);
        gifIcon = this.activity.findViewById(R.id.gif_icon);
        loadCover = this.activity.findViewById(R.id.load_view);
        coverView = this.activity.findViewById(R.id.cover_view);
        controlView = this.activity.findViewById(R.id.control_view);
        notiView = this.activity.findViewById(R.id.noti_view);
        notiImage = this.activity.findViewById(R.id.noti_image);
        notiType = this.activity.findViewById(R.id.noti_type);
        notiDirection = this.activity.findViewById(R.id.noti_direction);

        // Picks up to two network URLs closest to pageIndex, skipping the current page. The first
        // loop takes the nearest and the second takes the nearest remaining; on a tie the lower
        // index wins. For example, with pageIndex 5 and network paths at 3, 4, 6 and 9, prev gets
        // 4 and next gets 6.
        if (loadType != 0) {
            List<String> slidePaths = DataUrl.getInstance().urlList;
            if (slidePaths != null && !slidePaths.isEmpty()) {
                int pathCount = slidePaths.size();
                int prevIndex = -1;
                String prevPath = null;
                for (int i = 0; i < pathCount; i++) {
                    if (i == pageIndex) {
                        continue;
                    }
                    String path = slidePaths.get(i);
                    if (!URLUtil.isNetworkUrl(path)) {
                        continue;
                    }
                    if (prevIndex == -1 || Math.abs(pageIndex - i) < Math.abs(pageIndex - prevIndex)) {
                        prevIndex = i;
                        prevPath = path;
                    }
                }
                int nextIndex = -1;
                String nextPath = null;
                for (int i = 0; i < pathCount; i++) {
                    if (i == pageIndex || i == prevIndex) {
                        continue;
                    }
                    String path = slidePaths.get(i);
                    if (!URLUtil.isNetworkUrl(path)) {
                        continue;
                    }
                    if (nextIndex == -1 || Math.abs(pageIndex - i) < Math.abs(pageIndex - nextIndex)) {
                        nextIndex = i;
                        nextPath = path;
                    }
                }
                // A preload that fails reports the page through setEmgPath on whichever Compress
                // is current at that moment, or is ignored if none is loaded yet.
                if (!TextUtils.isEmpty(prevPath)) {
                    webLoadPrev = WebLoadWrap.create(loadType, this.activity, rootLayout,
                            prevPath, true, new WebLoadWrap.EmgLoadListener() {
                                @Override
                                public void onLoadError(int index, String pagePath) {
                                    if (compress != null) {
                                        compress.setEmgPath(index, pagePath);
                                    }
                                }

                                @Override
                                public void onLoadFinished() {
                                    // A finished load drops its wrapper, so cancelWebLoads does
                                    // not cancel it a second time.
                                    webLoadPrev = null;
                                }
                            });
                }
                if (!TextUtils.isEmpty(nextPath)) {
                    webLoadNext = WebLoadWrap.create(loadType, this.activity, rootLayout,
                            nextPath, false, new WebLoadWrap.EmgLoadListener() {
                                @Override
                                public void onLoadError(int index, String pagePath) {
                                    if (compress != null) {
                                        compress.setEmgPath(index, pagePath);
                                    }
                                }

                                @Override
                                public void onLoadFinished() {
                                    webLoadNext = null;
                                }
                            });
                }
            }
        }

        rootLayout.setBackgroundColor(PrefImage.mBackColor);
        zoomAttacher = new ZoomImageAttacher(imageView, this);
        zoomAttacher.parentView = rootLayout;
        // A horizontal LinearLayoutManager with this page margin is what turns the list into a
        // sideways pager.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.setPageMargin(MainUtil.getPageMarginFor(!MainUtil.isLandscape(this.activity)));
        listView.setAttacher(zoomAttacher);
        // Scroll offsets are turned into goToPage calls. Overscroll past either end switches book
        // only when canSwitchBook allows it, keeping the position and using no cover animation.
        listView.setListener(new ImageListHori.ListListener() {
            @Override
            public void onOffsetChanged(int offset) {
                if (pageCount == 0) return;
                goToPage(offset);
            }

            @Override
            public void onNextImage(boolean overScroll) {
                if (overScroll && canSwitchBook()) {
                    switchToNextBook(pageCount, pageIndex, path, pageOffset, true, true, 0);
                }
            }

            @Override
            public void onPrevImage(boolean overScroll) {
                if (overScroll && canSwitchBook()) {
                    switchToNextBook(pageCount, pageIndex, path, pageOffset, false, true, 0);
                }
            }
        });
        gifIcon.setOnClickListener(v -> {
            // The click does nothing without pages or while a GIF view is already open. If the
            // current page is no longer a GIF, the icon is hidden instead.
            if (pageCount == 0 || gifView != null) return;
            Compress compress = this.compress;
            if (compress == null) {
                return;
            }
            String gifPath = compress.getPath(pageIndex);
            if (!MainUtil.isGif(gifPath)) {
                gifIcon.showIcon(false, true);
                return;
            }
            addGifView(true);
        });

        // A GIF view that was open before a rebuild is reopened without animation.
        if (needsGifView) {
            needsGifView = false;
            addGifView(false);
        }
        controlView.init(this.window, reverseDirection, this);
        controlView.setIconType(viewType);
        if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 12) {
            // startMode 1 opens the book list first and skips the swipe hint.
            if (startMode == 1) {
                showListDialog();
            } else {
                showSwipeHint(false);
            }
            startLoad(false);
        } else {
            MainUtil.showToast(this.context, R.string.invalid_path);
            finishActivity();
        }
        MainUtil.setImagePath(this.context, null);
        CompressCache.initImageLoader(this.context);
    }

    /**
     * Fixes pageCount, pageIndex and pageOffset for the Compress just loaded; it is called from
     * LoadTask.doInBackground. An empty or missing source gives count 0, index 0, offset 2, and
     * the zoom attacher is told that there is no image.
     */
    public static void applyCompressState(ImageViewListHori self) {
        Compress compress = self.compress;
        if (compress == null || compress.getCount() == 0) {
            self.pageCount = 0;
            self.pageIndex = 0;
            self.pageOffset = 2;
            if (self.zoomAttacher != null) {
                self.zoomAttacher.noImage = true;
            }
            return;
        }

        if (self.zoomAttacher != null) {
            self.zoomAttacher.noImage = false;
        }

        // 1. 변수 계산
        int newPageCount = compress.getCount();
        self.pageCount = newPageCount;
        // -1 marks a book entered from its end. An index out of range, or an offset of 0, resets
        // the index: -1 becomes the last page and anything else becomes 0. For example, with 10
        // pages, -1 becomes 9 and 12 becomes 0; index 7 with offset 0 also becomes 0.
        boolean isNewBook = self.pageIndex == -1;
        if (self.pageIndex < 0 || self.pageIndex > newPageCount - 1 || self.pageOffset == 0) {
            self.pageIndex = isNewBook ? (newPageCount - 1) : 0;
            self.pageOffset = 0;
        }

        // 2. 이미지 로딩
        if (self.viewType != 12 && newPageCount > 0) {
            MainItem.ViewItem item = new MainItem.ViewItem();
            item.type = 8;
            item.compress = compress;
            item.referer = self.referer;
            item.imageType = MainUtil.getImageType(self.activity, self.viewType == 2);
            item.isUrl = (self.viewType == 12);
            item.index = self.pageIndex;
            if (compress.getBitmapInfo(item.index) == null) {
                ImageLoader.getInstance().loadImageSync(Compress.getLoadUri(item), self.imageOptions);
            }
        }

        // 3. 페이지 방향
        if (!MainUtil.isDualPage(self.activity)) {
            self.pageOffset = 1;
            return;
        }
        // In dual-page mode an offset of 0 or 1 is measured from the page. For a book entered from
        // its end, 3 and 4 are swapped; for example, a wide page with mReverse off gives 3, or 4
        // when isNewBook.
        if (self.pageOffset == 0 || self.pageOffset == 1) {
            int newOffset = self.detectPageOrientation(self.pageIndex, true);
            self.pageOffset = newOffset;
            if (isNewBook) {
                if (newOffset == 3) {
                    self.pageOffset = 4;
                } else if (newOffset == 4) {
                    self.pageOffset = 3;
                }
            }
        }
    }

    /**
     * Finishes a load: hands off to a new viewer if the view mode changed, otherwise builds or
     * updates the adapter, shows any toast, updates the control view, positions the list and hides
     * the load cover. isLoaded is set last, so restoreControls stays inert until the list is
     * positioned.
     */
    public static void applyLoadResult(ImageViewListHori self, boolean restoreState, boolean wrongPassword) {
        self.isReloading = false;
        boolean isViewChanged = (self.isPortraitLayout() ? PrefImage.viewModePort : PrefImage.viewModeLand) != 2;
        if (isViewChanged) {
            self.rebuildForPrefs(true);
            return;
        }
        if (self.listView != null) {
            // The adapter is created once and reused: later loads only swap its compress and
            // notify. Its listener reads albumIndex, path and listView from the viewer each time,
            // so it follows book switches.
            if (self.listAdapter == null) {
                ImageListAdapter adapter = new ImageListAdapter(self.activity, self.context, self.rootLayout,
                        self.compress, self.viewType, self.imageOptions, MainUtil.isFitPage(self.activity),
                        MainUtil.isDualPage(self.activity), MainUtil.getPageMarginFor(!MainUtil.isLandscape(self.activity)), false);
                self.listAdapter = adapter;
                adapter.listener = new ImageListAdapter.ImageListListener() {
                    @Override
                    public int getCurrentIndex() {
                        return self.albumIndex;
                    }

                    @Override
                    public String getCurrentPath() {
                        return self.path;
                    }

                    @Override
                    public androidx.recyclerview.widget.RecyclerView getParentView() {
                        return self.listView;
                    }

                    @Override
                    public void onItemError(int index) {
                        // A failed page refreshes the GIF icon only when it is the page currently
                        // shown.
                        if (index == self.pageIndex) self.updateGifIcon();
                    }
                };
                self.listView.setAdapter(adapter);
            } else {
                self.listAdapter.compress = self.compress;
                self.listAdapter.notifyDataSetChanged();
            }
            // When book switching is possible, the list may open the next book at its ends, and
            // the adapter is marked limited.
            boolean canSwitch = self.canSwitchBook();
            self.listView.setNextOpenable(canSwitch);
            ImageListAdapter adapter = self.listAdapter;
            adapter.limited = canSwitch;
            adapter.preloadEnabled = self.preload;
            if (!self.hasCompressData) {
                adapter.preloadItem = null;
            }
            adapter.sourceType = self.loadType;
        }

        // A restore on a URL list reports how many images were filtered out. For example, 20 URLs
        // with 17 pages loaded show 3 in the filtered_image text.
        if (restoreState) {
            if (self.viewType == 12 && DataUrl.getInstance().getCount() > self.pageCount) {
                String format = String.format(Locale.US, self.context
                        .getString(R.string.filtered_image), DataUrl.getInstance().getCount() - self.pageCount);
                MainUtil.showToastText(0, self.context, format);
            }
        } else if (wrongPassword) {
            MainUtil.showToast(self.context, R.string.invalid_password);
        } else if (!self.hasCompressData) {
            if (self.viewType == 12 && DataUrl.getInstance().getCount() > self.pageCount) {
                String format = String.format(Locale.US, self.context
                        .getString(R.string.filtered_image), DataUrl.getInstance().getCount() - self.pageCount);
                MainUtil.showToastText(0, self.context, format);
            } else if (self.pageCount == 0) {
                // On API 22 and below, a failed PDF render clears loadRetry and restarts the
                // load instead of showing "no image". The rest of this method does not run in that
                // case.
                if (Build.VERSION.SDK_INT <= 22 && self.viewType == 2
                        && (CompressUtilPdf.loadError || CompressUtilPdf.loadRetry)) {
                    CompressUtilPdf.loadRetry = false;
                    // The return skips the title update, positioning and hiding of the cover,
                    // which the restarted load will do.
                    self.startLoad(restoreState);
                    return;
                }
                MainUtil.showToast(self.context, R.string.no_image);
            }
        }

        if (self.controlView != null) {
            // the title bar names the book, as modes 0, 1 and 3 do
            if (TextUtils.isEmpty(self.title)) {
                self.title = MainUtil.getFileTitle(self.context, self.path);
            }
            self.controlView.setTitle(self.title);
            self.controlView.setPageInfo(self.pageCount, self.pageIndex, self.pageOffset);
            self.controlView.setInfo(self.viewType, self.loadType, self.compress);
        }
        self.updatePagePosition(true);
        if (self.listView != null) {
            self.listView.setLoading(false);
        }
        if (self.loadCover != null) {
            self.loadCover.hide(true);
        }
        self.isLoaded = true;
    }

    /**
     * Refreshes the page at pageIndex. If that page is among the visible children, the adapter is
     * notified and the control view told the path changed; otherwise the same two calls run in the
     * opposite order. A failure while scanning, such as a tag that is not a ViewItem, is logged
     * and falls through to the second pair.
     */
    public static void refreshPageView(ImageViewListHori self, int pageIndex) {
        if (self.listView == null || self.listAdapter == null) {
            return;
        }
        try {
            final int VIEW_COUNT = self.listView.getChildCount();
            for (int i = 0; i < VIEW_COUNT; i++) {
                View view = self.listView.getChildAt(i);
                if (view == null) continue;
                MainItem.ViewItem viewHolder = (MainItem.ViewItem) view.getTag();
                if (viewHolder == null || pageIndex != viewHolder.index) continue;
                self.listAdapter.notifyDataSetChanged();
                if (self.controlView != null) {
                    self.controlView.setPathChanged(pageIndex);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (self.controlView != null) {
            self.controlView.setPathChanged(pageIndex);
        }
        self.listAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the download-settings dialog only when no other dialog is showing. On confirm it
     * starts a download of path with the viewer's current referer and the given mime type; name is
     * not used.
     */
    public static void showSetDownDialog(ImageViewListHori self, String path, String name, final String mime) {
        if (self.activity == null || self.isDialogShowing()) return;
        self.dismissSetDownDialog();

        self.setControlsVisible(true);
        self.dialogShowing = true;
        MainUtil.setDialogMode(self.activity, true);
        self.setDownDialog = new DialogSetDown(self.activity, path, mime, self.isPortraitLayout(), false, 0,
                new DialogSetDown.SetDownListener() {
                    @Override
                    public void onSetDown(String fileName, String dirPath, String dirName) {
                        self.dismissSetDownDialog();
                        MainUtil.startDownload(self.activity, dirPath, dirName, path, self.referer, fileName, mime);
                    }
                });
        self.setDownDialog.setOnDismissListener(dialog -> self.dismissSetDownDialog());
    }

    /**
     * For book sources the layout id is the current albumIndex; URL lists report -1.
     */
    @Override
    public final int getLayout() {
        if (viewType == 1 || viewType == 2 || viewType == 3) {
            return albumIndex;
        }
        return -1;
    }

    /**
     * The GIF view is inflated into rootLayout over the list. Loading is posted so it runs after
     * the view is added, and it is skipped if the GIF view was closed or compress cleared in
     * between.
     */
    public final void addGifView(boolean animate) {
        if (gifView == null && rootLayout != null) {
            ImageGifView view = (ImageGifView) LayoutInflater.from(activity)
                    .inflate(R.layout.image_gif_layout, rootLayout, false);
            gifView = view;
            rootLayout.addView(view);
            rootLayout.post(() -> {
                if (gifView == null || compress == null) return;
                gifView.loadGif(activity, compress.getPath(pageIndex), referer, null, animate, null);
            });
        }
    }

    @Override
    public final int getOrientation() {
        return viewType;
    }

    /**
     * The hint is shown only when the preference is on and no GIF view covers the screen. Mode 3
     * shows the vertical swipe icon. mode indexes pageEffectTitleIds, so it must stay inside that
     * array. With reset, the hint is hidden without animation first, so show() starts over.
     */
    public final void showSwipeHint(boolean reset) {
        if (PrefImage.showNoti && gifView == null && notiView != null) {
            int mode;
            // The view mode for the current orientation picks the icon, and mode 3 gets the
            // vertical swipe icon.
            if (isPortraitLayout()) {
                mode = PrefImage.viewModePort;
            } else {
                mode = PrefImage.viewModeLand;
            }
            if (mode == 3) {
                notiImage.setBackgroundResource(R.drawable.outline_swipe_up);
            } else {
                notiImage.setBackgroundResource(reverseDirection
                        ? R.drawable.outline_swipe_l2r : R.drawable.outline_swipe_r2l);
            }
            notiType.setText(MainConst.pageEffectTitleIds[mode]);
            // The text uses PrefImage.mReverse, while the icon uses reverseDirection, which is
            // inverted on RTL layouts.
            notiDirection.setText(PrefImage.mReverse ? R.string.reverse : R.string.forward);
            notiView.setOnClickListener(v -> {
                if (notiView != null) {
                    notiView.hide(true, false);
                }
            });
            if (reset) {
                notiView.hide(false, false);
            }
            notiView.show(true);
        }
    }

    /**
     * Toggles the control bar once a load has finished. When the bar becomes visible, the swipe
     * hint is hidden and the last page notice is replayed.
     */
    public final void restoreControls() {
        if (!isLoaded) {
            return;
        }
        if (controlView == null) {
            return;
        }
        if (controlView.toggleShown()) {
            if (notiView != null) {
                notiView.hide(true, false);
            }
            showPageNotice(pendingPage, pendingCount, false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture and download dialogs consume their own results first. A capture result started
        // from a shortcut reloads the main preferences.
        if (captureDialog != null && captureDialog.onActivityResult(requestCode, resultCode, data)) {
            if (fromShortcut) {
                PrefMain.load(context, true);
            }
            return;
        }
        if (downUrlDialog != null && downUrlDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Request 1 comes from openSettings. Preferences are reloaded from storage only when
        // launched from a shortcut.
        if (fromShortcut && requestCode == 1) {
            PrefImage.load(context, true);
        }
        setControlVisible(false);
        if (requestCode != 1) {
            // Request 7 comes from openListView. A result of -1 (RESULT_OK) with a different path
            // opens that book in place of the current one.
            if (requestCode == 7 && resultCode == -1 && data != null && compress != null) {
                String newPath = data.getStringExtra("EXTRA_PATH");
                if (!TextUtils.isEmpty(newPath) && !newPath.equals(path)) {
                    int newIndex = data.getIntExtra("EXTRA_INDEX", albumIndex);
                    MainItem.ChildItem item;
                    // URL lists look the new book up in DataAlbum and turn into album viewers
                    // (viewType 1); book sources look it up in the Compress book list.
                    if (viewType == 12) {
                        item = DataAlbum.getInstance().getItem(newIndex);
                    } else {
                        item = compress.getBookItem(newIndex);
                    }
                    if (item == null) {
                        MainUtil.showToast(context, R.string.invalid_path);
                    } else {
                        setControlsVisible(false);
                        // The old book's position is saved before the fields are reset. The new
                        // book's saved position is then applied through applyBookItem when
                        // PrefList.keepPosition is on.
                        if (viewType == 1) {
                            DbAlbum.savePosition(context, path, pageCount, pageIndex, pageOffset);
                        } else if (viewType == 2) {
                            DbPdf.savePosition(context, path, pageCount, pageIndex, pageOffset);
                        } else if (viewType == 3) {
                            DbCmp.savePosition(context, path, pageCount, pageIndex, pageOffset);
                        } else if (viewType == 12) {
                            viewType = 1;
                            if (controlView != null) {
                                controlView.setIconType(1);
                            }
                        }
                        isTemporary = false;
                        referer = null;
                        preload = false;
                        loadType = 0;
                        cancelWebLoads();
                        title = null;
                        albumIndex = newIndex;
                        path = newPath;
                        pageCount = 0;
                        pageIndex = 0;
                        pageOffset = 0;
                        applyBookItem(item, true);
                        startLoad(false);
                    }
                }
            }
        } else if (resultCode == -1 && data != null && compress != null && controlView != null
                && data.getBooleanExtra("EXTRA_THUMB", false)) {
            controlView.setInfo(viewType, loadType, compress);
        }
    }

    /**
     * Acts as the back step: an open GIF view is closed and nothing else happens; otherwise the
     * activity finishes. controlBack calls it.
     */
    @Override
    public final void onResume() {
        if (gifView != null) {
            gifView.close();
            gifView = null;
            return;
        }
        finishActivity();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Changes during a load are ignored; applyLoadResult checks the view mode when the load
        // ends.
        if (isReloading) {
            return;
        }
        // May hand the state to a new viewer and tear this one down. The dialog calls that follow
        // still run on the old instance's fields.
        rebuildForPrefs(true);
        if (listBookDialog != null) {
            listBookDialog.onConfigChanged(newConfig);
        }
        if (captureDialog != null) {
            captureDialog.onOrientation(isPortraitLayout());
        }
        if (downUrlDialog != null) {
            downUrlDialog.onOrientation(isPortraitLayout());
        }
        if (previewDialog != null) {
            previewDialog.onOrientation(isPortraitLayout());
        }
        if (isControlsShown()) {
            MainUtil.setSystemUi(window, false, !isPortraitLayout(), true, false);
        }
    }

    @Override
    public final void onDestroy() {
        // Pending keep-screen messages are removed first so the handler cannot run
        // updateKeepScreen during teardown.
        if (eventHandler != null) {
            eventHandler.removeMessages(0);
            eventHandler = null;
        }
        synchronized (this) {
            if (compress != null) {
                // compress is released here only for URL lists that are not being handed to a new
                // viewer. During a hand-off savedItem still refers to it.
                if (!switching && viewType == 12) {
                    compress.release();
                }
                compress = null;
            }
        }
        // The adapter's references are cleared field by field so that views it still holds no
        // longer reach the activity, context or source.
        if (listAdapter != null) {
            listAdapter.activity = null;
            listAdapter.context = null;
            listAdapter.parentView = null;
            listAdapter.compress = null;
            listAdapter.displayOptions = null;
            listAdapter.preloadItem = null;
            listAdapter.listener = null;
            listAdapter = null;
        }

        if (gifIcon != null) {
            gifIcon.release();
            gifIcon = null;
        }
        if (loadCover != null) {
            loadCover.release();
            loadCover = null;
        }
        if (coverView != null) {
            ValueAnimator animator = coverView.animator;
            if (animator != null) {
                animator.cancel();
                coverView.animator = null;
            }
            coverView.coverBitmap = null;
            coverView.coverPaint = null;
            coverView.coverListener = null;
            coverView = null;
        }
        if (notiView != null) {
            notiView.release();
            notiView = null;
        }
        if (frameOverlay != null) {
            frameOverlay.release();
            frameOverlay = null;
        }

        context = null;
        window = null;
        title = null;
        rootLayout = null;
        listView = null;
        imageView = null;
        notiImage = null;
        notiType = null;
        notiDirection = null;
        imageOptions = null;
        if (controlView != null) {
            controlView.release();
            controlView = null;
        }
        if (zoomAttacher != null) {
            zoomAttacher.release();
            zoomAttacher = null;
        }
        // The restart must happen before activity is cleared, since it is the call that builds the
        // new viewer from savedItem.
        if (savedItem != null && activity != null) {
            activity.restartView(savedItem);
        }
        activity = null;
        savedItem = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode) {
        // Every key press restarts the keep-screen timer, including keys that are not handled.
        updateKeepScreen(true);
        if (!PrefImage.volumeKey) {
            return false;
        }
        // Volume keys are consumed even when paging is blocked by a touch, the load cover, a lock
        // or a GIF view, so they never change the volume while this option is on.
        // PrefImage.mReverse swaps their directions.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!isTouchDown && !isLoadCoverShown() && !isLocked() && gifView == null) {
                    if (PrefImage.mReverse) {
                        goNextPage();
                    } else {
                        goPreviousPage();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (!isTouchDown && !isLoadCoverShown() && !isLocked() && gifView == null) {
                    if (PrefImage.mReverse) {
                        goPreviousPage();
                    } else {
                        goNextPage();
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * Despite its name, this works as the viewer's pause step. It stops auto-hide, closes menus,
     * hides controls, cancels adapter loads and any unfinished load, and saves the last path and
     * position for book sources. With hasFocus true, which rebuildForPrefs passes, it also closes
     * all dialogs, cancels the bookmark task and web preloads, and clears
     * MainUtil.currentActivity.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        isStopped = true;
        if (dialogShowing) {
            MainUtil.setDialogMode(activity, false);
        } else {
            if (captureDialog != null && captureDialog.hideBars) {
                MainUtil.setDialogMode(activity, false);
            }
        }
        if (controlView != null) {
            controlView.stopAutoHide();
        }
        if (listBookDialog != null) {
            listBookDialog.setEditMode(hasFocus);
        }
        if (previewDialog != null) {
            previewDialog.onPause();
        }
        dismissRotateMenu();
        dismissDirectionMenu();
        setControlsVisible(true);
        refreshPrefSnapshot();
        updateKeepScreen(false);
        if (listAdapter != null) {
            listAdapter.cancelLoads(true);
        }
        if (listTask != null) {
            listTask.onStart();
            listTask = null;
        }
        // An unfinished load is dropped here, and loadTask set to null, so onPause sees !isLoaded
        // && loadTask == null and starts it again.
        if (!isLoaded) {
            if (loadTask != null) {
                loadTask.cancelled = true;
            }
            loadTask = null;
        }
        if (viewType == 1) {
            PrefPath.albumPath = path;
            PrefSet.saveString(6, context, "mAlbumPath", path);
            DbAlbum.savePosition(context, path, pageCount, pageIndex, pageOffset);
        } else if (viewType == 2) {
            PrefPath.pdfPath = path;
            PrefSet.saveString(6, context, "mPdfPath", path);
            DbPdf.savePosition(context, path, pageCount, pageIndex, pageOffset);
        } else if (viewType == 3) {
            PrefPath.cmpPath = path;
            PrefSet.saveString(6, context, "mCmpPath", path);
            DbCmp.savePosition(context, path, pageCount, pageIndex, pageOffset);
        }
        if (hasFocus) {
            dismissAllDialogs();
            if (bookTask != null) {
                bookTask.cancelled = true;
            }
            bookTask = null;
            cancelWebLoads();
            MainUtil.currentActivity = null;
        }
    }

    /**
     * Works as the viewer's resume step. It restarts the keep-screen timer and resumes dialogs,
     * and after the first call it re-snapshots settings, checks that the book is still in its list
     * and reloads if an earlier load was cancelled. Auto-hide and dialog mode are turned back on
     * at the end.
     */
    @Override
    public final void onPause() {
        isStopped = false;
        needsRefresh = true;
        updateKeepScreen(true);
        boolean resumed = !firstResume;
        if (listBookDialog != null) {
            listBookDialog.setDeleteMode(resumed);
        }
        if (previewDialog != null) {
            previewDialog.onResume();
        }
        if (!firstResume) {
            refreshPrefSnapshot();
            if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 12) {
                if (listTask != null) {
                    listTask.onStart();
                    listTask = null;
                }
                if (viewType != 12) {
                    if (TextUtils.isEmpty(path)) {
                        MainUtil.showToast(context, R.string.invalid_path);
                        finishActivity();
                    } else {
                        List<?> list = null;
                        if (viewType == 1) {
                            list = DataAlbum.getInstance().itemList;
                        } else if (viewType == 2) {
                            list = DataPdf.getInstance().itemList;
                        } else if (viewType == 3) {
                            list = DataCmp.getInstance().itemList;
                        }
                        boolean found = false;
                        if (list != null && !list.isEmpty()) {
                            // The cached albumIndex is tried first; on a miss, the index is looked
                            // up by path. An empty list leaves found false.
                            if (albumIndex >= 0 && albumIndex < list.size() && path.equals(list.get(albumIndex))) {
                                found = true;
                            } else {
                                if (viewType == 1) {
                                    albumIndex = DataAlbum.getInstance().indexOf(path);
                                } else if (viewType == 2) {
                                    albumIndex = DataPdf.getInstance().indexOf(path);
                                } else if (viewType == 3) {
                                    albumIndex = DataCmp.getInstance().indexOf(path);
                                }
                                found = albumIndex != -1;
                            }
                        }
                        // When the book is not in the loaded list, a ListTask searches for it and
                        // sets albumIndex from the refreshed list once its config is loaded.
                        if (!found) {
                            if (viewType == 1) {
                                ListTaskAlbum album = new ListTaskAlbum(context, false, new ListTask.ListTaskSimpleListener() {
                                    @Override
                                    public void onConfigLoaded(ListTask.ListTaskConfig config) {
                                        albumIndex = DataAlbum.getInstance().indexOf(path);
                                        listTask = null;
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    public void onMainThumbWork() {
                                    }
                                });
                                listTask = album;
                                album.onSearchResult(path, false, true);
                            } else if (viewType == 2) {
                                ListTaskPdf pdf = new ListTaskPdf(context, false, new ListTask.ListTaskSimpleListener() {
                                    @Override
                                    public void onConfigLoaded(ListTask.ListTaskConfig config) {
                                        albumIndex = DataPdf.getInstance().indexOf(path);
                                        listTask = null;
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    public void onMainThumbWork() {
                                    }
                                });
                                listTask = pdf;
                                pdf.onSearchResult(path, false, true);
                            } else if (viewType == 3) {
                                ListTaskCmp cmp = new ListTaskCmp(context, false, new ListTask.ListTaskSimpleListener() {
                                    @Override
                                    public void onConfigLoaded(ListTask.ListTaskConfig config) {
                                        albumIndex = DataCmp.getInstance().indexOf(path);
                                        listTask = null;
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    public void onMainThumbWork() {
                                    }
                                });
                                listTask = cmp;
                                cmp.onSearchResult(path, false, true);
                            }
                        }
                    }
                }
                // Reloads only when a load was dropped mid-way by onWindowFocusChanged.
                boolean needsLoad = (!isLoaded && loadTask == null);
                if (needsLoad) {
                    startLoad(false);
                }
                if (controlView != null) {
                    controlView.setIconType(viewType);
                }
            } else {
                MainUtil.showToast(context, R.string.invalid_path);
                finishActivity();
            }
        }
        firstResume = false;
        if (controlView != null) {
            controlView.startAutoHide();
        }
        if (dialogShowing) {
            MainUtil.setDialogMode(activity, true);
        } else {
            if (captureDialog != null && captureDialog.hideBars) {
                MainUtil.setDialogMode(activity, true);
            }
        }
    }

    /**
     * Reapplies the system UI flags: the capture dialog applies its own when open; otherwise the
     * flags depend on whether the controls are shown and on orientation.
     */
    @Override
    public final void onStop() {
        if (captureDialog != null) {
            captureDialog.applySystemUi();
            return;
        }
        if (isControlsShown()) {
            MainUtil.setSystemUi(window, false, !isPortraitLayout(), true, false);
        } else {
            MainUtil.setSystemUi(window, false, false, true, false);
        }
    }

    /**
     * Cancels image-loader display tasks for every visible page and the adapter's own loads. It
     * runs before a new load or page jump so that old requests do not draw into recycled views.
     */
    public final void clearLoadedImages() {
        if (listView != null) {
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = listView.getChildAt(i);
                if (view == null) continue;
                MainItem.ViewItem holder = (MainItem.ViewItem) view.getTag();
                if (holder == null || holder.imageView == null) continue;
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            }
        }
        if (listAdapter != null) {
            listAdapter.cancelLoads(true);
        }
    }

    /**
     * Applies changed display settings and returns true only when a hand-off to a new viewer is
     * under way or has just started. Once savedItem exists, it only resets dialogs and the hint. A
     * view mode other than 2 packs the state into savedItem and tears this viewer down; other
     * changes update margin and adapter flags and reposition the list.
     */
    public final boolean rebuildForPrefs(boolean dialogForZoom) {
        if (switching) {
            return true;
        }
        if (listView == null) {
            return false;
        }
        boolean isPortrait = isPortraitLayout();
        if (savedItem != null) {
            if (dialogForZoom && listBookDialog == null) {
                dismissAllDialogs();
                setControlsVisible(false);
                showSwipeHint(true);
            }
            refreshPrefSnapshot();
            return false;
        }
        // A change of dual-page mode invalidates the offset, so it is taken from pendingMode when
        // that holds 3 or 4, or else measured from cached page info without decoding.
        if (savedTwoPage != MainUtil.isDualPageFor(isPortrait)) {
            if (this.pendingMode == 3 || this.pendingMode == 4) {
                this.pageOffset = this.pendingMode;
            } else {
                this.pageOffset = detectPageOrientation(this.pageIndex, false);
            }
        }

        boolean isViewChanged = (isPortrait ? PrefImage.viewModePort : PrefImage.viewModeLand) != 2;
        if (isViewChanged) {
            switching = true;
            listView.setListener(null);
            boolean showList = dialogForZoom && listBookDialog != null;
            if (this.pageOffset == 0) {
                if (this.pendingMode == 3 || this.pendingMode == 4) {
                    this.pageOffset = this.pendingMode;
                } else {
                    this.pageOffset = detectPageOrientation(this.pageIndex, false);
                }
            }
            savedItem = new ImageViewActivity.SavedItem();
            savedItem.isTemp = isTemporary;
            savedItem.referer = referer;
            savedItem.preload = preload;
            savedItem.loadType = loadType;
            savedItem.albumIndex = albumIndex;
            savedItem.title = title;
            savedItem.viewType = viewType;
            // The loaded Compress moves with the state; the new viewer receives it as
            // pendingCompress and LoadTask adopts it without reopening the source.
            savedItem.compress = compress;
            savedItem.path = path;
            savedItem.pageCount = pageCount;
            savedItem.pageIndex = pageIndex;
            savedItem.pageOffset = pageOffset;
            savedItem.showGif = (gifView != null) && gifView.isOpened();
            savedItem.startMode = showList ? 1 : 0;
            if (preload && listAdapter != null) {
                savedItem.preloadItem = listAdapter.preloadItem;
            }
            // onWindowFocusChanged(true) runs first, so positions are saved and tasks cancelled
            // while the fields are still set; onDestroy then calls activity.restartView with
            // savedItem.
            onWindowFocusChanged(true);
            onDestroy();
            return true;
        }

        if (savedPageMargin != MainUtil.getPageMarginFor(isPortrait)) {
            listView.setPageMargin(MainUtil.getPageMarginFor(isPortrait));
        }
        if (listAdapter != null) {
            listAdapter.fitWidth = MainUtil.isFitPageFor(isPortrait);
            listAdapter.fitHeight = MainUtil.isDualPageFor(isPortrait);
            listAdapter.rotation = MainUtil.getPageMarginFor(isPortrait);
        }
        if (dialogForZoom && listBookDialog == null) {
            dismissAllDialogs();
            setControlsVisible(false);
            showSwipeHint(true);
        }
        // A dual-page change, or a fit or margin change, repositions the list. Either way the
        // snapshot is refreshed so the same change is not applied twice.
        if (savedTwoPage != MainUtil.isDualPageFor(isPortrait)) {
            updatePagePosition(true);
            refreshPrefSnapshot();
            return false;
        }
        if (savedFitPage != MainUtil.isFitPageFor(isPortrait)
                || savedPageMargin != MainUtil.getPageMarginFor(isPortrait)) {
            updatePagePosition(true);
            refreshPrefSnapshot();
            return false;
        }
        refreshPrefSnapshot();
        return false;
    }

    /**
     * Starts a new load and replaces any running one by flagging it cancelled and dropping the
     * reference; the old task's callbacks no longer see it as loadTask. An empty path is accepted
     * only for URL lists.
     */
    public final void startLoad(boolean restore) {
        clearLoadedImages();
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        if (viewType != 12 && TextUtils.isEmpty(path)) {
            MainUtil.showToast(context, R.string.invalid_path);
            finishActivity();
            return;
        }
        isReloading = true;
        loadTask = new LoadTask(this, restore);
        loadTask.execute();
    }

    public final void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Switches the book fields to item for book sources and clears the stored password; URL lists
     * are left unchanged. The saved position is applied only when keepPosition is passed and
     * PrefList.keepPosition is on. Otherwise the caller's pageIndex and pageOffset stand, such as
     * the -1 that switchToNextBook sets to enter at the last page.
     */
    public final void applyBookItem(MainItem.ChildItem item, boolean keepPosition) {
        if (viewType != 1 && viewType != 2 && viewType != 3) {
            return;
        }
        title = item.title;
        path = item.path;
        int count = item.count;
        pageCount = count;
        zipEntryName = null;
        if (!keepPosition) {
            return;
        }
        if (!PrefList.keepPosition) {
            return;
        }
        pageCount = count;
        pageIndex = item.index;
        pageOffset = item.page;
    }

    /**
     * Returns 0 when the layout cannot be known, 1 in single-page mode, 2 for a page that is not
     * wider than tall, and 3 (4 with mReverse) for a wide page. For example, 1600x1000 gives 3,
     * while 1000x1600 and a square page give 2. With loadImage, a missing size is decoded
     * synchronously, so only applyCompressState passes true.
     */
    public final int detectPageOrientation(int pageIndex, boolean loadImage) {
        if (compress == null) {
            return 0;
        }
        if (pageCount == 0) {
            return 0;
        }
        if (!MainUtil.isDualPage(activity)) {
            return 1;
        }
        CompressCache.BitmapInfo info = compress.getBitmapInfo(pageIndex);
        if (info == null && loadImage) {
            // With a web load type, non-network paths are not decoded and report 0.
            if (loadType != 0 && !URLUtil.isNetworkUrl(compress.getPath(pageIndex))) {
                return 0;
            }
            MainItem.ViewItem item = new MainItem.ViewItem();
            item.type = 8;
            item.compress = compress;
            item.referer = referer;
            item.index = this.pageIndex;
            item.imageType = MainUtil.getImageType(activity, viewType == 2);
            item.isUrl = (viewType == 12);
            Bitmap loadBitmap = ImageLoader.getInstance().loadImageSync(Compress.getLoadUri(item), imageOptions);
            if (loadType == 0 && viewType == 12 && loadBitmap != null) {
                String path = item.path;
                if (!TextUtils.isEmpty(path)) {
                    String name = MainUtil.getFileName(path);
                    if (!TextUtils.isEmpty(name) && !name.equals(path)) {
                        compress.setItemName(item.index, path, name);
                    } else {
                        compress.setItemName(item.index, path, "");
                    }
                }
            }
            // If the decode did not record a size, one is built from the bitmap and stored under
            // the page path, so later calls with loadImage false find it.
            info = compress.getBitmapInfo(pageIndex);
            if (info == null && loadBitmap != null && !loadBitmap.isRecycled()) {
                info = new CompressCache.BitmapInfo(loadBitmap.getWidth(), loadBitmap.getHeight(), 0);
                Compress.putBitmapInfo(compress.getPath(pageIndex), info);
            }
        }
        if (info == null) {
            return 0;
        }
        if (info.width > info.height) {
            return PrefImage.mReverse ? 4 : 3;
        }
        return 2;
    }

    /**
     * Despite its name, this always hides the control bar, animated when asked; dialogs call it
     * before opening.
     */
    public final void setControlsVisible(boolean animate) {
        if (controlView == null) return;
        controlView.hide(animate, false);
    }

    public final void dismissAllDialogs() {
        dismissEditTextDialog();
        dismissImageTypeDialog();
        dismissSeekBrightDialog();
        dismissImageBackDialog();
        dismissListBookDialog();
        // The capture dialog has no dismiss helper, so it is closed inline here without touching
        // dialogShowing.
        if (captureDialog != null) {
            captureDialog.dismiss();
            captureDialog = null;
        }
        dismissDownUrlDialog();
        dismissSetDownDialog();
        dismissPreviewDialog();
        dismissSetImageDialog();
    }

    /**
     * Also hides the control bar, even when no download dialog was open.
     */
    public final void dismissDownUrlDialog() {
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
            dialogShowing = false;
            MainUtil.setDialogMode(activity, false);
        }
        if (controlView != null) {
            controlView.hide(true, false);
        }
    }

    /**
     * Each dismiss helper is also the dialog's dismiss listener. The field is cleared first, so
     * the listener's second call finds it null and does nothing.
     */
    public final void dismissEditTextDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
            dialogShowing = false;
            MainUtil.setDialogMode(activity, false);
        }
    }

    public final void dismissImageBackDialog() {
        if (imageBackDialog != null) {
            imageBackDialog.dismiss();
            imageBackDialog = null;
            dialogShowing = false;
            MainUtil.setDialogMode(activity, false);
        }
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        // Entering fullscreen reapplies bars only while the controls are shown; leaving it is
        // skipped while any dialog is open.
        if (fullscreen) {
            if (isControlsShown()) {
                MainUtil.setSystemUi(window, false, !isPortraitLayout(), true, false);
            }
        } else {
            if (!isDialogShowing()) {
                MainUtil.setSystemUi(window, false, false, true, false);
            }
        }
    }

    public final void dismissImageTypeDialog() {
        if (imageTypeDialog != null) {
            imageTypeDialog.dismiss();
            imageTypeDialog = null;
            dialogShowing = false;
            MainUtil.setDialogMode(activity, false);
        }
    }

    @Override
    public final void controlBack() {
        if (controlView == null) return;
        onResume();
    }

    public final void dismissListBookDialog() {
        if (listBookDialog != null) {
            listBookDialog.dismiss();
            listBookDialog = null;
        }
    }

    @Override
    public final void showPageOverlay() {
        setPageOverlay(true);
    }

    public final void dismissPreviewDialog() {
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
    }

    /**
     * Only PrefImage.mRotate is changed. The menu is shown in a posted step, after the anchor's
     * pass, and auto-hide stays off until it closes.
     */
    @Override
    public final void controlRotate(View view) {
        if (controlView == null) return;
        // A new menu is built only when none is open. The item ids 0 to 2 match the
        // PrefImage.mRotate values, so a click stores the id directly.
        if (rotateMenu == null) {
            dismissRotateMenu();
            if (view != null) {
                if (controlView != null) {
                    controlView.setAutoHide(false);
                }
                rotateMenu = new PopupMenu(
                        new ContextThemeWrapper(activity, R.style.MenuThemeDark), view);
                Menu menu = rotateMenu.getMenu();
                menu.add(0, 0, 0, R.string.rotation).setCheckable(true)
                        .setChecked(PrefImage.mRotate == 0);
                menu.add(0, 1, 0, R.string.view_port).setCheckable(true)
                        .setChecked(PrefImage.mRotate == 1);
                menu.add(0, 2, 0, R.string.view_land).setCheckable(true)
                        .setChecked(PrefImage.mRotate == 2);
                rotateMenu.setOnMenuItemClickListener(item -> {
                    if (item == null) return false;
                    PrefImage.mRotate = item.getItemId();
                    return true;
                });
                rotateMenu.setOnDismissListener(menu1 -> dismissRotateMenu());
                if (rootLayout != null) {
                    rootLayout.post(() -> {
                        if (rotateMenu == null) return;
                        rotateMenu.show();
                    });
                }
            }
        }
    }

    /**
     * Jumps to curSeek, clamped to 0 to pageCount - 1; for example, 15 with 10 pages becomes 9.
     * Jumping to the current page only refreshes the page info.
     */
    @Override
    public final void goToPage(int curSeek) {
        if (controlView == null) return;
        if (isLoadCoverShown()) return;
        if (curSeek > pageCount - 1) {
            curSeek = pageCount - 1;
        }
        if (curSeek < 0) {
            curSeek = 0;
        }
        if (pageIndex == curSeek) {
            controlView.setPageInfo(pageCount, pageIndex, pageOffset);
            return;
        }
        // A request that comes while the cover animation runs is dropped. The animation direction
        // follows PrefImage.mReverse.
        if (coverView != null && !coverView.isRunning()) {
            // With mReverse off, moving to a higher index animates forward (true); with mReverse
            // on, moving to a lower index does.
            if (PrefImage.mReverse) {
                if (curSeek < pageIndex) {
                    coverView.startCover(2, useOverlayView ? imageView : listView, true);
                } else {
                    coverView.startCover(2, useOverlayView ? imageView : listView, false);
                }
            } else {
                if (curSeek > pageIndex) {
                    coverView.startCover(2, useOverlayView ? imageView : listView, true);
                } else {
                    coverView.startCover(2, useOverlayView ? imageView : listView, false);
                }
            }
            clearLoadedImages();
            pageIndex = curSeek;
            // Page info is sent with the previous offset; the offset is then measured from cached
            // size only, so an uncached page gets 0.
            controlView.setPageInfo(pageCount, pageIndex, pageOffset);
            pageOffset = detectPageOrientation(pageIndex, false);
            updatePagePosition(true);
        }
    }

    public final void dismissSeekBrightDialog() {
        if (brightDialog != null) {
            brightDialog.dismiss();
            brightDialog = null;
            dialogShowing = false;
            MainUtil.setDialogMode(activity, false);
        }
    }

    @Override
    public final void controlShare() {
        if (controlView == null) return;
        if (compress == null) {
            return;
        }
        String sharePath = compress.getPath(pageIndex);
        // Only pages with a network URL can be shared. A stored share target is used directly;
        // otherwise the chooser opens after the cover is shown.
        if (!URLUtil.isNetworkUrl(sharePath)) {
            MainUtil.showToast(context, R.string.invalid_path);
            return;
        }
        if (!TextUtils.isEmpty(PrefAlbum.sharePackage) && !TextUtils.isEmpty(PrefAlbum.shareClass)) {
            MainUtil.shareUrl(activity, PrefAlbum.sharePackage, PrefAlbum.shareClass, sharePath, referer, null,
                    "image/*");
            return;
        }
        if (loadCover != null) {
            loadCover.show(true);
        }
        // The thread only posts back to rootLayout, so the cover hides and the chooser opens in a
        // later main-thread message. Nothing happens if the viewer has been torn down by then.
        new Thread() {
            @Override
            public void run() {
                View view = rootLayout;
                if (view == null) return;
                view.post(() -> {
                    if (loadCover != null) {
                        loadCover.hide(true);
                    }
                    if (activity != null) {
                        MainUtil.shareUrl(activity, null, null, sharePath, referer, null, "image/*");
                    }
                });
            }
        }.start();
    }

    public final void dismissSetDownDialog() {
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
            dialogShowing = false;
            MainUtil.setDialogMode(activity, false);
        }
    }

    @Override
    public final boolean isZoomed() {
        if (controlView == null) return false;
        // Lock mode 1 reports as zoomed, so callers treat the page as held in place.
        if (lockMode == 1) return true;
        return zoomAttacher != null && zoomAttacher.zoomed;
    }

    public final void dismissSetImageDialog() {
        if (setImageDialog != null) {
            setImageDialog.dismiss();
            setImageDialog = null;
            dialogShowing = false;
            MainUtil.setDialogMode(activity, false);
        }
    }

    @Override
    public final boolean onControlRelease() {
        isSwiping = false;
        // A press on a side area that ended without moving pages back or forward; any other
        // release toggles the controls. Both flags are cleared afterwards.
        if (longPressLeft) {
            goPreviousPage();
        } else if (longPressRight) {
            goNextPage();
        } else {
            restoreControls();
        }
        longPressLeft = false;
        longPressRight = false;
        return true;
    }

    public final void dismissDirectionMenu() {
        if (directionMenu != null) {
            directionMenu.dismiss();
            directionMenu = null;
        }
        // Auto-hide is re-enabled even when no menu was open, matching dismissRotateMenu.
        if (controlView != null) {
            controlView.setAutoHide(true);
        }
    }

    @Override
    public final void onControlCrop() {
        if (controlView == null) return;
        // The crop icon is set and the list repositioned. For PDF auto-crop in high quality, the
        // current page view is also refreshed after a post.
        controlView.setIconCrop(true);
        updatePagePosition(true);
        if (!PrefPdf.autoCrop || !PrefPdf.highQuality) {
            return;
        }
        if (rootLayout == null) return;
        rootLayout.post(() -> refreshPageView(this, pageIndex));
    }

    public final void dismissRotateMenu() {
        if (rotateMenu != null) {
            rotateMenu.dismiss();
            rotateMenu = null;
        }
        if (controlView != null) {
            controlView.setAutoHide(true);
        }
    }

    @Override
    public final boolean isControlBusy() {
        if (isLocked()) return true;
        return controlView != null && controlView.isBusy();
    }

    public final boolean isControlsShown() {
        if (controlView == null) return false;
        return controlView.isVisibleNow();
    }

    @Override
    public final void openListView() {
        if (activity == null) return;
        Intent intent = new Intent(context, MainListImage.class);
        intent.putExtra("EXTRA_TYPE", viewType);
        // URL lists open the list screen at the saved album folder; book sources open it at the
        // current book. The result returns as request 7.
        if (viewType == 12) {
            intent.putExtra("EXTRA_PATH", PrefPath.albumPath);
        } else {
            intent.putExtra("EXTRA_PATH", path);
        }
        activity.startRequest(7, intent);
    }

    public final boolean isLoadCoverShown() {
        return loadCover != null && loadCover.isShowing();
    }

    @Override
    public final void openBrightness() {
        if (controlView == null) return;
        if (activity == null || isDialogShowing()) return;
        dismissSeekBrightDialog();

        setControlsVisible(true);
        dialogShowing = true;
        MainUtil.setDialogMode(activity, true);
        keepState = false;
        brightDialog = new DialogSeekBright(activity, activity.getWindow(), 2, null);
        brightDialog.setOnDismissListener(dialog -> dismissSeekBrightDialog());
    }

    public final boolean isPortraitLayout() {
        return !MainUtil.isLandscape(activity);
    }

    @Override
    public final void openCapture() {
        if (controlView == null) return;
        if (activity == null || isDialogShowing()) return;
        if (captureDialog != null) {
            captureDialog.dismiss();
            captureDialog = null;
        }
        // A capture needs a loaded page. The cached bitmap for the current image type is tried
        // first.
        if (compress == null || pageCount == 0) {
            MainUtil.showToast(context, R.string.no_image);
            return;
        }
        String path = compress.getPath(pageIndex);
        boolean fromUrl = (viewType == 12);
        Bitmap bitmap = Compress.getCacheBitmap(path, MainUtil.getImageType(activity, viewType == 2), fromUrl);
        if (bitmap == null || bitmap.isRecycled()) {
            // URL sources are never decoded here: a cache miss asks the user to retry. Other
            // sources decode synchronously on the calling thread.
            if (fromUrl) {
                MainUtil.showToast(context, R.string.wait_retry);
                return;
            }
            MainItem.ViewItem viewItem = new MainItem.ViewItem();
            viewItem.type = 8;
            viewItem.compress = compress;
            viewItem.referer = referer;
            viewItem.index = pageIndex;
            viewItem.imageType = MainUtil.getImageType(activity, viewType == 2);
            bitmap = ImageLoader.getInstance().loadImageSync(Compress.getLoadUri(viewItem), imageOptions);
            if (bitmap == null || bitmap.isRecycled()) {
                MainUtil.showToast(context, R.string.image_fail);
                return;
            }
        }
        setControlsVisible(true);
        captureDialog = new DialogCapture(activity, bitmap, false, title);
        captureDialog.setOnDismissListener(dialog -> captureDialog = null);
    }

    /**
     * Book switching needs a loaded Compress with more than one book and is never allowed for URL
     * lists or temporary single files.
     */
    public final boolean canSwitchBook() {
        if (compress == null) return false;
        if (viewType == 12) {
            return false;
        } else if (isTemporary) {
            return false;
        } else {
            return compress.getBookCount() > 1;
        }
    }

    /**
     * Moves back one page, mirrored by PrefImage.mReverse. At the first page (the last when
     * reversed), it switches to the previous book with coverType 2; without pages it switches
     * directly when allowed. Nothing happens while the cover animation runs.
     */
    @Override
    public final void prevWithBook() {
        if (compress == null || listView == null) {
            return;
        }
        if (coverView == null || coverView.isRunning()) {
            return;
        }
        if (pageCount == 0) {
            if (canSwitchBook()) {
                String nextPath = path;
                switchToNextBook(pageCount, pageIndex, nextPath, pageOffset, false, false, 2);
            }
            return;
        }
        int nextPage;
        if (PrefImage.mReverse) {
            if (pageIndex == pageCount - 1 && canSwitchBook()) {
                String nextPath = path;
                switchToNextBook(pageCount, pageIndex, nextPath, pageOffset, false, false, 2);
                return;
            }
            // Wraps around when switching is not possible; for example, with 5 pages, index 4
            // becomes 0.
            nextPage = (pageIndex + 1) % pageCount;
        } else {
            if (pageIndex == 0 && canSwitchBook()) {
                String nextPath = path;
                switchToNextBook(pageCount, pageIndex, nextPath, pageOffset, false, false, 2);
                return;
            }
            // For example, with 5 pages, index 0 wraps to (0 + 5 - 1) % 5 = 4.
            nextPage = (pageIndex + pageCount - 1) % pageCount;
        }
        goToPage(nextPage);
    }

    public final boolean isLocked() {
        return lockMode != 0;
    }

    @Override
    public final void controlDirection(View view) {
        if (controlView == null) return;
        if (directionMenu == null) {
            dismissDirectionMenu();
            if (view != null) {
                if (controlView != null) {
                    controlView.setAutoHide(false);
                }
                directionMenu = new PopupMenu(
                        new ContextThemeWrapper(activity, R.style.MenuThemeDark), view);
                Menu menu = directionMenu.getMenu();
                menu.add(0, 0, 0, R.string.forward).setCheckable(true)
                        .setChecked(!PrefImage.mReverse);
                menu.add(0, 1, 0, R.string.reverse).setCheckable(true)
                        .setChecked(PrefImage.mReverse);
                // Choosing the direction already set does nothing. A change updates
                // PrefImage.mReverse and repositions the list; reverseDirection is left as it was.
                directionMenu.setOnMenuItemClickListener(item -> {
                    if (item == null) return false;
                    boolean reverse = item.getItemId() == 1;
                    if (PrefImage.mReverse == reverse) return true;
                    PrefImage.mReverse = reverse;
                    updatePagePosition(true);
                    return true;
                });
                directionMenu.setOnDismissListener(menu1 -> dismissDirectionMenu());
                if (rootLayout != null) {
                    rootLayout.post(() -> {
                        if (directionMenu == null) return;
                        directionMenu.show();
                    });
                }
            }
        }
    }

    /**
     * Checks the dialog fields directly, so it can disagree with the dialogShowing flag, for
     * example while the capture or book list dialog is open.
     */
    public final boolean isDialogShowing() {
        if (passwordDialog != null) return true;
        if (imageTypeDialog != null) return true;
        if (brightDialog != null) return true;
        if (imageBackDialog != null) return true;
        if (listBookDialog != null) return true;
        if (captureDialog != null) return true;
        if (downUrlDialog != null) return true;
        if (setDownDialog != null) return true;
        if (previewDialog != null) return true;
        return setImageDialog != null;
    }

    /**
     * With more than one book, this always moves to the next book and keeps its saved position.
     * Otherwise it jumps to the far end: with 8 pages and mReverse off, index 3 goes to 7 and
     * index 7 goes to 0; with mReverse on, index 0 goes to 7 and any other index goes to 0.
     */
    @Override
    public final void nextPageOrBook() {
        if (canSwitchBook()) {
            String nextPath = path;
            switchToNextBook(pageCount, pageIndex, nextPath, pageOffset, true, true, 1);
            return;
        }
        if (PrefImage.mReverse) {
            goToPage(pageIndex == 0 ? pageCount - 1 : 0);
        } else {
            goToPage(pageIndex != pageCount - 1 ? pageCount - 1 : 0);
        }
    }

    public final void cancelWebLoads() {
        if (webLoadPrev != null) {
            webLoadPrev.cancel();
            webLoadPrev = null;
        }
        if (webLoadNext != null) {
            webLoadNext.cancel();
            webLoadNext = null;
        }
    }

    @Override
    public final void onControlList() {
        showListDialog();
    }

    /**
     * The list behaves as endless: positions start near 50000, aligned to a multiple of pageCount,
     * so the list can scroll both ways. For example, with 7 pages, 50000 % 7 = 6 gives base 49994;
     * index 2 maps to 49996, or to 49998 when reversed, since 7 - 2 - 1 = 4. With no pages, the
     * position is 50000.
     */
    public final void updatePagePosition(boolean updateOffset) {
        if (listView == null) {
            return;
        }
        controlView.refreshPage(true);
        if (pageCount == 0) {
            listView.setPosition(50000, pageOffset);
            return;
        }
        // The cover animation is closed here unless the load cover is still showing.
        if (!isLoadCoverShown() && coverView != null) {
            coverView.endCover(useOverlayView ? imageView : listView, 2);
        }
        int gotoPage = PrefImage.mReverse ? (pageCount - pageIndex - 1) : pageIndex;
        gotoPage += 50000 - (50000 % pageCount);

        listView.setPosition(gotoPage, pageOffset);
    }

    @Override
    public final boolean isCoverRunning() {
        // A missing cover view counts as running, so paging methods that check it do nothing after
        // teardown.
        return coverView == null || coverView.isRunning();
    }

    public final void updateGifIcon() {
        if (gifIcon == null) {
            return;
        }
        boolean show = false;
        // The icon is offered only for URL lists, when the view is not locked, and when the
        // current page path is a GIF.
        if (viewType == 12 && !isLocked()) {
            if (compress != null && pageCount != 0 && MainUtil.isGif(compress.getPath(pageIndex))) {
                show = true;
            }
        }
        gifIcon.showIcon(show, true);
    }

    @Override
    public final void openImageBack() {
        if (controlView == null) return;
        if (activity == null || isDialogShowing()) return;
        dismissImageBackDialog();

        setControlsVisible(true);
        dialogShowing = true;
        MainUtil.setDialogMode(activity, true);
        Bitmap bitmap = null;
        // The dialog gets the current page as a preview, looked up as in BookTask. It may stay
        // null for URL sources or when no page is loaded.
        if (compress != null && pageCount > 0) {
            String path = compress.getPath(pageIndex);
            boolean fromUrl = (viewType == 12);
            int type = 2;
            if (viewType == 2 && PrefPdf.highQuality) {
                type = MainUtil.getImageType(activity, true);
                bitmap = Compress.getCacheBitmap(path, type, fromUrl);
            } else {
                bitmap = Compress.getCacheBitmap(path, 2, fromUrl);
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = Compress.getCacheBitmap(path, MainUtil.getImageType(activity, false), fromUrl);
                }
            }
            if ((bitmap == null || bitmap.isRecycled()) && !fromUrl) {
                MainItem.ViewItem item = new MainItem.ViewItem();
                item.type = 8;
                item.compress = compress;
                item.referer = referer;
                item.index = pageIndex;
                item.imageType = type;
                bitmap = ImageLoader.getInstance().loadImageSync(Compress.getLoadUri(item), imageOptions);
            }
        }
        keepState = false;
        imageBackDialog = new DialogImageBack(activity, bitmap, new DialogSetImage.ChangedListener() {
            @Override
            public void onChanged() {
                // Each change in the dialog is applied to the root background straight away.
                if (rootLayout != null) {
                    rootLayout.setBackgroundColor(PrefImage.mBackColor);
                }
            }
        });
        imageBackDialog.setOnDismissListener(dialog -> dismissImageBackDialog());
    }

    public final void goPreviousPage() {
        if (compress != null && listView != null) {
            // Ignored while a cover animation runs. isSwiping is set and the zoom overlay removed
            // before the list scrolls.
            if (coverView != null && !coverView.isRunning()) {
                isSwiping = true;
                setPageOverlay(false);
                listView.movePrev();
            }
        }
    }

    @Override
    public final void openSetImage() {
        if (controlView == null) return;
        if (activity == null || isDialogShowing()) return;
        dismissSetImageDialog();

        setControlsVisible(true);
        dialogShowing = true;
        MainUtil.setDialogMode(activity, true);
        keepState = false;
        setImageDialog = new DialogSetImage(activity, new DialogSetImage.ChangedListener() {
            @Override
            public void onChanged() {
                // A settings change may hand off to a new viewer. false keeps the dialogs and
                // controls as they are.
                rebuildForPrefs(false);
            }
        });
        setImageDialog.setOnDismissListener(dialog -> dismissSetImageDialog());
    }

    /**
     * Opens the neighbouring book. It saves the position under bookPath, locates the current book
     * and steps albumIndex modulo the list size, mirrored by mReverse. Entering backwards sets
     * pageIndex -1 so the new book opens at its last page. coverType 1 animates forward and 2
     * backward, both refused while a cover runs; 0 skips the animation.
     */
    public final void switchToNextBook(int count, int index, String bookPath, int offset, boolean next,
                                       boolean keepPosition, int coverType) {
        if (compress == null) {
            return;
        }
        if (viewType != 1 && viewType != 2 && viewType != 3) {
            return;
        }
        if (TextUtils.isEmpty(bookPath)) {
            return;
        }
        List<?> list = compress.getBookList();
        if (list == null || list.size() < 2) {
            return;
        }
        if (coverType == 1) {
            if (coverView == null || coverView.isRunning()) {
                return;
            }
            coverView.startCover(2, useOverlayView ? imageView : listView, true);
        } else if (coverType == 2) {
            if (coverView == null || coverView.isRunning()) {
                return;
            }
            coverView.startCover(2, useOverlayView ? imageView : listView, false);
        }
        // The gesture in progress continues through handleTouch until it ends, since onTouchEvent
        // checks touched.
        touched = isTouchDown;
        if (controlView != null) {
            controlView.stopAutoHide();
        }
        if (loadCover != null) {
            loadCover.show(true);
        }
        if (viewType == 1) {
            DbAlbum.savePosition(context, bookPath, count, index, offset);
        } else if (viewType == 2) {
            DbPdf.savePosition(context, bookPath, count, index, offset);
        } else if (viewType == 3) {
            DbCmp.savePosition(context, bookPath, count, index, offset);
        }
        boolean inRange = albumIndex >= 0 && albumIndex < list.size();
        String currentPath = null;
        if (inRange) {
            MainItem.ChildItem current = (MainItem.ChildItem) list.get(albumIndex);
            if (current != null) {
                currentPath = current.path;
            }
        }
        int foundIndex;
        // foundIndex 0 only marks "found" here; albumIndex is already correct. A book not in the
        // list keeps albumIndex, clamped to 0 when out of range, and that book opens without a
        // step.
        if (inRange && bookPath.equals(currentPath)) {
            foundIndex = 0;
        } else {
            foundIndex = compress.getBookIndex(bookPath);
            if (foundIndex != -1) {
                albumIndex = foundIndex;
            }
            if (albumIndex == -1 || albumIndex >= list.size()) {
                albumIndex = 0;
            }
        }
        int size = list.size();
        if (foundIndex != -1) {
            if (next) {
                if (PrefImage.mReverse) {
                    albumIndex = (size + albumIndex - 1) % size;
                    pageIndex = -1;
                } else {
                    // For example, with 4 books moving backwards from index 0 without reverse, (4
                    // + 0 - 1) % 4 = 3 is opened at its last page; moving forward from 3 wraps to
                    // 0 at its first page.
                    albumIndex = (albumIndex + 1) % size;
                    pageIndex = 0;
                }
            } else if (PrefImage.mReverse) {
                albumIndex = (albumIndex + 1) % size;
                pageIndex = 0;
            } else {
                albumIndex = (size + albumIndex - 1) % size;
                pageIndex = -1;
            }
        } else if (next) {
            pageIndex = PrefImage.mReverse ? -1 : 0;
        } else {
            pageIndex = PrefImage.mReverse ? 0 : -1;
        }
        pageOffset = 0;
        MainItem.ChildItem nextItem = (MainItem.ChildItem) list.get(albumIndex);
        if (nextItem == null) {
            if (loadCover != null) {
                loadCover.hide(true);
            }
            return;
        }
        applyBookItem(nextItem, keepPosition);
        // The list is told the next book enters at its end, matching the -1 that
        // applyCompressState turns into the last page.
        if (pageIndex == -1 && listView != null) {
            listView.setNextChanged(true);
        }
        if (loadCover != null) {
            loadCover.showTitle(PrefImage.mBackColor, title);
        }
        startLoad(false);
    }

    @Override
    public final void openSettings() {
        if (activity == null) return;
        Intent intent = new Intent(context, SettingImage.class);
        activity.startRequest(1, intent);
    }

    /**
     * Stores page and count for restoreControls and refreshes the GIF icon. The refresh is skipped
     * while the control view animates, and the page info is set after a post so it reflects the
     * fields as they are then.
     */
    public final void showPageNotice(int page, int count, boolean animate) {
        if (controlView == null) {
            return;
        }
        pendingPage = page;
        pendingCount = count;
        updateGifIcon();
        if (controlView.isAnimating()) {
            return;
        }
        controlView.refreshPage(animate);
        controlView.post(() -> {
            if (controlView == null) return;
            controlView.setPageInfo(pageCount, pageIndex, pageOffset);
        });
    }

    /**
     * Moves forward one page, mirrored by PrefImage.mReverse. At the last page (the first when
     * reversed), it switches to the next book with coverType 1 without keeping the saved position.
     * With 5 pages and no switching, index 4 wraps to 0.
     */
    @Override
    public final void prevPageOrBook() {
        if (compress == null || listView == null) {
            return;
        }
        if (coverView == null || coverView.isRunning()) {
            return;
        }
        if (pageCount == 0) {
            if (canSwitchBook()) {
                String nextPath = path;
                switchToNextBook(pageCount, pageIndex, nextPath, pageOffset, true, false, 1);
            }
            return;
        }
        int nextPage;
        if (PrefImage.mReverse) {
            if (pageIndex == 0 && canSwitchBook()) {
                String nextPath = path;
                switchToNextBook(pageCount, pageIndex, nextPath, pageOffset, true, false, 1);
                return;
            }
            nextPage = (pageIndex + pageCount - 1) % pageCount;
        } else {
            if (pageIndex == pageCount - 1 && canSwitchBook()) {
                String nextPath = path;
                switchToNextBook(pageCount, pageIndex, nextPath, pageOffset, true, false, 1);
                return;
            }
            nextPage = (pageIndex + 1) % pageCount;
        }
        goToPage(nextPage);
    }

    /**
     * Records fit-page, dual-page and margin settings for the current orientation; rebuildForPrefs
     * compares against them.
     */
    public final void refreshPrefSnapshot() {
        savedFitPage = MainUtil.isFitPage(activity);
        savedTwoPage = MainUtil.isDualPage(activity);
        savedPageMargin = MainUtil.getPageMarginFor(!MainUtil.isLandscape(activity));
    }

    @Override
    public final void openImageType() {
        if (controlView == null) return;
        if (activity == null || isDialogShowing()) return;
        dismissImageTypeDialog();

        setControlsVisible(true);
        dialogShowing = true;
        MainUtil.setDialogMode(activity, true);
        final DataUrl.ImgCntItem cntData = DataUrl.getInstance().imgCntItem;
        keepState = false;
        imageTypeDialog = new DialogImageType(activity, cntData,
                new DialogImageType.ImageTypeDialogListener() {
                    @Override
                    public void onConfigChanged() {
                        // A type change reloads with restore on, so the same image is found again
                        // by path in the new list.
                        startLoad(true);
                    }
                });
        imageTypeDialog.setOnDismissListener(dialog -> dismissImageTypeDialog());
    }

    public final void goNextPage() {
        if (compress != null && listView != null) {
            if (coverView != null && !coverView.isRunning()) {
                isSwiping = true;
                setPageOverlay(false);
                listView.moveNext();
            }
        }
    }

    @Override
    public final void onRectChanged(RectF rect, boolean zoomed) {
        if (isLocked()) {
            return;
        }
        // A zoom swaps in the overlay snapshot. While locked, neither the overlay nor the zoom
        // rect changes.
        if (zoomed) {
            setPageOverlay(true);
        }
        if (controlView != null) {
            controlView.setZoomRect(rect);
        }
    }

    /**
     * keepScreen 2 keeps the screen on without a timer. Another nonzero value with getUpdate keeps
     * it on for one hour minus the system timeout; for example, a 30000 ms timeout queues message
     * 0 after 3570000 ms, and a timeout of an hour or more turns it off at once. Every other case
     * turns it off.
     */
    public final void updateKeepScreen(boolean getUpdate) {
        if (eventHandler == null || rootLayout == null) {
            return;
        }
        eventHandler.removeMessages(0);
        if (PrefImage.keepScreen == 2) {
            if (!rootLayout.getKeepScreenOn()) {
                rootLayout.setKeepScreenOn(true);
            }
            return;
        }
        if (getUpdate && PrefImage.keepScreen != 0) {
            if (needsRefresh) {
                needsRefresh = false;
                keepScreenMs = MainUtil.getScreenTimeout(context);
            }
            int timeMs = 3600000 - keepScreenMs;
            if (timeMs <= 0) {
                if (rootLayout.getKeepScreenOn()) {
                    rootLayout.setKeepScreenOn(false);
                }
                return;
            }
            eventHandler.sendEmptyMessageDelayed(0, timeMs);
            if (!rootLayout.getKeepScreenOn()) {
                rootLayout.setKeepScreenOn(true);
            }
            return;
        }
        if (rootLayout.getKeepScreenOn()) {
            rootLayout.setKeepScreenOn(false);
        }
    }

    @Override
    public final void handleTouch(MotionEvent ev, boolean getDirect) {
        final int ACTION = ev.getActionMasked();
        // When both side modes are 1 and the event is not direct, all touches go to the list and
        // only the gesture flags are reset at ACTION_DOWN.
        final boolean TOUCH_LEFT = PrefImage.mLeftMode == 1;
        final boolean TOUCH_RIGHT = PrefImage.mRightMode == 1;
        if (TOUCH_LEFT && TOUCH_RIGHT && !getDirect) {
            if (ACTION == MotionEvent.ACTION_DOWN) {
                longPressLeft = false;
                longPressRight = false;
                touchMoved = false;
                isSwiping = false;
            }
            if (!getDirect && listView != null) {
                listView.dispatchTouchEvent(ev);
            }
            return;
        }
        switch (ACTION) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                longPressLeft = false;
                longPressRight = false;
                touchMoved = false;
                isSwiping = false;
                int areaWidth;
                int nextWidth;
                if (isPortraitLayout()) {
                    areaWidth = PrefImage.mLeftArea;
                    nextWidth = PrefImage.mRightArea;
                } else {
                    areaWidth = PrefImage.mLeftAreaLand;
                    nextWidth = PrefImage.mRightAreaLand;
                }
                // The side areas are widths from each edge taken from portrait or landscape
                // settings, and a press arms paging only when that side's mode is 0. For example,
                // with a 1080 px root and a right area of 200, a down at x > 880 sets
                // longPressRight.
                if (touchDownX < areaWidth) {
                    longPressLeft = PrefImage.mLeftMode == 0;
                } else if (touchDownX > rootLayout.getWidth() - nextWidth) {
                    longPressRight = PrefImage.mRightMode == 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (longPressLeft || longPressRight || getDirect) {
                    if (!touchMoved) {
                        final float moveX = ev.getX();
                        final float moveY = ev.getY();
                        final float diff = MainUtil.getDistance(touchDownX, moveX, touchDownY, moveY);
                        // Moving beyond the touch slop turns the press into a drag, so ACTION_UP
                        // only clears the flags.
                        if (diff > MainApp.touchSlop) {
                            touchMoved = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isSwiping = false;
                if (touchMoved) {
                    longPressLeft = false;
                    longPressRight = false;
                    touchMoved = false;
                } else if (wasLocked) {
                    longPressLeft = false;
                    longPressRight = false;
                    touchMoved = false;
                } else if (longPressLeft || longPressRight) {
                    if (getDirect) {
                        onControlRelease();
                    }
                } else {
                    if (getDirect) {
                        restoreControls();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                longPressLeft = false;
                longPressRight = false;
                touchMoved = false;
                isSwiping = false;
                break;
        }
        // Events that are not direct also reach the list, so it can still scroll while the side
        // flags are tracked.
        if (!getDirect && listView != null) {
            listView.dispatchTouchEvent(ev);
        }
    }

    /**
     * With overlay on, the list is drawn into an RGB_565 bitmap shown in imageView and the list is
     * hidden, so the zoom attacher acts on a still image. Turning it off clears the zoom rect,
     * drops the bitmap and shows the list again. Repeating the current state, or having no pages,
     * does nothing.
     */
    public final void setPageOverlay(boolean overlay) {
        if (pageCount == 0) {
            return;
        }
        if (listView != null && imageView != null && zoomAttacher != null) {
            ImageViewControl control = controlView;
            if (control != null) {
                if (useOverlayView == overlay) {
                    return;
                }
                useOverlayView = overlay;
                if (overlay) {
                    Bitmap bitmap = MainUtil.getViewBitmap(listView, PrefImage.mBackColor, 1.0F, Bitmap.Config.RGB_565);
                    listView.setVisibility(View.INVISIBLE);
                    if (MainUtil.isValidBitmap(bitmap)) {
                        imageView.setImageBitmap(bitmap);
                    }
                    zoomAttacher.update();
                } else {
                    control.setZoomRect(null);
                    zoomAttacher.update();
                    imageView.setImageDrawable(null);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * With more than one book, this always moves to the previous book and keeps its saved
     * position. Otherwise it jumps to an end, mirroring nextPageOrBook; for example, with 8 pages
     * and mReverse off, index 0 goes to 7 and any other index goes to 0.
     */
    @Override
    public final void nextWithBook() {
        if (canSwitchBook()) {
            String nextPath = path;
            switchToNextBook(pageCount, pageIndex, nextPath, pageOffset, false, true, 2);
            return;
        }
        if (PrefImage.mReverse) {
            goToPage(pageIndex != pageCount - 1 ? pageCount - 1 : 0);
        } else {
            goToPage(pageIndex == 0 ? pageCount - 1 : 0);
        }
    }

    public final void setControlVisible(boolean visible) {
        if (controlView != null) {
            controlView.setEnabledState(visible);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // While a GIF view is open, touches are left to it and not counted as a gesture here.
        if (gifView != null) {
            isTouchDown = false;
            return false;
        }
        int eventAction = ev.getActionMasked();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                isTouchDown = true;
                // The lock state is captured at ACTION_DOWN so that one gesture is handled the
                // same way throughout.
                wasLocked = isLocked();
                touched = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouchDown = false;
                touched = false;
                updateKeepScreen(true);
                if (controlView != null) {
                    controlView.startAutoHide();
                }
                break;
            default:
                isTouchDown = true;
                break;
        }
        // While loading or just after a book switch, all touches go to the side-tap logic, which
        // ignores any drag.
        if (isLoadCoverShown() || touched) {
            handleTouch(ev, true);
            return true;
        }
        if (isSwiping && wasLocked) {
            if (controlView != null && controlView.dispatchTouchEvent(ev)) {
                return true;
            }
            handleTouch(ev, true);
            return true;
        }
        // Touches in the control area go to the control view first, and fall back to the side-tap
        // logic if it does not consume them.
        if (MainUtil.isControlArea(activity, ev, isControlsShown())) {
            if (controlView == null || !controlView.dispatchTouchEvent(ev)) {
                handleTouch(ev, true);
                return true;
            }
        }
        if (controlView != null) {
            controlView.startAutoHide();
        }
        return false;
    }

    /**
     * Opens the book list. URL lists use type 14 without book mode, and book sources use 14, 15 or
     * 16 in book mode. Choosing a book saves the current position, resets the page fields and
     * loads the chosen book at its saved position.
     */
    public final void showListDialog() {
        if (activity == null) return;
        if (isDialogShowing()) return;
        dismissListBookDialog();

        setControlsVisible(true);
        final MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        if (viewType == 12) {
            config.type = 14;
        } else {
            if (viewType == 1) {
                config.type = 14;
            } else if (viewType == 2) {
                config.type = 15;
            } else if (viewType == 3) {
                config.type = 16;
            }
            config.bookMode = true;
        }
        keepState = false;
        listBookDialog = new DialogListBook(activity, config, path,
                new DialogListBook.ListBookListener() {
                    @Override
                    public void onItemAction(int index, MainItem.ChildItem item, int action) {
                        if (item == null) return;
                        dismissListBookDialog();
                        if (viewType == 1) {
                            DbAlbum.savePosition(context, path, pageCount, pageIndex, pageOffset);
                        } else if (viewType == 2) {
                            DbPdf.savePosition(context, path, pageCount, pageIndex, pageOffset);
                        } else if (viewType == 3) {
                            DbCmp.savePosition(context, path, pageCount, pageIndex, pageOffset);
                        }
                        if (viewType == 1 || viewType == 2 || viewType == 3) {
                            pageIndex = 0;
                            pageOffset = 0;
                        }
                        applyBookItem(item, true);
                        startLoad(false);
                    }

                    @Override
                    public void onClose() {
                        if (bookTask != null) {
                            bookTask.cancelled = true;
                        }
                        // onClose starts a BookTask that saves the current book and page, with a
                        // thumbnail, to the bookmark store; a running one is flagged cancelled
                        // first.
                        bookTask = new BookTask(ImageViewListHori.this);
                        bookTask.execute();
                    }
                });
        // Only the field is cleared, since opening this dialog never set dialogShowing or dialog
        // mode.
        listBookDialog.setOnDismissListener(dialog -> listBookDialog = null);
    }
}
