/*
 * Holds list display and sort settings as public static fields, read from a PrefCore store named
 * PrefList. Each list kind has five display values: mode, column count, detail flag, single-line
 * flag and wide flag. The sort choices are kept as small groups of ints per list. getInstance
 * lazily makes the single shared store and sets its paths again if they were lost, and load fills
 * every field from the store with its default. Nothing here writes values back. MainListAlbum
 * assigns mViewType directly, so that value holds in memory until the next load replaces it.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * List settings: for each list type its view mode, columns, detail, single line and wide flags (see PrefUtil),
 * the sort choices of each list, and the list options. Kept in static fields,
 * backed by a PrefCore store named "PrefList" and filled by load.
 */
public class PrefList extends PrefCore {

    /**
     * The single shared store, created on first use by getInstance.
     */
    public static PrefList instance;

    /**
     * Display values come in runs of five per list kind, in the fixed order mode, column, detail,
     * single, wide, from the file list through mGdrive. Their stored keys equal the field names.
     */
    public static int mFileMode;
    public static int mFileColumn;
    public static boolean mFileDetail;
    public static boolean mFileSingle;
    public static boolean mFileWide;
    public static int mAlbumMode;
    public static int mAlbumColumn;
    public static boolean mAlbumDetail;
    public static boolean mAlbumSingle;
    public static boolean mAlbumWide;
    public static int mCastMode;
    public static int mCastColumn;
    public static boolean mCastDetail;
    public static boolean mCastSingle;
    public static boolean mCastWide;
    public static int mBookAlbumMode;
    public static int mBookAlbumColumn;
    public static boolean mBookAlbumDetail;
    public static boolean mBookAlbumSingle;
    public static boolean mBookAlbumWide;
    public static int mBookHistMode;
    public static int mBookHistColumn;
    public static boolean mBookHistDetail;
    public static boolean mBookHistSingle;
    public static boolean mBookHistWide;
    public static int mBookAdsMode;
    public static int mBookAdsColumn;
    public static boolean mBookAdsDetail;
    public static boolean mBookAdsSingle;
    public static boolean mBookAdsWide;
    public static int mBookPopMode;
    public static int mBookPopColumn;
    public static boolean mBookPopDetail;
    public static boolean mBookPopSingle;
    public static boolean mBookPopWide;
    public static int mBookLinkMode;
    public static int mBookLinkColumn;
    public static boolean mBookLinkDetail;
    public static boolean mBookLinkSingle;
    public static boolean mBookLinkWide;
    public static int mBookBlockMode;
    public static int mBookBlockColumn;
    public static boolean mBookBlockDetail;
    public static boolean mBookBlockSingle;
    public static boolean mBookBlockWide;
    public static int mBookFilterMode;
    public static int mBookFilterColumn;
    public static boolean mBookFilterDetail;
    public static boolean mBookFilterSingle;
    public static boolean mBookFilterWide;
    public static int mBookGesMode;
    public static int mBookGesColumn;
    public static boolean mBookGesDetail;
    public static boolean mBookGesSingle;
    public static boolean mBookGesWide;
    public static int mBookJavaMode;
    public static int mBookJavaColumn;
    public static boolean mBookJavaDetail;
    public static boolean mBookJavaSingle;
    public static boolean mBookJavaWide;
    public static int mBookTransMode;
    public static int mBookTransColumn;
    public static boolean mBookTransDetail;
    public static boolean mBookTransSingle;
    public static boolean mBookTransWide;
    public static int mBookJavaSiteMode;
    public static int mBookJavaSiteColumn;
    public static boolean mBookJavaSiteDetail;
    public static boolean mBookJavaSiteSingle;
    public static boolean mBookJavaSiteWide;
    public static int mBookDownMode;
    public static int mBookDownColumn;
    public static boolean mBookDownDetail;
    public static boolean mBookDownSingle;
    public static boolean mBookDownWide;
    public static int mGdriveMode;
    public static int mGdriveColumn;
    public static boolean mGdriveDetail;
    public static boolean mGdriveSingle;
    public static boolean mGdriveWide;
    /**
     * mAlbumFixed stands alone. The web and memo lists keep only the detail and single-line flags,
     * without a mode, column or wide value.
     */
    public static boolean mAlbumFixed;
    public static boolean mBookWebDetail;
    public static boolean mBookWebSingle;
    public static boolean mBookMemoDetail;
    public static boolean mBookMemoSingle;
    /**
     * MainListAlbum sets mViewType to its list type in onCreate, and the list filters by it.
     * mCastType and mBookDownType sit beside it as separate type selections.
     */
    public static int mViewType;
    public static int mCastType;
    public static int mBookDownType;
    /**
     * List options. These fields drop the m prefix, but their stored keys keep it; for example,
     * albumContinue reads mAlbumContinue.
     */
    public static boolean albumContinue;
    public static boolean albumRecent;
    public static boolean keepPosition;
    public static boolean webUserSort;
    public static boolean folderFirst;
    public static boolean showHidden;
    public static boolean recursive;
    /**
     * The sort fields follow, grouped per list as group, sort and order (or type, mode and order)
     * values, each stored under the field name with an m prefix and an upper-case first letter.
     */
    public static int sortMode;
    public static int viewOption;
    public static int downFilter;
    public static int groupType;
    public static int sortType;
    public static int sortOrder;
    public static int sortOption;
    public static int sortSubType;
    public static int albumSort;
    public static int albumSortOrder;
    public static int albumSortDir;
    public static int blockSort;
    public static int blockSortOrder;
    public static int blockSortDir;
    public static int bookSortGroup;
    public static int bookSortItem;
    public static int bookSortOrder;
    public static int javaSortType;
    public static int javaSortMode;
    public static int javaSortOrder;
    public static int linkSortType;
    public static int linkSortMode;
    public static int linkSortOrder;
    public static int mGestureGroup;
    public static int mGestureSort;
    public static int mGestureOrder;
    public static int mFilterSort;
    public static int mFilterOrder;
    public static int pdfGroupType;
    public static int pdfSortType;
    public static int pdfSortOrder;
    public static int pmsGroupType;
    public static int pmsSortType;
    public static int pmsSortOrder;
    public static int webSortType;
    public static int webSortOrder;
    public static int transGroupType;
    public static int transSortType;
    public static int transSortOrder;

    public PrefList(Context context) {
        super(context, "PrefList");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefList getInstance(Context context, boolean isLoad) {
        // Checked once without the lock and again inside it, so racing first calls still create a
        // single instance. Trace: a first call with isLoad true creates the store and skips load;
        // a second call with isLoad true loads it.
        if (instance == null) {
            synchronized (PrefList.class) {
                if (instance == null) {
                    instance = new PrefList(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefList.class) {
                // An instance whose paths were lost gets them again under the same name, and load
                // is forced even when the caller passed false.
                instance.initPaths(context, "PrefList");
                isLoad = true;
            }
        }
        // The store is loaded outside the lock, after creation or path recovery has been settled.
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        if (context == null) {
            return;
        }
        // Each line reads one key with its default; getInt takes the default first and the key
        // second, while getBoolean takes the key first.
        PrefList pref = getInstance(context, isLoad);
        // Every list kind's view mode defaults to 0.
        mFileMode = pref.getInt(0, "mFileMode");
        // Column counts default to 1 for the file list and the book lists below, but to 3 for the
        // album, cast and book album lists.
        mFileColumn = pref.getInt(1, "mFileColumn");
        // In every run of five, detail defaults to true, while single-line and wide default to
        // false.
        mFileDetail = pref.getBoolean("mFileDetail", true);
        mFileSingle = pref.getBoolean("mFileSingle", false);
        mFileWide = pref.getBoolean("mFileWide", false);
        mAlbumMode = pref.getInt(0, "mAlbumMode");
        mAlbumColumn = pref.getInt(3, "mAlbumColumn");
        mAlbumDetail = pref.getBoolean("mAlbumDetail", true);
        mAlbumSingle = pref.getBoolean("mAlbumSingle", false);
        mAlbumWide = pref.getBoolean("mAlbumWide", false);
        mCastMode = pref.getInt(0, "mCastMode");
        mCastColumn = pref.getInt(3, "mCastColumn");
        mCastDetail = pref.getBoolean("mCastDetail", true);
        mCastSingle = pref.getBoolean("mCastSingle", false);
        mCastWide = pref.getBoolean("mCastWide", false);
        mBookAlbumMode = pref.getInt(0, "mBookAlbumMode");
        mBookAlbumColumn = pref.getInt(3, "mBookAlbumColumn");
        mBookAlbumDetail = pref.getBoolean("mBookAlbumDetail", true);
        mBookAlbumSingle = pref.getBoolean("mBookAlbumSingle", false);
        mBookAlbumWide = pref.getBoolean("mBookAlbumWide", false);
        mBookHistMode = pref.getInt(0, "mBookHistMode");
        mBookHistColumn = pref.getInt(1, "mBookHistColumn");
        mBookHistDetail = pref.getBoolean("mBookHistDetail", true);
        mBookHistSingle = pref.getBoolean("mBookHistSingle", false);
        mBookHistWide = pref.getBoolean("mBookHistWide", false);
        mBookAdsMode = pref.getInt(0, "mBookAdsMode");
        mBookAdsColumn = pref.getInt(1, "mBookAdsColumn");
        mBookAdsDetail = pref.getBoolean("mBookAdsDetail", true);
        mBookAdsSingle = pref.getBoolean("mBookAdsSingle", false);
        mBookAdsWide = pref.getBoolean("mBookAdsWide", false);
        mBookPopMode = pref.getInt(0, "mBookPopMode");
        mBookPopColumn = pref.getInt(1, "mBookPopColumn");
        mBookPopDetail = pref.getBoolean("mBookPopDetail", true);
        mBookPopSingle = pref.getBoolean("mBookPopSingle", false);
        mBookPopWide = pref.getBoolean("mBookPopWide", false);
        mBookLinkMode = pref.getInt(0, "mBookLinkMode");
        mBookLinkColumn = pref.getInt(1, "mBookLinkColumn");
        mBookLinkDetail = pref.getBoolean("mBookLinkDetail", true);
        mBookLinkSingle = pref.getBoolean("mBookLinkSingle", false);
        mBookLinkWide = pref.getBoolean("mBookLinkWide", false);
        mBookBlockMode = pref.getInt(0, "mBookBlockMode");
        mBookBlockColumn = pref.getInt(1, "mBookBlockColumn");
        mBookBlockDetail = pref.getBoolean("mBookBlockDetail", true);
        mBookBlockSingle = pref.getBoolean("mBookBlockSingle", false);
        mBookBlockWide = pref.getBoolean("mBookBlockWide", false);
        mBookFilterMode = pref.getInt(0, "mBookFilterMode");
        mBookFilterColumn = pref.getInt(1, "mBookFilterColumn");
        mBookFilterDetail = pref.getBoolean("mBookFilterDetail", true);
        mBookFilterSingle = pref.getBoolean("mBookFilterSingle", false);
        mBookFilterWide = pref.getBoolean("mBookFilterWide", false);
        mBookGesMode = pref.getInt(0, "mBookGesMode");
        mBookGesColumn = pref.getInt(1, "mBookGesColumn");
        mBookGesDetail = pref.getBoolean("mBookGesDetail", true);
        mBookGesSingle = pref.getBoolean("mBookGesSingle", false);
        mBookGesWide = pref.getBoolean("mBookGesWide", false);
        mBookJavaMode = pref.getInt(0, "mBookJavaMode");
        mBookJavaColumn = pref.getInt(1, "mBookJavaColumn");
        mBookJavaDetail = pref.getBoolean("mBookJavaDetail", true);
        mBookJavaSingle = pref.getBoolean("mBookJavaSingle", false);
        mBookJavaWide = pref.getBoolean("mBookJavaWide", false);
        mBookTransMode = pref.getInt(0, "mBookTransMode");
        mBookTransColumn = pref.getInt(1, "mBookTransColumn");
        mBookTransDetail = pref.getBoolean("mBookTransDetail", true);
        mBookTransSingle = pref.getBoolean("mBookTransSingle", false);
        mBookTransWide = pref.getBoolean("mBookTransWide", false);
        mBookJavaSiteMode = pref.getInt(0, "mBookJavaSiteMode");
        mBookJavaSiteColumn = pref.getInt(1, "mBookJavaSiteColumn");
        mBookJavaSiteDetail = pref.getBoolean("mBookJavaSiteDetail", true);
        mBookJavaSiteSingle = pref.getBoolean("mBookJavaSiteSingle", false);
        mBookJavaSiteWide = pref.getBoolean("mBookJavaSiteWide", false);
        mBookDownMode = pref.getInt(0, "mBookDownMode");
        mBookDownColumn = pref.getInt(1, "mBookDownColumn");
        mBookDownDetail = pref.getBoolean("mBookDownDetail", true);
        mBookDownSingle = pref.getBoolean("mBookDownSingle", false);
        mBookDownWide = pref.getBoolean("mBookDownWide", false);
        mGdriveMode = pref.getInt(0, "mGdriveMode");
        mGdriveColumn = pref.getInt(1, "mGdriveColumn");
        mGdriveDetail = pref.getBoolean("mGdriveDetail", true);
        mGdriveSingle = pref.getBoolean("mGdriveSingle", false);
        mGdriveWide = pref.getBoolean("mGdriveWide", false);
        // mAlbumFixed defaults to false; the web and memo flags follow the same detail-true,
        // single-false defaults as the runs above.
        mAlbumFixed = pref.getBoolean("mAlbumFixed", false);
        mBookWebDetail = pref.getBoolean("mBookWebDetail", true);
        mBookWebSingle = pref.getBoolean("mBookWebSingle", false);
        mBookMemoDetail = pref.getBoolean("mBookMemoDetail", true);
        mBookMemoSingle = pref.getBoolean("mBookMemoSingle", false);
        // All three type selections default to 0 when nothing is stored. The album screen
        // overwrites mViewType in memory only, so a later load brings the stored value back.
        mViewType = pref.getInt(0, "mViewType");
        mCastType = pref.getInt(0, "mCastType");
        mBookDownType = pref.getInt(0, "mBookDownType");
        // Of the list options, keepPosition, webUserSort and folderFirst default to true, while
        // albumContinue, albumRecent, showHidden and recursive default to false.
        albumContinue = pref.getBoolean("mAlbumContinue", false);
        albumRecent = pref.getBoolean("mAlbumRecent", false);
        keepPosition = pref.getBoolean("mKeepPosition", true);
        webUserSort = pref.getBoolean("mWebUserSort", true);
        folderFirst = pref.getBoolean("mFolderFirst", true);
        showHidden = pref.getBoolean("mShowHidden", false);
        recursive = pref.getBoolean("mRecursive", false);
        // Every sort, group, order and filter value defaults to 0 here, so a fresh store starts
        // with the first choice of each list's sort menu.
        sortMode = pref.getInt(0, "mSortMode");
        viewOption = pref.getInt(0, "mViewOption");
        downFilter = pref.getInt(0, "mDownFilter");
        groupType = pref.getInt(0, "mGroupType");
        sortType = pref.getInt(0, "mSortType");
        sortOrder = pref.getInt(0, "mSortOrder");
        sortOption = pref.getInt(0, "mSortOption");
        sortSubType = pref.getInt(0, "mSortSubType");
        // The album and block sorts each keep three values: the sort key, the order and the
        // direction, all starting at 0.
        albumSort = pref.getInt(0, "mAlbumSort");
        albumSortOrder = pref.getInt(0, "mAlbumSortOrder");
        albumSortDir = pref.getInt(0, "mAlbumSortDir");
        blockSort = pref.getInt(0, "mBlockSort");
        blockSortOrder = pref.getInt(0, "mBlockSortOrder");
        blockSortDir = pref.getInt(0, "mBlockSortDir");
        // Bookmark, java and link sorts each keep their own group or type, item or mode, and order
        // values under matching m-prefixed keys.
        bookSortGroup = pref.getInt(0, "mBookSortGroup");
        bookSortItem = pref.getInt(0, "mBookSortItem");
        bookSortOrder = pref.getInt(0, "mBookSortOrder");
        javaSortType = pref.getInt(0, "mJavaSortType");
        javaSortMode = pref.getInt(0, "mJavaSortMode");
        javaSortOrder = pref.getInt(0, "mJavaSortOrder");
        linkSortType = pref.getInt(0, "mLinkSortType");
        linkSortMode = pref.getInt(0, "mLinkSortMode");
        linkSortOrder = pref.getInt(0, "mLinkSortOrder");
        // Gesture and filter sorts are read next; the filter list has only a sort and an order
        // value.
        mGestureGroup = pref.getInt(0, "mGestureGroup");
        mGestureSort = pref.getInt(0, "mGestureSort");
        mGestureOrder = pref.getInt(0, "mGestureOrder");
        mFilterSort = pref.getInt(0, "mFilterSort");
        mFilterOrder = pref.getInt(0, "mFilterOrder");
        // PDF, pms, web and translation sorts finish the list; the web sort has no group value, so
        // it stores only a type and an order.
        pdfGroupType = pref.getInt(0, "mPdfGroupType");
        pdfSortType = pref.getInt(0, "mPdfSortType");
        pdfSortOrder = pref.getInt(0, "mPdfSortOrder");
        pmsGroupType = pref.getInt(0, "mPmsGroupType");
        pmsSortType = pref.getInt(0, "mPmsSortType");
        pmsSortOrder = pref.getInt(0, "mPmsSortOrder");
        webSortType = pref.getInt(0, "mWebSortType");
        webSortOrder = pref.getInt(0, "mWebSortOrder");
        transGroupType = pref.getInt(0, "mTransGroupType");
        transSortType = pref.getInt(0, "mTransSortType");
        transSortOrder = pref.getInt(0, "mTransSortOrder");
    }
}
