/*
 * Shows a book of pages one page per screen in a ViewPager and runs the control bar, dialogs and
 * popups around it. The book is an album, a PDF, an archive or a URL list, chosen by mType. The
 * constructor reads its state from a SavedItem or an Intent, builds the layout and calls loadBook;
 * LoadTask opens a Compress off the main thread, and showControl then fills the pager through
 * reloadPager and onPageShown. PageAdapter makes one MyImageView per position and passes it to
 * loadImage; load results come back through setImageResult, and read-ahead through preloadImage
 * and onPreloadDone. The reading position is saved on focus changes and book switches, and
 * onDestroy releases tasks, loaders and the Compress, restarting the view from savedItem when a
 * configuration change needs another view mode.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.mycompany.app.view.MyImageView;
import com.mycompany.app.view.MyViewPager;
import com.mycompany.app.web.WebLoadWrap;
import com.mycompany.app.zoom.ZoomImageAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.NoneBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * View mode 1: one page a screen in a pager, swiped sideways; each page can be zoomed (its own
 * ZoomImageAttacher). The neighbouring pages load ahead, and with preloading the rest of the book
 * after them.
 */
public class ImageViewPageScroll extends ImageViewWrapper
        implements ImageViewControl.ControlListener, ZoomImageAttacher.AttacherListener {
    public Context mContext;
    public ImageViewActivity mActivity;
    public Window mWindow;
    /**
     * Only effect here: when true, a result for request code 1 makes onActivityResult reload
     * PrefImage.
     */
    public final boolean fromShortcut;
    public FrameLayout mMainLayout;
    public MyViewPager mPager;
    public PageAdapter mAdapter;
    public ImageViewControl mControl;
    public MyCoverView mCoverView;
    public MyFadeRelative mFadeView;
    public ImageGifView mGifView;
    public MyFadeFrame mGuideFrame;
    /**
     * Zoom handler of the page on screen. initAttacher releases the previous one before posting a
     * new one, so at most one exists at a time; onTouchEvent routes multi-finger or zoomed touches
     * to it.
     */
    public ZoomImageAttacher mAttacher;
    public GestureDetector mGesture;
    /**
     * Built once in the constructor with memory and disk caching, EXIF orientation and
     * NoneBitmapDisplayer. Page loads, preloads and openCapture all share it, so a page preloaded
     * once is served from the cache later.
     */
    public DisplayImageOptions imageOptions;

    // book
    public Compress mCompress;
    /**
     * A Compress passed in through SavedItem. The next LoadTask adopts it instead of creating and
     * loading a new one, then sets this to null, so it is used at most once.
     */
    public Compress pendingCompress;
    /**
     * Only 1, 2, 3 and 12 are accepted by the constructor; savePosition maps 1, 2 and 3 to
     * DbAlbum, DbPdf and DbCmp, 2 also selects the PDF image type, and 12 is the URL list with no
     * saved position.
     */
    public int mType;
    /**
     * When nonzero, loadImage only displays paths that are network URLs, and startWebLoad may
     * create web loaders.
     */
    public int mLoadMode;
    public String mPath;
    public String mTitle;
    public String mReferer;
    /**
     * Password passed to the Compress. When it is empty and the archive is an encrypted zip,
     * LoadTask stops and asks for one; clearInput and switchBook reset it to null.
     */
    public String inputText;
    public boolean mIsTemp;
    public boolean mPreload;
    /**
     * Computed as RTL layout XOR PrefImage.mReverse: an RTL layout with reverse on gives false,
     * and either one alone gives true. getPageIndex and getPosition mirror indexes when it is
     * true.
     */
    public boolean mIsReverse;
    /**
     * Index of the book in its list. switchBook falls back to it when the Compress cannot find
     * mPath, and getLayout returns it except in URL mode.
     */
    public int mExtra;
    public int startMode;

    // page
    public int mTotal;
    /**
     * Zero-based page index in book order, not the pager position; the two differ when mIsReverse
     * is set.
     */
    public int mIndex;
    public int mScroll;
    /**
     * Width and height stay at -1 until setImageSize reports a loaded image.
     */
    public int mImageWidth = -1;
    public int mImageHeight = -1;
    /**
     * viewKey of the page view at the current position. reloadPager resets it to 0, which matches
     * no view, because keys start at 1.
     */
    public int mCurrentKey;
    /**
     * Incremented before use for every instantiated page, so each view gets a new key that is
     * never reused, even when the pager recreates the same position.
     */
    public int keyCount;
    public MainItem.ViewItem mCurrentItem;
    /**
     * Guards mLoadedList while onPreloadDone adds paths.
     */
    public final Object mLock = new Object();
    /**
     * Detached ImageViews used only as load targets by preloadImage. They are kept so clearImages
     * can cancel their loads; the list grows with each preload until then.
     */
    public List<ImageView> mLoadingViews;
    /**
     * Paths already preloaded, without duplicates. It is set to null by each showControl and
     * clearImages, so read-ahead starts over for a new book; preloading stops once its size
     * reaches mTotal.
     */
    public List<String> mLoadedList;

    // state
    public boolean mIsLoaded;
    /**
     * Set first in onDestroy; LoadTask.onPostExecute, showControl and posted reloads check it
     * before touching views.
     */
    public boolean mIsDestroyed;
    public boolean mDialogChanged;
    public boolean mSetChanged;
    public boolean mClickBlocked;
    public boolean mIsDownStarted;
    /**
     * The first onPause call only clears this flag and returns.
     */
    public boolean firstResume = true;
    /**
     * Filled by onConfigurationChanged and consumed once by onDestroy, which passes it to
     * restartView.
     */
    public ImageViewActivity.SavedItem savedItem;

    // tasks
    public LoadTask mLoadTask;
    public BookTask mBookTask;
    /**
     * Created at most once, in onPause, because a non-null task skips creation.
     */
    public ListTask listTask;
    /**
     * At most one main web loader; startWebLoad returns early while this is set. clearImages
     * cancels both web loaders and sets them to null.
     */
    public WebLoadWrap mWebLoad;
    public WebLoadWrap nextWebLoad;

    // dialogs and menus
    public DialogEditText mPasswordDialog;
    /**
     * A non-null dialog field counts as shown in isDialogShown; each close method dismisses the
     * dialog and sets the field back to null.
     */
    public DialogSeekBright mBrightDialog;
    public DialogImageBack mBackDialog;
    public DialogSetImage mSetDialog;
    public DialogImageType mTypeDialog;
    public DialogListBook mListDialog;
    public DialogCapture mCaptureDialog;
    public DialogDownUrl mDownDialog;
    public DialogSetDown mSetDownDialog;
    public DialogPreview mPreviewDialog;
    /**
     * Non-null while the rotation menu is open; together with mReversePopup it makes isMenuShown
     * true and blocks taps.
     */
    public PopupMenu mRotatePopup;
    public PopupMenu mReversePopup;

    /**
     * One page a pager item: a MyImageView whose tag is its ViewItem.
     */
    public class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count follows mTotal, so every change of mTotal must be followed by
            // notifyDataSetChanged, as reloadPager and clearImages do.
            return mTotal;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each position gets a fresh view. Its ViewItem stores the book index mapped from the
            // position: with mTotal 10 and reverse on, position 0 holds page 9.
            MyImageView imageView = new MyImageView(mContext, 1);
            MainItem.ViewItem item = new MainItem.ViewItem();
            item.type = 8;
            item.compress = mCompress;
            item.index = getPageIndex(position);
            item.imageType = MainUtil.getImageType(mActivity, mType == 2);
            item.isUrl = mType == 12;
            item.referer = mReferer;
            // Pre-increment, so the first key is 1 and a mCurrentKey of 0 matches no view.
            item.viewKey = ++keyCount;
            item.imageView = imageView;
            imageView.setTag(item);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Records the key when this view is the one on screen, so later results can tell the
            // shown page apart from its neighbours.
            if (position == mPager.getCurrentItem()) {
                mCurrentKey = item.viewKey;
            }
            // The load starts at once; loadImage does nothing while mCompress is null, and in web
            // load mode it does nothing for paths that are not URLs.
            loadImage(item);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            if (view instanceof ImageView) {
                // Cancels a pending load so the loader does not write into a view that has left
                // the pager.
                ImageLoader.getInstance().cancelDisplayTask((ImageView) view);
            }
            container.removeView(view);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged; this is how a new book, or an image found by a web loader,
            // replaces the existing views.
            return POSITION_NONE;
        }
    }

    /**
     * Forwards every selection, whether from a swipe or from setCurrentItem, to onPageShown.
     */
    public class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            onPageShown(position);
        }
    }

    /**
     * Opens the book off the main thread. The host is held through a WeakReference, so a pending
     * task does not hold the viewer itself.
     */
    public static class LoadTask extends MyAsyncTask {
        public final WeakReference<ImageViewPageScroll> hostRef;
        /**
         * When true, the task looks up the page that was shown by its path in the reopened book.
         */
        public final boolean restore;
        public boolean needsPassword;

        public LoadTask(ImageViewPageScroll host, boolean restore) {
            hostRef = new WeakReference<>(host);
            this.restore = restore;
            // The constructor runs on the caller's thread: it clears mIsLoaded, shows the cover
            // and posts ImageViewPageScroll$11 to run after 5000 ms.
            host.mIsLoaded = false;
            if (host.mCoverView != null) {
                host.mCoverView.show(false);
            }
            host.mMainLayout.postDelayed(new ImageViewPageScroll$11(host), 5000L);
        }

        @Override
        public final void doInBackground() {
            ImageViewPageScroll host = hostRef.get();
            // loadBook and clearImages set cancelled when a newer load replaces this one; the flag
            // is only checked here at the start.
            if (host == null || cancelled) {
                return;
            }
            String restorePath;
            Compress compress;
            // Locks on the host, the same monitor clearImages uses, so swapping mCompress cannot
            // interleave with its release there.
            synchronized (host) {
                // The path is read before the old Compress is released, so the same image can be
                // found again even if page order changed.
                restorePath = restore && host.mCompress != null ? host.mCompress.getPath(host.mIndex) : null;
                // A Compress handed over from a restart is adopted as it is, without load.
                if (host.pendingCompress != null) {
                    host.mCompress = host.pendingCompress;
                    host.pendingCompress = null;
                } else {
                    if (host.mCompress != null) {
                        // The old book is released before a new one is created, so only one stays
                        // open.
                        host.mCompress.release();
                    }
                    host.mCompress = Compress.create(host.mType, host.mContext, host.mPath, host.mReferer);
                    host.mCompress.loadType = host.mLoadMode;
                    host.mCompress.password = host.inputText;
                    host.mCompress.load();
                    // An encrypted zip without a password stops here: mCompress stays assigned but
                    // mTotal is not updated, and onPostExecute opens the password dialog.
                    if (host.mCompress.getType() == Compress.TYPE_ZIP && TextUtils.isEmpty(host.inputText)
                            && CompressUtilZip2.isEncrypted(CompressUtilZip2.getZipPath(host.mCompress))) {
                        needsPassword = true;
                        return;
                    }
                }
                compress = host.mCompress;
            }
            // Counting and index lookup run outside the lock, on the local reference.
            int count = compress.getCount();
            host.mTotal = count;
            if (restorePath != null) {
                int index = compress.getImageIndex(restorePath);
                // A path that no longer exists in the book falls back to page 0.
                host.mIndex = index == -1 ? 0 : index;
            }
            // Clamps the index. A negative index means the last page, as switchBook sets when
            // moving back: count 20 with index -1 gives 19. An index past the end, or any index
            // when count is 0, gives 0.
            if (host.mIndex < 0 || host.mIndex >= count) {
                host.mIndex = host.mIndex < 0 && count > 0 ? count - 1 : 0;
            }
        }

        /**
         * Runs on the main thread; it is dropped when the host is gone or destroyed.
         */
        @Override
        public final void onPostExecute() {
            ImageViewPageScroll host = hostRef.get();
            if (host == null || host.mIsDestroyed) {
                return;
            }
            host.mLoadTask = null;
            if (needsPassword) {
                // All open dialogs are closed before the password prompt. The entered text goes to
                // ImageViewPageScroll$9 and dismissal to ImageViewPageScroll$10.
                if (host.isDialogShown()) {
                    host.closeAll();
                }
                host.closeDialog();
                host.mPasswordDialog = new DialogEditText(host.mActivity, R.string.password,
                        CompressUtilZip2.getZipPath(host.mCompress), host.mTitle,
                        true, new ImageViewPageScroll$9(host));
                host.mPasswordDialog.setOnDismissListener(new ImageViewPageScroll$10(host));
                return;
            }
            // Normal path: the static showControl fills the pager.
            showControl(host, restore, false);
        }
    }

    /**
     * Saves the book to the bookmark store of its type, with a thumbnail of the current page and
     * its position. Types other than 1, 2 and 3 save nothing.
     */
    public static class BookTask extends MyAsyncTask {
        public final WeakReference<ImageViewPageScroll> hostRef;

        public BookTask(ImageViewPageScroll host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public final void doInBackground() {
            ImageViewPageScroll host = hostRef.get();
            if (host == null || host.mCompress == null) {
                return;
            }
            // The thumbnail is decoded here in the background, not on the main thread.
            Bitmap thumb = host.mCompress.getPageBitmap(host.mIndex);
            MainItem.ChildItem item;
            if (host.mType == 1) {
                item = DbBookAlbum.saveItem(host.mContext, host.mPath, host.mTitle, host.mTotal, host.mIndex, host.mScroll, thumb);
                DataBookAlbum.getInstance().addItem(item);
            } else if (host.mType == 2) {
                item = DbBookPdf.saveItem(host.mContext, host.mPath, host.mTitle, host.mTotal, host.mIndex, host.mScroll, thumb);
                DataBookPdf.getInstance().addItem(item);
            } else if (host.mType == 3) {
                item = DbBookCmp.saveItem(host.mContext, host.mPath, host.mTitle, host.mTotal, host.mIndex, host.mScroll, thumb);
                DataBookCmp.getInstance().addItem(item);
            }
        }

        @Override
        public final void onPostExecute() {
            ImageViewPageScroll host = hostRef.get();
            if (host != null) {
                host.mBookTask = null;
            }
        }
    }

    /**
     * A SavedItem from a view-mode restart takes precedence over the Intent; with neither, fields
     * keep their defaults.
     */
    public ImageViewPageScroll(Context context, ImageViewActivity activity, Window window, Intent intent,
                               ImageViewActivity.SavedItem item, boolean fromShortcut) {
        mContext = context;
        mActivity = activity;
        mWindow = window;
        this.fromShortcut = fromShortcut;
        mIsReverse = MainUtil.isRtl(context) != PrefImage.mReverse;
        if (item != null) {
            mIsTemp = item.isTemp;
            mReferer = item.referer;
            mPreload = item.preload;
            mLoadMode = item.loadType;
            mExtra = item.albumIndex;
            mTitle = item.title;
            mType = item.viewType;
            // Reuses the already opened Compress, so the book is not read again after a restart.
            pendingCompress = item.compress;
            mPath = item.path;
            mTotal = item.pageCount;
            mIndex = item.pageIndex;
            mScroll = item.pageOffset;
            startMode = item.startMode;
        } else if (intent != null) {
            mType = intent.getIntExtra("EXTRA_TYPE", 0);
            // An EXTRA_INDEX of -1 skips readIntent, leaving path and title empty, so loadBook
            // later closes the view unless the type is 12.
            int index = intent.getIntExtra("EXTRA_INDEX", -1);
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
        // Below Android R (API 30) a system UI visibility listener is registered; on R and later
        // none is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new ImageViewPageScroll$1(this));
        }
        activity.setContentView(R.layout.image_view_page_scroll);
        mMainLayout = activity.findViewById(R.id.main_layout);
        mPager = activity.findViewById(R.id.main_view);
        mCoverView = activity.findViewById(R.id.load_view);
        mControl = activity.findViewById(R.id.control_view);
        mFadeView = activity.findViewById(R.id.noti_view);
        mMainLayout.setBackgroundColor(PrefImage.mBackColor);
        ImageSizeListener sizeListener = new ImageViewPageScroll$2(this);
        // Reports a size only when the width or height changed; moves of the same size are
        // ignored.
        mMainLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                sizeListener.onSizeChanged(v, right - left, bottom - top);
            }
        });
        mMainLayout.setOnClickListener(new ImageViewPageScroll$3(this));
        mFadeView.setOnClickListener(new ImageViewPageScroll$5(this));
        // The gesture detector is fed every event from onTouchEvent.
        mGesture = new GestureDetector(context, new ImageViewPageScroll$4(this));
        mAdapter = new PageAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new PageListener());
        mControl.init(window, mIsReverse, this);
        mControl.setIconType(mType);
        // Only these four types load; any other closes the view after a toast.
        if (mType == 1 || mType == 2 || mType == 3 || mType == 12) {
            // A startMode of 1 reopens the book list dialog; onConfigurationChanged sets it when
            // that dialog was open.
            if (startMode == 1) {
                onControlList();
            }
            if (mType == 2) {
                mMainLayout.post(new ImageViewPageScroll$21(this));
            }
            loadBook(false);
        } else {
            MainUtil.showToast(context, R.string.invalid_path);
            closeView();
        }
    }

    /**
     * Fills the book fields from the Intent. In URL mode the count comes from DataUrl and the
     * index is used as given, with no stored position lookup.
     */
    public final void readIntent(Intent intent, int index) {
        MainItem.ChildItem item = null;
        if (mType == 12) {
            mTitle = intent.getStringExtra("EXTRA_NAME");
            mTotal = DataUrl.getInstance().getCount();
            mIndex = index;
            mScroll = intent.getIntExtra("EXTRA_PAGE", 0);
            mReferer = intent.getStringExtra("EXTRA_REFERER");
            mPreload = intent.getBooleanExtra("EXTRA_PRELOAD", false);
            mLoadMode = intent.getIntExtra("EXTRA_LOAD_TYPE", 0);
            return;
        }
        String extraPath = intent.getStringExtra("EXTRA_PATH");
        // A non-album type with an explicit path is a temporary book; its stored position is
        // looked up only when keepPosition is on.
        if (mType != 1 && !TextUtils.isEmpty(extraPath)) {
            mIsTemp = true;
            mPath = extraPath;
            mTitle = MainUtil.getFileName(mContext, extraPath);
            if (PrefList.keepPosition) {
                item = mType == 2 ? DbPdf.getItem(mContext, extraPath) : DbCmp.getItem(mContext, extraPath);
            }
        } else {
            // Otherwise the item comes from the type's list at index, and mExtra records that
            // index.
            if (mType == 1) {
                item = DataAlbum.getInstance().getItem(index);
            } else if (mType == 2) {
                item = DataPdf.getInstance().getItem(index);
            } else if (mType == 3) {
                item = DataCmp.getInstance().getItem(index);
            }
            if (item != null) {
                mExtra = index;
                mTitle = item.title;
                mPath = item.path;
            }
        }
        // The stored count, page and offset apply only for a temporary book, an EXTRA_BOOK launch
        // or keepPosition; otherwise they keep the values they already had.
        if (item != null && (mIsTemp || intent.getBooleanExtra("EXTRA_BOOK", false) || PrefList.keepPosition)) {
            mTotal = item.count;
            mIndex = item.index;
            mScroll = item.page;
        }
    }

    /**
     * The book is loaded (or failed): the pager gets its pages at the current one.
     */
    public static void showControl(ImageViewPageScroll host, boolean restore, boolean wrongPassword) {
        // Runs on the main thread after LoadTask. The cover is hidden here only for an empty book,
        // and mLoadedList is reset so read-ahead starts over. reloadPager runs before
        // startWebLoad, so mIndex already reflects the page shown.
        if (host.mIsDestroyed) {
            return;
        }
        host.mIsLoaded = true;
        if (wrongPassword) {
            MainUtil.showToast(host.mContext, R.string.invalid_password);
        } else if (host.mTotal == 0) {
            MainUtil.showToast(host.mContext, R.string.no_image);
        }
        if (host.mCoverView != null && host.mTotal == 0) {
            host.mCoverView.hide(true);
        }
        host.mLoadedList = null;
        host.mControl.setInfo(host.mType, host.mLoadMode, host.mCompress);
        host.reloadPager();
        host.startWebLoad();
    }

    public final void startWebLoad() {
        // Needs a nonzero load mode and a referer, and runs once: a live mWebLoad blocks a second
        // call.
        if (mLoadMode == 0 || mWebLoad != null || TextUtils.isEmpty(mReferer)) {
            return;
        }
        mWebLoad = WebLoadWrap.create(mLoadMode, mActivity, mMainLayout, mReferer, false, new ImageViewPageScroll$19(this));
        List<String> urls = DataUrl.getInstance().urlList;
        // Also loads ahead the next URL in DataUrl: with mIndex 3 and 5 URLs, the URL at index 4.
        if (urls != null && mIndex + 1 < urls.size()) {
            nextWebLoad = WebLoadWrap.create(mLoadMode, mActivity, mMainLayout, urls.get(mIndex + 1), true, new ImageViewPageScroll$20(this));
        }
    }

    /**
     * A web loader found the image of page index: it is loaded again.
     */
    public static void onEmgLoaded(ImageViewPageScroll host, int index) {
        // Posted to the main thread; because getItemPosition returns POSITION_NONE, the notify
        // recreates all pages and each runs loadImage again.
        if (host.mMainLayout != null) {
            host.mMainLayout.post(() -> {
                if (host.mAdapter != null && !host.mIsDestroyed) {
                    host.mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Resets the password and position and releases the Compress; the field itself is not set to
     * null here.
     */
    public static void clearInput(ImageViewPageScroll host) {
        host.inputText = null;
        host.closeDialog();
        if (host.mCompress != null) {
            host.mCompress.release();
        }
        host.mTotal = 0;
        host.mIndex = 0;
    }

    public final int getPageIndex(int position) {
        // Mirrors position and index when reversed: with mTotal 5, position 1 maps to page 3. The
        // mapping is its own inverse, so getPosition uses the same formula.
        return mIsReverse ? mTotal - 1 - position : position;
    }

    public final int getPosition(int index) {
        return mIsReverse ? mTotal - 1 - index : index;
    }

    public final void reloadPager() {
        if (mPager == null || mAdapter == null) {
            return;
        }
        // The notify comes before setCurrentItem so the pager already has the new count.
        // onPageShown is called directly because ViewPager fires onPageSelected only when the
        // position changes.
        mCurrentKey = 0;
        mAdapter.notifyDataSetChanged();
        if (mTotal > 0) {
            mPager.setCurrentItem(getPosition(mIndex), false);
        }
        onPageShown(mPager.getCurrentItem());
    }

    /**
     * The pager shows position: it becomes the current page.
     */
    public final void onPageShown(int position) {
        // Scans only the attached pager children, the current page and its kept neighbours, for
        // the view holding mIndex. A loaded one becomes mCurrentItem and gets the zoom attacher;
        // the control bar is then updated and ImageViewPageScroll$12 is posted.
        if (mTotal == 0) {
            return;
        }
        mIndex = getPageIndex(position);
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View child = mPager.getChildAt(i);
            MainItem.ViewItem item = child.getTag() instanceof MainItem.ViewItem ? (MainItem.ViewItem) child.getTag() : null;
            if (item != null && item.index == mIndex) {
                mCurrentKey = item.viewKey;
                if (item.isLoaded) {
                    setCurrentItem(item);
                    initAttacher(item.imageView, true);
                }
            }
        }
        if (mControl != null) {
            mControl.setPageInfo(mTotal, mIndex, mScroll);
        }
        mMainLayout.post(new ImageViewPageScroll$12(this));
    }

    public final void loadImage(MainItem.ViewItem item) {
        if (mCompress == null || item == null) {
            return;
        }
        // In web load mode a page whose path is not a network URL is left empty.
        if (mLoadMode != 0 && !android.webkit.URLUtil.isNetworkUrl(mCompress.getPath(item.index))) {
            return;
        }
        ImageLoader.getInstance().displayImage(Compress.getLoadUri(item), item.imageView, imageOptions,
                new ImageViewPageScroll$15(this));
    }

    public static void setImageResult(ImageViewPageScroll host, MainItem.ViewItem item, Bitmap bitmap) {
        // isLoaded is set at once on the caller's thread; applying the bitmap is posted to the
        // main thread through ImageViewPageScroll$16.
        if (item == null || host.mMainLayout == null) {
            return;
        }
        item.isLoaded = true;
        host.mMainLayout.post(new ImageViewPageScroll$16(host, item, bitmap));
    }

    public final void setCurrentItem(MainItem.ViewItem item) {
        mCurrentItem = item;
    }

    public final void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        if (mMainLayout != null) {
            // Posts the same ImageViewPageScroll$12 runnable that onPageShown posts.
            mMainLayout.post(new ImageViewPageScroll$12(this));
        }
    }

    public final void initAttacher(MyImageView imageView, boolean imageExist) {
        // The old attacher is released at once, and the new one is created in a posted runnable.
        if (mAttacher != null) {
            mAttacher.release();
            mAttacher = null;
        }
        if (imageView != null && mMainLayout != null) {
            mMainLayout.post(new ImageViewPageScroll$14(this, imageView, imageExist));
        }
    }

    public final boolean isFadeIn() {
        return false;
    }

    /**
     * After a page, the next one not yet loaded is read ahead when preloading.
     */
    public final void checkPreload(MainItem.ViewItem item) {
        // Schedules the next read-ahead step 200 ms later through ImageViewPageScroll$18.
        if (mMainLayout != null) {
            mMainLayout.postDelayed(new ImageViewPageScroll$18(this, item), 200L);
        }
    }

    public final void preloadImage(int index) {
        if (mCompress == null || mActivity == null) {
            return;
        }
        // The preload item has no view key and no page view, so its result cannot be taken for a
        // shown page; the detached ImageView only receives the load so the image lands in the
        // cache.
        MainItem.ViewItem item = new MainItem.ViewItem();
        item.type = 8;
        item.compress = mCompress;
        item.index = index;
        item.imageType = MainUtil.getImageType(mActivity, mType == 2);
        item.isUrl = mType == 12;
        ImageView tempView = new ImageView(mActivity);
        tempView.setTag(item);
        if (mLoadingViews == null) {
            mLoadingViews = new ArrayList<>();
        }
        mLoadingViews.add(tempView);
        ImageLoader.getInstance().displayImage(Compress.getLoadUri(item), tempView, imageOptions,
                new ImageViewPageScroll$17(this));
    }

    public static void onPreloadDone(ImageViewPageScroll host, MainItem.ViewItem item) {
        if (item == null || host.mCompress == null) {
            return;
        }
        // Paths are deduplicated under mLock, so a page preloaded twice counts once.
        synchronized (host.mLock) {
            if (host.mLoadedList == null) {
                host.mLoadedList = new ArrayList<>();
            }
            String path = host.mCompress.getPath(item.index);
            if (!TextUtils.isEmpty(path) && !host.mLoadedList.contains(path)) {
                host.mLoadedList.add(path);
            }
        }
        // Read-ahead continues until every page path is recorded; with mTotal 10 it stops after 10
        // distinct paths.
        if (host.mLoadedList.size() < host.mTotal) {
            host.checkPreload(item);
        }
    }

    public final boolean canSwitchBook() {
        // Switching needs an open, non-URL, non-temporary book that has at least one other book.
        return mCompress != null && mType != 12 && !mIsTemp && mCompress.getBookCount() > 1;
    }

    public final void loadBook(boolean restore) {
        // A running load is only flagged, not stopped; the new task replaces it in mLoadTask.
        if (mLoadTask != null) {
            mLoadTask.cancelled = true;
        }
        // URL mode needs no path; any other type with an empty path closes the view.
        if (mType != 12 && TextUtils.isEmpty(mPath)) {
            MainUtil.showToast(mContext, R.string.invalid_path);
            closeView();
            return;
        }
        mLoadTask = new LoadTask(this, restore);
        mLoadTask.execute();
    }

    /**
     * A jump inside the book to mIndex.
     */
    public final void loadPage(boolean animate) {
        // onPageShown is called directly because setting the same position fires no selection
        // event.
        if (mPager != null && mTotal > 0) {
            mPager.setCurrentItem(getPosition(mIndex), animate);
            onPageShown(mPager.getCurrentItem());
        }
    }

    public final void loadCurrent(boolean animate) {
        loadPage(false);
    }

    public final void updateReverse(boolean reload) {
        if (mControl != null) {
            mControl.reverse = mIsReverse;
        }
    }

    /**
     * Saves the old position first, while mCompress still exists, since clearImages releases it.
     */
    public final void switchBook(boolean next) {
        if (!canSwitchBook()) {
            return;
        }
        savePosition(mPath, mTotal, mIndex, mScroll);
        int size = mCompress.getBookCount();
        int bookIndex = mCompress.getBookIndex(mPath);
        if (bookIndex == -1) {
            bookIndex = mExtra;
        }
        // Wraps around: with 4 books, next from 3 gives 0 and previous from 0 gives 3.
        bookIndex = next ? (bookIndex + 1) % size : (bookIndex + size - 1) % size;
        MainItem.ChildItem item = mCompress.getBookItem(bookIndex);
        if (item == null) {
            return;
        }
        clearImages();
        mExtra = bookIndex;
        mTitle = item.title;
        mPath = item.path;
        inputText = null;
        mTotal = 0;
        // Going back starts at -1, which LoadTask turns into the book's last page.
        mIndex = next ? 0 : -1;
        mScroll = 0;
        if (mCoverView != null) {
            mCoverView.showTitle(PrefImage.mBackColor, mTitle);
        }
        loadBook(false);
    }

    /**
     * Only types 1, 2 and 3 store positions; URL mode saves nothing.
     */
    public final void savePosition(String path, int count, int index, int offset) {
        if (mType == 1) {
            DbAlbum.savePosition(mContext, path, count, index, offset);
        } else if (mType == 2) {
            DbPdf.savePosition(mContext, path, count, index, offset);
        } else if (mType == 3) {
            DbCmp.savePosition(mContext, path, count, index, offset);
        }
    }

    public final void clearImages() {
        // Order matters: loads and web loaders are cancelled before the Compress they read from is
        // released, and the count is zeroed and notified last so the pager empties.
        if (mLoadTask != null) {
            mLoadTask.cancelled = true;
            mLoadTask = null;
        }
        if (mLoadingViews != null) {
            for (ImageView view : new ArrayList<>(mLoadingViews)) {
                ImageLoader.getInstance().cancelDisplayTask(view);
            }
            mLoadingViews = null;
        }
        mLoadedList = null;
        if (mWebLoad != null) {
            mWebLoad.cancel();
            mWebLoad = null;
        }
        if (nextWebLoad != null) {
            nextWebLoad.cancel();
            nextWebLoad = null;
        }
        // Same lock as LoadTask's swap, so a running load cannot assign mCompress in the middle of
        // the release.
        synchronized (this) {
            if (mCompress != null) {
                mCompress.release();
                mCompress = null;
            }
        }
        mTotal = 0;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void moveNext() {
        // On the last page, moving forward switches to the next book when allowed; otherwise
        // nothing happens. movePrev mirrors this at page 0.
        if (mIndex < mTotal - 1) {
            mIndex++;
            loadPage(true);
        } else if (canSwitchBook()) {
            switchBook(true);
        }
    }

    public final void movePrev() {
        if (mIndex > 0) {
            mIndex--;
            loadPage(true);
        } else if (canSwitchBook()) {
            switchBook(false);
        }
    }

    // controls

    public final boolean isFullScreen() {
        return mControl == null || !mControl.isVisibleNow();
    }

    public final boolean isHideNavi() {
        return !MainUtil.isLandscape(mActivity);
    }

    public final boolean isLandscape() {
        return MainUtil.isLandscape(mActivity);
    }

    public final boolean isMenuShown() {
        return mRotatePopup != null || mReversePopup != null;
    }

    public final boolean isPopupShown() {
        return isMenuShown() || isDialogShown();
    }

    public final boolean isTapEnabled() {
        // Taps work only after loading, with no popup or dialog open and the page not zoomed.
        return mIsLoaded && !mClickBlocked && !isPopupShown() && (mAttacher == null || !mAttacher.zoomed);
    }

    public final boolean isDialogShown() {
        // The capture dialog counts as well, though closeAll dismisses it inline rather than
        // through its own method.
        return mPasswordDialog != null || mBrightDialog != null || mBackDialog != null || mSetDialog != null
                || mTypeDialog != null || mListDialog != null || mCaptureDialog != null || mDownDialog != null
                || mSetDownDialog != null || mPreviewDialog != null;
    }

    public final void toggleControl() {
        if (mControl != null && mIsLoaded) {
            mControl.toggleShown();
        }
    }

    public final void showControl(boolean animate) {
        if (mControl != null && !mControl.isVisibleNow()) {
            mControl.show();
        }
    }

    public final void hideControl(boolean animate) {
        if (mControl != null) {
            mControl.hide(animate, false);
        }
    }

    public final void hidePopup(boolean animate) {
        closeRotatePopup();
        closeReversePopup();
        if (mFadeView != null) {
            mFadeView.hide(animate, false);
        }
    }

    public final void showLoading(boolean show) {
        // Loading hides the control bar, and finishing shows it again.
        if (show) {
            hideControl(true);
        } else {
            showControl(true);
        }
    }

    public final void showGifError() {
        MainUtil.showToast(mContext, R.string.image_fail);
        showControl(true);
    }

    public final void resumeControl(boolean animate) {
        // Reapplies the system UI flags before restarting the control bar's auto-hide.
        MainUtil.setSystemUi(mWindow, false, false, true, false);
        if (mControl != null) {
            mControl.startAutoHide();
        }
    }

    public final void applySetting(boolean changed) {
        if (mMainLayout != null) {
            mMainLayout.setBackgroundColor(PrefImage.mBackColor);
        }
        // Reloading with restore set keeps the shown page by its path.
        loadBook(true);
    }

    public final void refreshView(boolean reload) {
        loadBook(true);
    }

    public final void closeView() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    // dialogs

    public final void closeDialog() {
        if (mPasswordDialog != null) {
            mPasswordDialog.dismiss();
            mPasswordDialog = null;
        }
    }

    public final void closePageDialog() {
        if (mBrightDialog != null) {
            mBrightDialog.dismiss();
            mBrightDialog = null;
        }
    }

    public final void closeSetImage() {
        if (mBackDialog != null) {
            mBackDialog.dismiss();
            mBackDialog = null;
        }
    }

    public final void closeSetDialog() {
        if (mSetDialog != null) {
            mSetDialog.dismiss();
            mSetDialog = null;
        }
    }

    public final void closeSetViewer() {
        if (mTypeDialog != null) {
            mTypeDialog.dismiss();
            mTypeDialog = null;
        }
    }

    public final void closeListBook() {
        if (mListDialog != null) {
            mListDialog.dismiss();
            mListDialog = null;
        }
    }

    public final void closeDownUrl() {
        if (mDownDialog != null) {
            mDownDialog.dismiss();
            mDownDialog = null;
            MainUtil.setDialogMode(mActivity, false);
        }
        // The download flag is cleared even when no dialog was open.
        mIsDownStarted = false;
    }

    public final void closeSetDown() {
        if (mSetDownDialog != null) {
            mSetDownDialog.dismiss();
            mSetDownDialog = null;
        }
    }

    public final void closePreview() {
        if (mPreviewDialog != null) {
            mPreviewDialog.dismiss();
            mPreviewDialog = null;
        }
    }

    public final void closeDownDialogs() {
        closePreview();
        closeDownUrl();
        closeSetDown();
    }

    public final void closeRotatePopup() {
        if (mRotatePopup != null) {
            mRotatePopup.dismiss();
            mRotatePopup = null;
        }
        // Auto-hide is re-enabled even when no rotation menu was open.
        if (mControl != null) {
            mControl.setAutoHide(true);
        }
    }

    public final void closeReversePopup() {
        if (mReversePopup != null) {
            mReversePopup.dismiss();
            mReversePopup = null;
        }
        if (mControl != null) {
            mControl.setAutoHide(true);
        }
    }

    public final void closeAll() {
        closeDialog();
        closePageDialog();
        closeSetImage();
        closeSetDialog();
        closeSetViewer();
        closeListBook();
        if (mCaptureDialog != null) {
            mCaptureDialog.dismiss();
            mCaptureDialog = null;
        }
        closeDownDialogs();
        closeRotatePopup();
        closeReversePopup();
    }

    public static void showSetDown(ImageViewPageScroll host, String url, String name, String extra) {
        // Refused while any dialog is open, so only one dialog shows at a time.
        if (host.mActivity == null || host.isDialogShown()) {
            return;
        }
        host.mSetDownDialog = new DialogSetDown(host.mActivity, url, extra, host.isLandscape(), false, 0,
                new ImageViewPageScroll$43(host, url, name, extra));
        host.mSetDownDialog.setOnDismissListener(new ImageViewPageScroll$44(host));
    }

    // ZoomImageAttacher.AttacherListener

    @Override
    public final void onRectChanged(RectF rect, boolean zoomed) {
        // While zoomed the pager blocks touches, so panning a page does not flip it.
        if (mControl != null) {
            mControl.setZoomRect(rect);
        }
        if (mPager != null) {
            mPager.setBlockTouch(zoomed);
        }
    }

    // ImageViewControl.ControlListener

    @Override
    public final void setFullscreen(boolean fullscreen) {
        // Hides navigation only when fullscreen and in landscape, because isHideNavi is true in
        // portrait.
        MainUtil.setSystemUi(mWindow, false, fullscreen && !isHideNavi(), true, false);
    }

    @Override
    public final void controlBack() {
        onResume();
    }

    @Override
    public final void showPageOverlay() {
    }

    @Override
    public final void controlRotate(View view) {
        // Opens only one menu at a time. The checked item follows PrefImage.mRotate 0, 1 or 2,
        // auto-hide stays off until closeRotatePopup, and showing is posted through
        // ImageViewPageScroll$24.
        if (mRotatePopup != null || view == null) {
            return;
        }
        mControl.setAutoHide(false);
        mRotatePopup = new PopupMenu(new ContextThemeWrapper(mActivity, R.style.MenuThemeDark), view);
        Menu menu = mRotatePopup.getMenu();
        menu.add(0, 0, 0, R.string.rotation).setCheckable(true).setChecked(PrefImage.mRotate == 0);
        menu.add(0, 1, 0, R.string.view_port).setCheckable(true).setChecked(PrefImage.mRotate == 1);
        menu.add(0, 2, 0, R.string.view_land).setCheckable(true).setChecked(PrefImage.mRotate == 2);
        mRotatePopup.setOnMenuItemClickListener(new ImageViewPageScroll$22(this));
        mRotatePopup.setOnDismissListener(new ImageViewPageScroll$23(this));
        mMainLayout.post(new ImageViewPageScroll$24(this));
    }

    @Override
    public final void controlDirection(View view) {
        // The checked item follows PrefImage.mReverse; selection and dismissal go to
        // ImageViewPageScroll$25 and $26.
        if (mReversePopup != null || view == null) {
            return;
        }
        mControl.setAutoHide(false);
        mReversePopup = new PopupMenu(new ContextThemeWrapper(mActivity, R.style.MenuThemeDark), view);
        Menu menu = mReversePopup.getMenu();
        menu.add(0, 0, 0, R.string.forward).setCheckable(true).setChecked(!PrefImage.mReverse);
        menu.add(0, 1, 0, R.string.reverse).setCheckable(true).setChecked(PrefImage.mReverse);
        mReversePopup.setOnMenuItemClickListener(new ImageViewPageScroll$25(this));
        mReversePopup.setOnDismissListener(new ImageViewPageScroll$26(this));
        mMainLayout.post(new ImageViewPageScroll$27(this));
    }

    @Override
    public final void goToPage(int page) {
        if (mTotal == 0) {
            return;
        }
        // Clamps to the book: with 10 pages, 15 gives 9 and -2 gives 0.
        mIndex = Math.max(0, Math.min(mTotal - 1, page));
        loadPage(false);
    }

    @Override
    public final void controlShare() {
        if (mCompress == null || mTotal == 0) {
            return;
        }
        // The path is taken now, so a later page change does not alter what is shared.
        new ImageViewPageScroll$40(this, mCompress.getPath(mIndex)).start();
    }

    @Override
    public final boolean isZoomed() {
        return mAttacher != null && mAttacher.zoomed;
    }

    @Override
    public final boolean onControlRelease() {
        return true;
    }

    @Override
    public final void onControlCrop() {
        refreshView(true);
    }

    @Override
    public final boolean isControlBusy() {
        return isPopupShown();
    }

    @Override
    public final void openListView() {
        Intent intent = new Intent(mContext, MainListImage.class);
        intent.putExtra("EXTRA_TYPE", mType);
        // URL mode opens the album path instead; the pick returns as request 7 in
        // onActivityResult.
        intent.putExtra("EXTRA_PATH", mType == 12 ? PrefPath.albumPath : mPath);
        mActivity.startRequest(7, intent);
    }

    @Override
    public final void openBrightness() {
        if (isDialogShown()) {
            return;
        }
        mBrightDialog = new DialogSeekBright(mActivity, mActivity.getWindow(), 2, null);
        mBrightDialog.setOnDismissListener(new ImageViewPageScroll$34(this));
    }

    @Override
    public final void openCapture() {
        // The toast says no image even when the refusal is due to an open dialog.
        if (isDialogShown() || mCompress == null || mTotal == 0) {
            MainUtil.showToast(mContext, R.string.no_image);
            return;
        }
        // loadImageSync blocks the calling thread until the page is decoded, usually from the
        // cache.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(Compress.getLoadUri(mCompress.getPath(mIndex),
                MainUtil.getImageType(mActivity, mType == 2)), imageOptions);
        if (bitmap == null) {
            MainUtil.showToast(mContext, R.string.image_fail);
            return;
        }
        hideControl(true);
        mCaptureDialog = new DialogCapture(mActivity, bitmap, false, mTitle);
        mCaptureDialog.setOnDismissListener(new ImageViewPageScroll$39(this));
    }

    @Override
    public final void prevWithBook() {
        switchBook(false);
    }

    @Override
    public final void nextWithBook() {
        switchBook(true);
    }

    @Override
    public final void prevPageOrBook() {
        movePrev();
    }

    @Override
    public final void nextPageOrBook() {
        moveNext();
    }

    @Override
    public final void onControlList() {
        if (mActivity == null || isDialogShown()) {
            return;
        }
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        // List type 15 for PDF, 16 for archives and 14 for the rest.
        config.type = mType == 2 ? 15 : mType == 3 ? 16 : 14;
        mListDialog = new DialogListBook(mActivity, config, mPath, new ImageViewPageScroll$37(this));
        mListDialog.setOnDismissListener(new ImageViewPageScroll$38(this));
    }

    @Override
    public final boolean isCoverRunning() {
        return false;
    }

    @Override
    public final void openImageBack() {
        if (isDialogShown()) {
            return;
        }
        // The bitmap comes from the cache only and is null when no book is open.
        Bitmap bitmap = mCompress == null ? null : Compress.getCacheBitmap(mCompress.getPath(mIndex),
                MainUtil.getImageType(mActivity, mType == 2), mType == 12);
        mBackDialog = new DialogImageBack(mActivity, bitmap, new ImageViewPageScroll$35(this));
        mBackDialog.setOnDismissListener(new ImageViewPageScroll$36(this));
    }

    @Override
    public final void openSetImage() {
        if (isDialogShown()) {
            return;
        }
        mSetDialog = new DialogSetImage(mActivity, new ImageViewPageScroll$28(this));
        mSetDialog.setOnDismissListener(new ImageViewPageScroll$29(this));
    }

    @Override
    public final void openSettings() {
        mActivity.startRequest(1, new Intent(mContext, SettingImage.class));
    }

    @Override
    public final void openImageType() {
        if (isDialogShown()) {
            return;
        }
        mTypeDialog = new DialogImageType(mActivity, DataUrl.getInstance().imgCntItem, new ImageViewPageScroll$47(this));
        mTypeDialog.setOnDismissListener(new ImageViewPageScroll$48(this));
    }

    @Override
    public final void handleTouch(MotionEvent ev, boolean getDirect) {
        // Forwards the event to the pager unless the caller asks for direct handling.
        if (mPager != null && !getDirect) {
            mPager.dispatchTouchEvent(ev);
        }
    }

    // ImageViewWrapper

    @Override
    public final int getLayout() {
        // URL mode reports -1; other types report the book's list index.
        return mType == 12 ? -1 : mExtra;
    }

    @Override
    public final int getOrientation() {
        return mType;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture and download dialogs handle their own results first.
        if (mCaptureDialog != null && mCaptureDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (mDownDialog != null && mDownDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (fromShortcut && requestCode == 1) {
            PrefImage.load(mContext, true);
        }
        // A book picked from the list (request 7, result -1): the old position is saved, the view
        // is cleared, URL mode becomes album mode, and the new book opens at page 0.
        if (requestCode == 7 && resultCode == -1 && data != null) {
            String newPath = data.getStringExtra("EXTRA_PATH");
            if (!TextUtils.isEmpty(newPath) && !newPath.equals(mPath)) {
                savePosition(mPath, mTotal, mIndex, mScroll);
                clearImages();
                if (mType == 12) {
                    mType = 1;
                    mControl.setIconType(1);
                }
                mIsTemp = false;
                mReferer = null;
                mLoadMode = 0;
                mPath = newPath;
                mTitle = MainUtil.getFileName(mContext, newPath);
                mExtra = data.getIntExtra("EXTRA_INDEX", mExtra);
                mIndex = 0;
                mScroll = 0;
                loadBook(false);
            }
        }
    }

    @Override
    public final void onResume() {
        if (mGifView != null) {
            mGifView.close();
            return;
        }
        closeView();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Acts only when the new orientation's view mode is not this view's mode 1 and the book is
        // loaded. The Compress moves to savedItem and mCompress is set to null so clearImages does
        // not release it, the position is saved, then onDestroy restarts the view.
        int mode = MainUtil.isLandscape(mActivity) ? PrefImage.viewModeLand : PrefImage.viewModePort;
        if (mode != 1 && mIsLoaded) {
            savedItem = new ImageViewActivity.SavedItem();
            savedItem.isTemp = mIsTemp;
            savedItem.referer = mReferer;
            savedItem.preload = mPreload;
            savedItem.loadType = mLoadMode;
            savedItem.albumIndex = mExtra;
            savedItem.title = mTitle;
            savedItem.viewType = mType;
            savedItem.compress = mCompress;
            savedItem.path = mPath;
            savedItem.pageCount = mTotal;
            savedItem.pageIndex = mIndex;
            savedItem.pageOffset = mScroll;
            savedItem.startMode = mListDialog != null ? 1 : 0;
            mCompress = null;
            onWindowFocusChanged(true);
            onDestroy();
        }
    }

    @Override
    public final void onDestroy() {
        // Set first so posted callbacks and LoadTask results stop touching views. savedItem is
        // used once and then cleared.
        mIsDestroyed = true;
        closeAll();
        if (mBookTask != null) {
            mBookTask.cancelled = true;
            mBookTask = null;
        }
        if (mAttacher != null) {
            mAttacher.release();
            mAttacher = null;
        }
        if (mGifView != null) {
            mGifView.release();
            mGifView = null;
        }
        clearImages();
        if (mControl != null) {
            mControl.release();
            mControl = null;
        }
        if (savedItem != null && mActivity != null) {
            mActivity.restartView(savedItem);
        }
        savedItem = null;
        mActivity = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode) {
        // Volume keys turn pages only when enabled: up goes back, down goes forward, and returning
        // true consumes the key.
        if (!PrefImage.volumeKey) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            movePrev();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            moveNext();
            return true;
        }
        return false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Runs whatever hasFocus is: it stops auto-hide, stores the book's path per type, and
        // saves the position once loaded.
        if (mControl != null) {
            mControl.stopAutoHide();
        }
        if (mType == 1) {
            PrefPath.albumPath = mPath;
            PrefSet.saveString(6, mContext, "mAlbumPath", mPath);
        } else if (mType == 2) {
            PrefPath.pdfPath = mPath;
            PrefSet.saveString(6, mContext, "mPdfPath", mPath);
        } else if (mType == 3) {
            PrefPath.cmpPath = mPath;
            PrefSet.saveString(6, mContext, "mCmpPath", mPath);
        }
        if (mIsLoaded) {
            savePosition(mPath, mTotal, mIndex, mScroll);
        }
    }

    @Override
    public final void onPause() {
        // The first call only clears firstResume. Later calls start a list search for mPath once,
        // with ImageViewPageScroll$6, $7 or $8 as its listener.
        if (firstResume) {
            firstResume = false;
            return;
        }
        if ((mType == 1 || mType == 2 || mType == 3) && listTask == null) {
            if (mType == 1) {
                listTask = new ListTaskAlbum(mContext, false, new ImageViewPageScroll$6(this));
            } else if (mType == 2) {
                listTask = new ListTaskPdf(mContext, false, new ImageViewPageScroll$7(this));
            } else {
                listTask = new ListTaskCmp(mContext, false, new ImageViewPageScroll$8(this));
            }
            listTask.onSearchResult(mPath, false, true);
        }
        if (mControl != null) {
            mControl.startAutoHide();
        }
    }

    @Override
    public final void onStop() {
        // Skipped while the capture dialog is open.
        if (mCaptureDialog != null) {
            return;
        }
        MainUtil.setSystemUi(mWindow, false, !isFullScreen() && isLandscape(), true, false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Touches are not handled while the gif view is shown.
        if (mGifView != null) {
            return false;
        }
        if (mGesture != null) {
            mGesture.onTouchEvent(ev);
        }
        // two fingers, and any touch on a zoomed page, go to the shown page's zoom, as in the page
        // effect view: through the pager a sideways pinch is taken for a swipe
        if (mAttacher != null && mAttacher.imageView != null && (ev.getPointerCount() > 1 || isZoomed())) {
            return mAttacher.onTouch(mAttacher.imageView, ev);
        }
        return false;
    }

    public final void addGifView(boolean reload) {
        // At most one gif view, added on top of the main layout; ImageViewPageScroll$13 is posted
        // with the reload flag.
        if (mGifView != null || mMainLayout == null) {
            return;
        }
        mGifView = (ImageGifView) LayoutInflater.from(mActivity).inflate(R.layout.image_gif_layout, mMainLayout, false);
        mMainLayout.addView(mGifView);
        mMainLayout.post(new ImageViewPageScroll$13(this, reload));
    }
}
