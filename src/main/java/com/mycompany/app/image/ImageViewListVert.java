/*
 * Shows a book in the vertical list: the constructor reads state from a SavedItem or the intent,
 * inflates the layout and starts a LoadTask through reloadPage. The task opens the Compress off
 * the main thread; its result goes to updateInput, which creates or reuses the ImageListAdapter,
 * scrolls to the current page through redraw and starts web page discovery. Switching books, from
 * the controls or the list screen, saves the old position, clears the page state and loads again.
 * compress is shared with the background task and changed only under synchronized on this viewer.
 * A view mode change packs the state into a SavedItem, destroys this viewer and has the activity
 * build the next one.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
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
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingImage;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeRelative;
import com.mycompany.app.web.WebLoadWrap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.NoneBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * View mode 3: the pages of a book one under another in a vertical list (ImageListVert with
 * ImageListAdapter), read by scrolling. Same sources, book switching, dialogs and controls as the
 * horizontal list; the activity's events come through the ImageViewWrapper hooks the same way.
 */
public class ImageViewListVert extends ImageViewWrapper implements ImageViewControl.ControlListener {
    public Context context;
    public ImageViewActivity activity;
    public Window window;
    /**
     * When true, a result from the settings request (1) reloads PrefImage.
     */
    public final boolean fromShortcut;
    public FrameLayout rootGroup;
    public ImageListVert listView;
    public ImageViewControl control;
    public MyCoverView blankCover;
    public ImageCoverView coverView;
    public MyFadeRelative fadeLayout;
    public ImageGifView gifView;
    public MyFadeFrame guideFrame;
    public DisplayImageOptions imageOptions;
    public ImageListAdapter listAdapter;

    // book
    public Compress compress;
    /**
     * An already open source from the previous viewer; LoadTask adopts it once instead of opening
     * path again.
     */
    public Compress pendingCompress;
    public String path;
    public String title;
    public String referer;
    /**
     * Password typed for an encrypted zip; cleared on a book switch or a cancelled prompt.
     */
    public String inputText;
    public String mimeType = "image/*";
    /**
     * Any type but 1, 2, 3 or 12 makes the constructor close the viewer.
     */
    public int sourceType;
    /**
     * Nonzero, together with a referer, starts the web page loaders.
     */
    public int loadMode;
    /**
     * Position of the book in its list; startLoad falls back to it when the path is not found
     * among the books.
     */
    public int mainIndex;
    public boolean isTemp;
    public boolean preload;
    /**
     * RTL layout XOR PrefImage.mReverse: an RTL layout with reverse on reads forward again.
     */
    public boolean reverseOrder;
    public int startMode;

    // page
    public int itemCount;
    /**
     * Page within the book; LoadTask clamps it into range, and -1 ends up as the last page.
     */
    public int curIndex;
    /**
     * Offset within the page, saved and restored with curIndex.
     */
    public int subIndex;
    public int rawSubIndex;
    /**
     * -1 until a size is known.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int scrollPos;

    // state
    public boolean locked;
    public boolean busy;
    /**
     * False from LoadTask creation until updateInput; it gates the menu toggle, position saving
     * and view mode switches.
     */
    public boolean loaded;
    public boolean pageReady;
    public boolean changed;
    /**
     * Set first in onDestroy; a task result arriving later is dropped.
     */
    public boolean released;
    public boolean downStarted;
    /**
     * Skips the first onPause call, which the activity makes right after creation.
     */
    public boolean firstResume = true;
    /**
     * Set only by switchView; when present, onDestroy asks the activity to build the next viewer
     * from it.
     */
    public ImageViewActivity.SavedItem savedItem;

    // tasks
    public LoadTask loadTask;
    public BookTask bookTask;
    public ListTask listTask;
    public WebLoadWrap webLoad;
    public WebLoadWrap webLoadNext;

    // dialogs and menus
    public DialogEditText passwordDialog;
    public DialogSeekBright brightDialog;
    public DialogImageBack backDialog;
    public DialogSetImage setDialog;
    public DialogImageType typeDialog;
    public DialogListBook listDialog;
    public DialogCapture captureDialog;
    public DialogDownUrl downUrlDialog;
    public DialogSetDown setDownDialog;
    public DialogPreview previewDialog;
    public PopupMenu popupLeft;
    public PopupMenu popupRight;

    /**
     * Reads the book's pages off the main thread; an encrypted zip without a password stops
     * before reading and asks for it.
     */
    public static class LoadTask extends MyAsyncTask {
        /**
         * A weak reference, so a task still running does not keep a destroyed viewer alive.
         */
        public final WeakReference<ImageViewListVert> hostRef;
        public final boolean restore;
        public boolean needsPassword;

        /**
         * Runs on the calling thread before execute: the viewer is marked not loaded, the list
         * stops reporting settles, the blank cover shows, and a runnable is posted for five
         * seconds later.
         */
        public LoadTask(ImageViewListVert host, boolean restore) {
            hostRef = new WeakReference<>(host);
            this.restore = restore;
            host.loaded = false;
            host.listView.setLoading(true);
            if (host.blankCover != null) {
                host.blankCover.show(false);
            }
            host.rootGroup.postDelayed(new ImageViewListVert$10(host), 5000L);
        }

        @Override
        public final void doInBackground() {
            ImageViewListVert host = hostRef.get();
            // cancelled is checked once, before reading starts; a read under way runs to the end.
            if (host == null || cancelled) {
                return;
            }
            String restorePath = null;
            // clearPageState and onDestroy release compress under the same lock, so a source is
            // never released while this read swaps or counts it.
            synchronized (host) {
                if (restore && host.compress != null) {
                    // The page's path in the old source is kept, so after reopening the same image
                    // is found even if indices shift.
                    restorePath = host.compress.getPath(host.curIndex);
                }
                // A handed-over source is used as it is, without load or password check.
                if (host.pendingCompress != null) {
                    host.compress = host.pendingCompress;
                    host.pendingCompress = null;
                } else {
                    if (host.compress != null) {
                        // The old source is released before a new one replaces it.
                        host.compress.release();
                    }
                    host.compress = Compress.create(host.sourceType, host.context, host.path, host.referer);
                    host.compress.loadType = host.loadMode;
                    host.compress.password = host.inputText;
                    host.compress.load();
                    // An encrypted zip with no password stops before counting, so itemCount and
                    // curIndex keep their old values until a password comes.
                    if (host.compress.getType() == Compress.TYPE_ZIP && TextUtils.isEmpty(host.inputText)
                            && CompressUtilZip2.isEncrypted(CompressUtilZip2.getZipPath(host.compress))) {
                        needsPassword = true;
                        return;
                    }
                }
                int count = host.compress.getCount();
                host.itemCount = count;
                if (restorePath != null) {
                    int index = host.compress.getImageIndex(restorePath);
                    // A path no longer in the source gives the first page.
                    host.curIndex = index == -1 ? 0 : index;
                }
                if (host.curIndex < 0 || host.curIndex >= count) {
                    // Count 20: curIndex -1 becomes 19 and 25 becomes 0; with count 0 any value
                    // out of range becomes 0.
                    host.curIndex = host.curIndex < 0 && count > 0 ? count - 1 : 0;
                }
            }
        }

        @Override
        public final void onPostExecute() {
            ImageViewListVert host = hostRef.get();
            if (host == null || host.released) {
                return;
            }
            // Cleared before the result is used, so a later reloadPage has no finished task to
            // cancel.
            host.loadTask = null;
            if (needsPassword) {
                if (host.isDialogShown()) {
                    host.closeAll();
                }
                host.closeEditDialog();
                // passwordDialog stays set while open, which makes isDialogShown true and keeps
                // other dialogs from opening.
                host.passwordDialog = new DialogEditText(host.activity, R.string.password,
                        CompressUtilZip2.getZipPath(host.compress), host.title,
                        true, new ImageViewListVert$8(host));
                host.passwordDialog.setOnDismissListener(new ImageViewListVert$9(host));
                return;
            }
            updateInput(host, restore, false);
        }
    }

    /**
     * Saves the book and its page to the bookmarks, with the page as the thumbnail.
     */
    public static class BookTask extends MyAsyncTask {
        public final WeakReference<ImageViewListVert> hostRef;
        public MainItem.ChildItem resultItem;

        public BookTask(ImageViewListVert host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public final void doInBackground() {
            ImageViewListVert host = hostRef.get();
            // Nothing is saved without an open source.
            if (host == null || host.compress == null) {
                return;
            }
            // The current page's bitmap becomes the bookmark thumbnail.
            Bitmap thumb = host.compress.getPageBitmap(host.curIndex);
            // Each source type has its own bookmark table and list; type 12 saves nothing and
            // leaves resultItem null.
            if (host.sourceType == 1) {
                resultItem = DbBookAlbum.saveItem(host.context, host.path, host.title, host.itemCount, host.curIndex, host.subIndex, thumb);
                DataBookAlbum.getInstance().addItem(resultItem);
            } else if (host.sourceType == 2) {
                resultItem = DbBookPdf.saveItem(host.context, host.path, host.title, host.itemCount, host.curIndex, host.subIndex, thumb);
                DataBookPdf.getInstance().addItem(resultItem);
            } else if (host.sourceType == 3) {
                resultItem = DbBookCmp.saveItem(host.context, host.path, host.title, host.itemCount, host.curIndex, host.subIndex, thumb);
                DataBookCmp.getInstance().addItem(resultItem);
            }
        }

        @Override
        public final void onPostExecute() {
            ImageViewListVert host = hostRef.get();
            if (host != null) {
                host.bookTask = null;
            }
        }
    }

    public ImageViewListVert(Context context, ImageViewActivity activity, Window window, Intent intent,
                             ImageViewActivity.SavedItem item, boolean fromShortcut) {
        this.context = context;
        this.activity = activity;
        this.window = window;
        this.fromShortcut = fromShortcut;
        // Example: an RTL layout with PrefImage.mReverse off gives true.
        reverseOrder = MainUtil.isRtl(context) != PrefImage.mReverse;
        // State from a previous viewer wins over the intent.
        if (item != null) {
            isTemp = item.isTemp;
            referer = item.referer;
            preload = item.preload;
            loadMode = item.loadType;
            mainIndex = item.albumIndex;
            title = item.title;
            sourceType = item.viewType;
            pendingCompress = item.compress;
            path = item.path;
            itemCount = item.pageCount;
            curIndex = item.pageIndex;
            subIndex = item.pageOffset;
            startMode = item.startMode;
        } else if (intent != null) {
            sourceType = intent.getIntExtra("EXTRA_TYPE", 0);
            int index = intent.getIntExtra("EXTRA_INDEX", -1);
            // Without EXTRA_INDEX the path stays empty, so reloadPage closes the viewer for any
            // type but 12.
            if (index != -1) {
                readIntent(intent, index);
            }
        }
        // Pages are cached in memory and on disk, EXIF rotation is applied and NoneBitmapDisplayer
        // sets bitmaps without a fade.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.displayer(new NoneBitmapDisplayer());
        imageOptions = builder.build();

        MainUtil.setSystemUi(window, false, false, true, false);
        // The system UI visibility listener is registered only below API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new ImageViewListVert$1(this));
        }
        // The layout is set before any findViewById below.
        activity.setContentView(R.layout.image_view_list_vert);
        rootGroup = activity.findViewById(R.id.main_layout);
        listView = activity.findViewById(R.id.main_view);
        blankCover = activity.findViewById(R.id.load_view);
        coverView = activity.findViewById(R.id.cover_view);
        control = activity.findViewById(R.id.control_view);
        fadeLayout = activity.findViewById(R.id.noti_view);
        updateCover(false);
        listView.setListener(new ImageViewListVert$2(this));
        listView.setOnClickListener(new ImageViewListVert$3(this));
        fadeLayout.setOnClickListener(new ImageViewListVert$4(this));
        // init comes before setIconType, so the buttons exist when their visibility is set.
        control.init(window, reverseOrder, this);
        control.setIconType(sourceType);
        if (sourceType == 1 || sourceType == 2 || sourceType == 3 || sourceType == 12) {
            // startMode 1 reopens the book list dialog that was open in the previous viewer.
            if (startMode == 1) {
                onControlList();
            }
            if (sourceType == 2) {
                rootGroup.post(new ImageViewListVert$16(this));
            }
            // A fresh load; restore false keeps curIndex as read rather than searching for the old
            // page's path.
            reloadPage(false);
        } else {
            MainUtil.showToast(context, R.string.invalid_path);
            closeView();
        }
    }

    /**
     * EXTRA_TYPE 1 album, 2 PDF, 3 archive (EXTRA_PATH opens a file outside the lists) at list
     * position EXTRA_INDEX; 12 the browser's image list, EXTRA_INDEX being the first image.
     */
    public final void readIntent(Intent intent, int index) {
        MainItem.ChildItem item = null;
        // Browser images have no path; the pages come from DataUrl, and the count is taken from it
        // now.
        if (sourceType == 12) {
            title = intent.getStringExtra("EXTRA_NAME");
            itemCount = DataUrl.getInstance().getCount();
            curIndex = index;
            subIndex = intent.getIntExtra("EXTRA_PAGE", 0);
            referer = intent.getStringExtra("EXTRA_REFERER");
            preload = intent.getBooleanExtra("EXTRA_PRELOAD", false);
            loadMode = intent.getIntExtra("EXTRA_LOAD_TYPE", 0);
            return;
        }
        String extraPath = intent.getStringExtra("EXTRA_PATH");
        // A PDF or archive passed by path is a temporary book outside the lists; an album path
        // goes through the list instead.
        if (sourceType != 1 && !TextUtils.isEmpty(extraPath)) {
            isTemp = true;
            path = extraPath;
            title = MainUtil.getFileName(context, extraPath);
            if (PrefList.keepPosition) {
                item = sourceType == 2 ? DbPdf.getItem(context, extraPath) : DbCmp.getItem(context, extraPath);
            }
        } else {
            if (sourceType == 1) {
                item = DataAlbum.getInstance().getItem(index);
            } else if (sourceType == 2) {
                item = DataPdf.getInstance().getItem(index);
            } else if (sourceType == 3) {
                item = DataCmp.getInstance().getItem(index);
            }
            if (item != null) {
                mainIndex = index;
                title = item.title;
                path = item.path;
            }
        }
        // A saved position is used for a temporary book, a bookmark (EXTRA_BOOK) or when
        // keepPosition is on; otherwise the book opens at page 0.
        if (item != null && (isTemp || intent.getBooleanExtra("EXTRA_BOOK", false) || PrefList.keepPosition)) {
            itemCount = item.count;
            curIndex = item.index;
            subIndex = item.page;
        }
    }

    /**
     * Shows the loaded book: the list gets its pages and goes to the current one.
     */
    public static void updateInput(ImageViewListVert host, boolean restore, boolean wrongPassword) {
        // A viewer destroyed during the load ignores the result.
        if (host.released) {
            return;
        }
        host.loaded = true;
        // The adapter is made once per viewer; later loads only swap in the new source.
        if (host.listAdapter == null) {
            host.listAdapter = new ImageListAdapter(host.activity, host.context, host.rootGroup, host.compress,
                    host.sourceType, host.imageOptions, MainUtil.isFitPage(host.activity), MainUtil.isDualPage(host.activity),
                    0, true);
            host.listAdapter.listener = new ImageViewListVert$11(host);
            host.listView.setAdapter(host.listAdapter);
        } else {
            host.listAdapter.compress = host.compress;
        }
        boolean canSwitch = host.canSwitchBook();
        // A pull past the book's pages asks for the next book only when there is one to switch to.
        host.listView.setNextOpenable(canSwitch);
        host.listAdapter.preloadEnabled = host.preload;
        host.listAdapter.sourceType = host.loadMode;
        // A wrong password is reported in place of an empty book.
        if (wrongPassword) {
            MainUtil.showToast(host.context, R.string.invalid_password);
        } else if (host.itemCount == 0) {
            MainUtil.showToast(host.context, R.string.no_image);
        }
        // Settles are reported again from here, so the scroll made by redraw below reports the
        // current page.
        host.listView.setLoading(false);
        if (host.blankCover != null) {
            host.blankCover.hide(true);
        }
        host.control.setInfo(host.sourceType, host.loadMode, host.compress);
        host.redraw(false);
        // The stored size is reused; the control gets the new page count and index from it.
        host.updateImage(host.viewWidth, host.viewHeight, true);
        host.startWebLoad();
        host.rootGroup.post(new ImageViewListVert$12(host));
    }

    /**
     * Pages of a web page are found one by one (load mode 1 or 2); each found page is reloaded.
     */
    public final void startWebLoad() {
        // Plain loads, a running loader and a missing referer all skip this, so it starts at most
        // once per book.
        if (loadMode == 0 || webLoad != null || TextUtils.isEmpty(referer)) {
            return;
        }
        webLoad = WebLoadWrap.create(loadMode, activity, rootGroup, referer, false, new ImageViewListVert$14(this));
        List<String> urls = DataUrl.getInstance().urlList;
        // The next URL in DataUrl's list is loaded too when one follows the current index:
        // curIndex 3 of 5 URLs loads URL 4.
        if (urls != null && curIndex + 1 < urls.size()) {
            webLoadNext = WebLoadWrap.create(loadMode, activity, rootGroup, urls.get(curIndex + 1), true, new ImageViewListVert$15(this));
        }
    }

    public static void onLoadFailed(ImageViewListVert host, int index) {
        if (host.listAdapter != null && host.listView != null) {
            // Posted, so the rebind runs after the current layout pass instead of inside it.
            host.listView.post(() -> {
                if (host.listAdapter != null) {
                    host.listAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The password dialog was cancelled: the book shows as empty, told so.
     */
    public static void cancelInput(ImageViewListVert host) {
        // Count and index are zeroed, so the book shows as empty.
        host.inputText = null;
        host.closeEditDialog();
        if (host.compress != null) {
            host.compress.release();
        }
        host.itemCount = 0;
        host.curIndex = 0;
    }

    public static void openItem(ImageViewListVert host, String url, String name, String mime) {
        if (host.activity == null) {
            return;
        }
        MainUtil.openWithApp(host.activity, url, mime);
    }

    public final boolean canSwitchBook() {
        // Needs an open source, a list book (not browser images, not a temporary file) and at
        // least two books.
        return compress != null && sourceType != 12 && !isTemp && compress.getBookCount() > 1;
    }

    public final void reloadPage(boolean restore) {
        if (loadTask != null) {
            // The old task is flagged before the new one replaces it.
            loadTask.cancelled = true;
        }
        // An empty path closes the viewer, except for browser images, which need none.
        if (sourceType != 12 && TextUtils.isEmpty(path)) {
            MainUtil.showToast(context, R.string.invalid_path);
            closeView();
            return;
        }
        loadTask = new LoadTask(this, restore);
        loadTask.execute();
    }

    /**
     * Goes to the previous or next book of the list (next follows the reading direction).
     */
    public final void startLoad(int count, int index, String bookPath, int offset, boolean next,
                                boolean keepPosition, int coverType) {
        if (!canSwitchBook() || TextUtils.isEmpty(bookPath)) {
            return;
        }
        // The old book's position is saved first, from the arguments passed in.
        savePosition(bookPath, count, index, offset);
        int size = compress.getBookCount();
        int bookIndex = compress.getBookIndex(bookPath);
        if (bookIndex == -1) {
            bookIndex = mainIndex;
        }
        // The index wraps: 5 books, from 4 next gives 0, from 0 back gives 4.
        bookIndex = next ? (bookIndex + 1) % size : (bookIndex + size - 1) % size;
        MainItem.ChildItem item = compress.getBookItem(bookIndex);
        if (item == null) {
            return;
        }
        if (coverType != 0 && coverView != null) {
            // coverType 0 switches without the cover animation.
            coverView.startCover(2, listView, next);
        }
        clearPageState();
        mainIndex = bookIndex;
        title = item.title;
        path = item.path;
        inputText = null;
        itemCount = 0;
        // Going back starts at -1, which LoadTask turns into the last page.
        curIndex = next ? 0 : -1;
        subIndex = 0;
        // Both the argument and the preference must allow it; the page buttons pass false.
        if (keepPosition && PrefList.keepPosition) {
            curIndex = item.index;
            subIndex = item.page;
        }
        if (blankCover != null) {
            blankCover.showTitle(PrefImage.mBackColor, title);
        }
        reloadPage(false);
    }

    public final void savePosition(String bookPath, int count, int index, int offset) {
        // Type 12 has no saved position.
        if (sourceType == 1) {
            DbAlbum.savePosition(context, bookPath, count, index, offset);
        } else if (sourceType == 2) {
            DbPdf.savePosition(context, bookPath, count, index, offset);
        } else if (sourceType == 3) {
            DbCmp.savePosition(context, bookPath, count, index, offset);
        }
    }

    /**
     * Before another book: its loads stop and its pages are let go.
     */
    public final void clearPageState() {
        // Loads stop before the source is released, and the lock waits for a LoadTask that is
        // still reading.
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        if (listAdapter != null) {
            listAdapter.cancelLoads(true);
        }
        cancelWebLoads();
        synchronized (this) {
            if (compress != null) {
                compress.release();
                compress = null;
            }
        }
    }

    public final void cancelWebLoads() {
        if (webLoad != null) {
            webLoad.cancel();
            webLoad = null;
        }
        if (webLoadNext != null) {
            webLoadNext.cancel();
            webLoadNext = null;
        }
    }

    /**
     * Scrolls the list to the current page.
     */
    public final void redraw(boolean animate) {
        if (listView == null || listAdapter == null) {
            return;
        }
        // At least 1, so an empty book does not divide by zero.
        int count = Math.max(1, itemCount);
        // Pages count from a block start near 50000: 7 pages and curIndex 2 give 49994 + 2 =
        // 49996, whose block is 49994..50000.
        listView.setPosition(50000 - 50000 % count + Math.max(0, curIndex));
    }

    public final void updateImage(int width, int height, boolean updated) {
        viewWidth = width;
        viewHeight = height;
        if (control != null) {
            control.setPageInfo(itemCount, curIndex, subIndex);
            // The view size is passed as both view and image size, with fit false.
            control.updateSize(false, width, height, width, height);
        }
    }

    public final void refreshView() {
        if (control != null) {
            control.refreshPage(false);
        }
    }

    public final void updateCover(boolean animate) {
        if (rootGroup != null) {
            rootGroup.setBackgroundColor(PrefImage.mBackColor);
        }
    }

    public final void applyReverse(boolean redraw) {
        if (control != null) {
            // The control's direction follows reverseOrder and the list rebinds its pages.
            control.reverse = reverseOrder;
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public final void goPage(int page) {
        if (itemCount == 0 || listView == null) {
            return;
        }
        // Clamped: 10 pages, page 12 gives 9 and -1 gives 0.
        curIndex = Math.max(0, Math.min(itemCount - 1, page));
        redraw(true);
        updateImage(viewWidth, viewHeight, true);
    }

    // controls

    public final boolean isBarsHidden() {
        return control == null || !control.isVisibleNow();
    }

    public final boolean isNavHidden() {
        // Both follow orientation: the navigation bar counts as hidden in portrait, full mode
        // means landscape.
        return !MainUtil.isLandscape(activity);
    }

    public final boolean isFullMode() {
        return MainUtil.isLandscape(activity);
    }

    public final boolean isBusy() {
        return isDialogShown() || popupLeft != null || popupRight != null;
    }

    /**
     * Each dialog field is non-null exactly while it is open; every open method returns early when
     * any is set, so one dialog shows at a time.
     */
    public final boolean isDialogShown() {
        return passwordDialog != null || brightDialog != null || backDialog != null || setDialog != null
                || typeDialog != null || listDialog != null || captureDialog != null || downUrlDialog != null
                || setDownDialog != null || previewDialog != null;
    }

    public final void toggleMenu(boolean animate) {
        if (!loaded || control == null) {
            return;
        }
        // When the bars appear the notice layout fades out.
        if (control.toggleShown() && fadeLayout != null) {
            fadeLayout.hide(true, false);
        }
    }

    public final void showControls() {
        if (control != null && !control.isVisibleNow()) {
            control.show();
        }
    }

    public final void hideControls(boolean animate) {
        if (control != null) {
            control.hide(animate, false);
        }
    }

    public final void updateView(boolean animate) {
        MainUtil.setSystemUi(window, false, false, true, false);
        if (control != null) {
            control.startAutoHide();
        }
    }

    public final void resetGif() {
        MainUtil.showToast(context, R.string.image_fail);
        showControls();
    }

    public final void closeView() {
        if (activity != null) {
            activity.finish();
        }
    }

    // dialogs

    public final void closeEditDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
    }

    public final void onFontDismiss() {
        if (brightDialog != null) {
            brightDialog.dismiss();
            brightDialog = null;
        }
    }

    public final void onColorDismiss() {
        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }
    }

    public final void onSetDialogDismiss() {
        if (setDialog != null) {
            setDialog.dismiss();
            setDialog = null;
        }
    }

    public final void closeSetImage() {
        if (typeDialog != null) {
            typeDialog.dismiss();
            typeDialog = null;
        }
    }

    public final void closeLoadDialog() {
        if (listDialog != null) {
            listDialog.dismiss();
            listDialog = null;
        }
    }

    public final void closeDownUrl() {
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
            // Dialog mode is reset only if the dialog was open; downStarted is cleared either way.
            MainUtil.setDialogMode(activity, false);
        }
        downStarted = false;
    }

    public final void closeSetDown() {
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
        }
    }

    public final void closePreview() {
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
    }

    public final void closeDialogs() {
        closePreview();
        closeDownUrl();
        closeSetDown();
    }

    public final void closeAll() {
        // Each close dismisses its dialog and nulls its field, so isDialogShown is false
        // afterwards.
        closeEditDialog();
        onFontDismiss();
        onColorDismiss();
        onSetDialogDismiss();
        closeSetImage();
        closeLoadDialog();
        if (captureDialog != null) {
            captureDialog.dismiss();
            captureDialog = null;
        }
        closeDialogs();
        onRotateMenuDismiss();
        onReverseMenuDismiss();
    }

    public final void onRotateMenuDismiss() {
        if (popupLeft != null) {
            popupLeft.dismiss();
            popupLeft = null;
        }
        if (control != null) {
            // Auto-hide is turned back on whether a menu was open or not.
            control.setAutoHide(true);
        }
    }

    public final void onReverseMenuDismiss() {
        if (popupRight != null) {
            popupRight.dismiss();
            popupRight = null;
        }
        if (control != null) {
            control.setAutoHide(true);
        }
    }

    public static void showSetDown(ImageViewListVert host, String url, String name, String mime) {
        // Opens only when no other dialog is open.
        if (host.activity == null || host.isDialogShown()) {
            return;
        }
        host.setDownDialog = new DialogSetDown(host.activity, url, mime, MainUtil.isLandscape(host.activity), false, 0,
                new ImageViewListVert$38(host, url, name, mime));
        host.setDownDialog.setOnDismissListener(new ImageViewListVert$39(host));
    }

    // ImageViewControl.ControlListener

    @Override
    public final void setFullscreen(boolean fullscreen) {
        // The second argument is true only when fullscreen is asked for outside landscape.
        MainUtil.setSystemUi(window, false, fullscreen && !isNavHidden(), true, false);
    }

    @Override
    public final void controlBack() {
        // Same as the back key: an open GIF closes, else the viewer.
        onResume();
    }

    @Override
    public final void showPageOverlay() {
    }

    @Override
    public final void controlRotate(View view) {
        if (popupLeft != null || view == null) {
            return;
        }
        // The bars stay while the menu is open; dismissing it turns auto-hide back on.
        control.setAutoHide(false);
        popupLeft = new PopupMenu(new ContextThemeWrapper(activity, R.style.MenuThemeDark), view);
        Menu menu = popupLeft.getMenu();
        // The checked item follows PrefImage.mRotate 0, 1 or 2.
        menu.add(0, 0, 0, R.string.rotation).setCheckable(true).setChecked(PrefImage.mRotate == 0);
        menu.add(0, 1, 0, R.string.view_port).setCheckable(true).setChecked(PrefImage.mRotate == 1);
        menu.add(0, 2, 0, R.string.view_land).setCheckable(true).setChecked(PrefImage.mRotate == 2);
        popupLeft.setOnMenuItemClickListener(new ImageViewListVert$17(this));
        popupLeft.setOnDismissListener(new ImageViewListVert$18(this));
        rootGroup.post(new ImageViewListVert$19(this));
    }

    @Override
    public final void controlDirection(View view) {
        if (popupRight != null || view == null) {
            return;
        }
        control.setAutoHide(false);
        popupRight = new PopupMenu(new ContextThemeWrapper(activity, R.style.MenuThemeDark), view);
        Menu menu = popupRight.getMenu();
        // The checked item follows PrefImage.mReverse.
        menu.add(0, 0, 0, R.string.forward).setCheckable(true).setChecked(!PrefImage.mReverse);
        menu.add(0, 1, 0, R.string.reverse).setCheckable(true).setChecked(PrefImage.mReverse);
        popupRight.setOnMenuItemClickListener(new ImageViewListVert$20(this));
        popupRight.setOnDismissListener(new ImageViewListVert$21(this));
        rootGroup.post(new ImageViewListVert$22(this));
    }

    @Override
    public final void goToPage(int page) {
        goPage(page);
    }

    @Override
    public final void controlShare() {
        if (compress == null || itemCount == 0) {
            return;
        }
        // The current page's path is taken now, before the share starts.
        new ImageViewListVert$35(this, compress.getPath(curIndex)).start();
    }

    @Override
    public final boolean isZoomed() {
        return listView != null && listView.isZoomed();
    }

    @Override
    public final boolean onControlRelease() {
        return true;
    }

    @Override
    public final void onControlCrop() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean isControlBusy() {
        // True keeps the hide timer from hiding the bars while locked or while a dialog or menu is
        // open.
        return locked || isBusy();
    }

    @Override
    public final void openListView() {
        Intent intent = new Intent(context, MainListImage.class);
        intent.putExtra("EXTRA_TYPE", sourceType);
        // Browser images open the list at the album folder from the preferences.
        intent.putExtra("EXTRA_PATH", sourceType == 12 ? PrefPath.albumPath : path);
        activity.startRequest(7, intent);
    }

    @Override
    public final void openBrightness() {
        if (isDialogShown()) {
            return;
        }
        brightDialog = new DialogSeekBright(activity, activity.getWindow(), 2, null);
        brightDialog.setOnDismissListener(new ImageViewListVert$29(this));
    }

    @Override
    public final void openCapture() {
        // The no-image toast shows whenever capture cannot start, a dialog being open included.
        if (isDialogShown() || compress == null || itemCount == 0) {
            MainUtil.showToast(context, R.string.no_image);
            return;
        }
        // The page is loaded synchronously on this thread through ImageLoader with the viewer's
        // cached options.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(Compress.getLoadUri(compress.getPath(curIndex),
                MainUtil.getImageType(activity, sourceType == 2)), imageOptions);
        if (bitmap == null) {
            MainUtil.showToast(context, R.string.image_fail);
            return;
        }
        // The bars are hidden before the capture dialog opens.
        hideControls(true);
        captureDialog = new DialogCapture(activity, bitmap, false, title);
        captureDialog.setOnDismissListener(new ImageViewListVert$34(this));
    }

    @Override
    public final void prevWithBook() {
        // keepPosition false, so the previous book opens at its last page and the next one at its
        // first.
        startLoad(itemCount, curIndex, path, subIndex, false, false, 2);
    }

    @Override
    public final void nextWithBook() {
        startLoad(itemCount, curIndex, path, subIndex, true, false, 2);
    }

    @Override
    public final void prevPageOrBook() {
        // At page 0 with no book to switch to, goPage clamps and the list stays on page 0.
        if (curIndex == 0 && canSwitchBook()) {
            prevWithBook();
            return;
        }
        goPage(curIndex - 1);
    }

    @Override
    public final void nextPageOrBook() {
        // In an empty book itemCount - 1 is -1, so this falls to goPage, which returns at once.
        if (curIndex == itemCount - 1 && canSwitchBook()) {
            nextWithBook();
            return;
        }
        goPage(curIndex + 1);
    }

    @Override
    public final void onControlList() {
        if (activity == null || isDialogShown()) {
            return;
        }
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        // List type 15 for PDFs, 16 for archives, 14 for albums and browser images.
        config.type = sourceType == 2 ? 15 : sourceType == 3 ? 16 : 14;
        listDialog = new DialogListBook(activity, config, path, new ImageViewListVert$32(this));
        listDialog.setOnDismissListener(new ImageViewListVert$33(this));
    }

    @Override
    public final boolean isCoverRunning() {
        // With no cover view this reports true.
        return coverView == null || coverView.isRunning();
    }

    @Override
    public final void openImageBack() {
        if (isDialogShown()) {
            return;
        }
        // No source means the dialog gets a null bitmap.
        Bitmap bitmap = compress == null ? null : Compress.getCacheBitmap(compress.getPath(curIndex),
                MainUtil.getImageType(activity, sourceType == 2), sourceType == 12);
        backDialog = new DialogImageBack(activity, bitmap, new ImageViewListVert$30(this));
        backDialog.setOnDismissListener(new ImageViewListVert$31(this));
    }

    @Override
    public final void openSetImage() {
        if (isDialogShown()) {
            return;
        }
        setDialog = new DialogSetImage(activity, new ImageViewListVert$23(this));
        setDialog.setOnDismissListener(new ImageViewListVert$24(this));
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
        typeDialog = new DialogImageType(activity, DataUrl.getInstance().imgCntItem, new ImageViewListVert$42(this));
        typeDialog.setOnDismissListener(new ImageViewListVert$43(this));
    }

    @Override
    public final void handleTouch(MotionEvent ev, boolean getDirect) {
        // Touches come to the list only when getDirect is false.
        if (listView != null && !getDirect) {
            listView.dispatchTouchEvent(ev);
        }
    }

    // ImageViewWrapper

    @Override
    public final int getLayout() {
        return sourceType == 12 ? -1 : mainIndex;
    }

    @Override
    public final int getOrientation() {
        return sourceType;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture and download dialogs get the result first; one that takes it ends the
        // handling.
        if (captureDialog != null && captureDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (downUrlDialog != null && downUrlDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Only for launches from a shortcut do settings results reload the image preferences.
        if (fromShortcut && requestCode == 1) {
            PrefImage.load(context, true);
        }
        // -1 is RESULT_OK; the same path again leaves the book as it is.
        if (requestCode == 7 && resultCode == -1 && data != null) {
            String newPath = data.getStringExtra("EXTRA_PATH");
            if (!TextUtils.isEmpty(newPath) && !newPath.equals(path)) {
                savePosition(path, itemCount, curIndex, subIndex);
                clearPageState();
                // Choosing a book from the list turns a browser image viewer into an album viewer.
                if (sourceType == 12) {
                    sourceType = 1;
                    control.setIconType(1);
                }
                isTemp = false;
                referer = null;
                loadMode = 0;
                path = newPath;
                title = MainUtil.getFileName(context, newPath);
                // Without EXTRA_INDEX the old list index stays.
                mainIndex = data.getIntExtra("EXTRA_INDEX", mainIndex);
                itemCount = 0;
                curIndex = 0;
                subIndex = 0;
                reloadPage(false);
            }
        }
    }

    /**
     * Back: an open GIF closes, else the viewer.
     */
    @Override
    public final void onResume() {
        if (gifView != null) {
            gifView.close();
            return;
        }
        closeView();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        int mode = MainUtil.isLandscape(activity) ? PrefImage.viewModeLand : PrefImage.viewModePort;
        // Stays while the new mode is still 3 or while a book is loading.
        if (mode != 3 && loaded) {
            switchView(mode);
        }
    }

    /**
     * Another view mode: this viewer saves its state, goes, and the activity builds the other one
     * from it.
     */
    public final void switchView(int mode) {
        savedItem = new ImageViewActivity.SavedItem();
        savedItem.isTemp = isTemp;
        savedItem.referer = referer;
        savedItem.preload = preload;
        savedItem.loadType = loadMode;
        savedItem.albumIndex = mainIndex;
        savedItem.title = title;
        savedItem.viewType = sourceType;
        savedItem.compress = compress;
        savedItem.path = path;
        savedItem.pageCount = itemCount;
        savedItem.pageIndex = curIndex;
        savedItem.pageOffset = subIndex;
        savedItem.startMode = listDialog != null ? 1 : 0;
        // Cleared so onDestroy does not release the source handed to the next viewer.
        compress = null;
        // Saves the path and position first; that method ignores its argument.
        onWindowFocusChanged(true);
        // onDestroy sees savedItem and asks the activity to build the viewer for the new mode.
        onDestroy();
    }

    @Override
    public final void onDestroy() {
        // Set first, so task results and posted work arriving during teardown are ignored.
        released = true;
        closeAll();
        cancelWebLoads();
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        if (bookTask != null) {
            bookTask.cancelled = true;
            bookTask = null;
        }
        if (listAdapter != null) {
            listAdapter.cancelLoads(true);
            listAdapter = null;
        }
        synchronized (this) {
            if (compress != null) {
                compress.release();
                compress = null;
            }
        }
        if (gifView != null) {
            gifView.release();
            gifView = null;
        }
        if (control != null) {
            control.release();
            control = null;
        }
        // The next viewer is built last, after this one has let go of its tasks, source and
        // control.
        if (savedItem != null && activity != null) {
            activity.restartView(savedItem);
        }
        savedItem = null;
        // With the activity dropped, a later closeView does nothing.
        activity = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode) {
        // False leaves the volume keys to the system when the preference is off.
        if (!PrefImage.volumeKey) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            prevPageOrBook();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            nextPageOrBook();
            return true;
        }
        return false;
    }

    /**
     * Activity paused: the position is saved.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (control != null) {
            control.stopAutoHide();
        }
        // The book's path is kept per source type in PrefPath and saved; type 12 keeps nothing.
        if (sourceType == 1) {
            PrefPath.albumPath = path;
            PrefSet.saveString(6, context, "mAlbumPath", path);
        } else if (sourceType == 2) {
            PrefPath.pdfPath = path;
            PrefSet.saveString(6, context, "mPdfPath", path);
        } else if (sourceType == 3) {
            PrefPath.cmpPath = path;
            PrefSet.saveString(6, context, "mCmpPath", path);
        }
        // Only after a load, so a viewer that never loaded does not overwrite the saved position.
        if (loaded) {
            savePosition(path, itemCount, curIndex, subIndex);
        }
    }

    /**
     * Activity resumed: a book that left its list is looked up again.
     */
    @Override
    public final void onPause() {
        // The first call comes right after creation, when the list is already current.
        if (firstResume) {
            firstResume = false;
            return;
        }
        if (sourceType == 1 || sourceType == 2 || sourceType == 3) {
            // At most one list search at a time; a search still running skips this one.
            if (listTask != null) {
                return;
            }
            if (sourceType == 1) {
                listTask = new ListTaskAlbum(context, false, new ImageViewListVert$5(this));
            } else if (sourceType == 2) {
                listTask = new ListTaskPdf(context, false, new ImageViewListVert$6(this));
            } else {
                listTask = new ListTaskCmp(context, false, new ImageViewListVert$7(this));
            }
            listTask.onSearchResult(path, false, true);
        }
        if (control != null) {
            control.startAutoHide();
        }
    }

    @Override
    public final void onStop() {
        // The system UI is left alone while the capture dialog is open.
        if (captureDialog != null) {
            return;
        }
        MainUtil.setSystemUi(window, false, !isBarsHidden() && isFullMode(), true, false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (gifView != null) {
            return false;
        }
        // Lifting a finger restarts the hide timer; false always lets the activity dispatch the
        // touch as usual.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && control != null) {
            control.startAutoHide();
        }
        return false;
    }

    /**
     * Plays the current page as a GIF.
     */
    public final void addGifView(boolean animate) {
        // Only one GIF view at a time; it is inflated without attaching, then added to rootGroup.
        if (gifView != null || rootGroup == null) {
            return;
        }
        gifView = (ImageGifView) LayoutInflater.from(activity).inflate(R.layout.image_gif_layout, rootGroup, false);
        rootGroup.addView(gifView);
        rootGroup.post(new ImageViewListVert$13(this, animate));
    }
}
