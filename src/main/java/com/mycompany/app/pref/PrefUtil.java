/*
 * Maps an integer view type to list display settings held as static fields of PrefList, and writes
 * the two boolean settings back. The six getters each walk an if-else chain on the view type and
 * return either the matching PrefList field or a constant. Several types share one field: 1, 2 and
 * 3 all read the album settings, and 14, 15 and 16 read the book album settings. Only the detail
 * and single flags have setters. Each setter assigns the PrefList field first, then persists it
 * through PrefSet under a key spelled like that field. Types not named in a chain fall through to
 * a per-method default.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Holds no state of its own; every method is static and reads or writes the shared PrefList
 * fields, so a change made through any caller is seen by all later reads.
 */
public class PrefUtil {

    /**
     * Returns the detail flag for a view type. Types 24, 32 and 33 are pinned to false, and
     * setDetail has no branch for them, so they cannot be changed. Any type not listed, for
     * example 30 or 39, skips every branch and gets true, which is the opposite default to
     * getSingle.
     */
    public static boolean getDetail(int viewType) {
        if (viewType == 0) {
            return PrefList.mFileDetail;
        } else if (viewType == 1) {
            // Types 1, 2 and 3 read one shared field, so turning detail on for any of them changes
            // the result for the other two.
            return PrefList.mAlbumDetail;
        } else if (viewType == 2) {
            return PrefList.mAlbumDetail;
        } else if (viewType == 3) {
            return PrefList.mAlbumDetail;
        } else if (viewType == 13) {
            // Type 13 reads its own Cast field, and unlike the album types no other type shares
            // it.
            return PrefList.mCastDetail;
        } else if (viewType == 14) {
            return PrefList.mBookAlbumDetail;
        } else if (viewType == 15) {
            return PrefList.mBookAlbumDetail;
        } else if (viewType == 16) {
            return PrefList.mBookAlbumDetail;
        } else if (viewType == 17) {
            return PrefList.mBookWebDetail;
        } else if (viewType == 18) {
            return PrefList.mBookHistDetail;
        } else if (viewType == 19) {
            return PrefList.mBookAdsDetail;
        } else if (viewType == 20) {
            return PrefList.mBookPopDetail;
        } else if (viewType == 21) {
            return PrefList.mBookLinkDetail;
        } else if (viewType == 22) {
            return PrefList.mBookBlockDetail;
        } else if (viewType == 23) {
            return PrefList.mBookFilterDetail;
        } else if (viewType == 24) {
            return false;
        } else if (viewType == 25) {
            return PrefList.mBookGesDetail;
        } else if (viewType == 26) {
            return PrefList.mBookJavaDetail;
        } else if (viewType == 27) {
            return PrefList.mBookTransDetail;
        } else if (viewType == 28) {
            return PrefList.mBookJavaSiteDetail;
        } else if (viewType == 29) {
            return PrefList.mBookDownDetail;
        } else if (viewType == 32) {
            // Types 32 and 33 are pinned together here, in getSingle and in isFixedMode.
            return false;
        } else if (viewType == 33) {
            return false;
        } else if (viewType == 34) {
            return PrefList.mBookMemoDetail;
        } else if (viewType == 40) {
            return PrefList.mGdriveDetail;
        }
        return true;
    }

    /**
     * Reports whether a view type uses a fixed mode. Only the album types 1 to 3 depend on a
     * stored preference, and no method in this class writes mAlbumFixed. Every other type,
     * including 0, gets a constant.
     */
    public static boolean isFixedMode(int viewType) {
        if (viewType == 1) {
            return PrefList.mAlbumFixed;
        } else if (viewType == 2) {
            return PrefList.mAlbumFixed;
        } else if (viewType == 3) {
            return PrefList.mAlbumFixed;
        } else if (viewType == 29) {
            // Types 29, 32, 33 and 39 ignore every preference and are always fixed.
            return true;
        } else if (viewType == 32) {
            return true;
        } else if (viewType == 33) {
            return true;
        } else if (viewType == 39) {
            return true;
        }
        return false;
    }

    /**
     * Returns the single flag using the same type-to-field mapping as getDetail, but reading the
     * Single fields instead. The constant cases are inverted: 24, 32 and 33 return true, and an
     * unlisted type such as 30 falls through to false.
     */
    public static boolean getSingle(int viewType) {
        if (viewType == 0) {
            return PrefList.mFileSingle;
        } else if (viewType == 1) {
            return PrefList.mAlbumSingle;
        } else if (viewType == 2) {
            return PrefList.mAlbumSingle;
        } else if (viewType == 3) {
            return PrefList.mAlbumSingle;
        } else if (viewType == 13) {
            return PrefList.mCastSingle;
        } else if (viewType == 14) {
            return PrefList.mBookAlbumSingle;
        } else if (viewType == 15) {
            return PrefList.mBookAlbumSingle;
        } else if (viewType == 16) {
            return PrefList.mBookAlbumSingle;
        } else if (viewType == 17) {
            return PrefList.mBookWebSingle;
        } else if (viewType == 18) {
            return PrefList.mBookHistSingle;
        } else if (viewType == 19) {
            return PrefList.mBookAdsSingle;
        } else if (viewType == 20) {
            return PrefList.mBookPopSingle;
        } else if (viewType == 21) {
            return PrefList.mBookLinkSingle;
        } else if (viewType == 22) {
            return PrefList.mBookBlockSingle;
        } else if (viewType == 23) {
            return PrefList.mBookFilterSingle;
        } else if (viewType == 24) {
            // Type 24 is always single, and setSingle has no matching case, so this cannot be
            // toggled.
            return true;
        } else if (viewType == 25) {
            return PrefList.mBookGesSingle;
        } else if (viewType == 26) {
            return PrefList.mBookJavaSingle;
        } else if (viewType == 27) {
            return PrefList.mBookTransSingle;
        } else if (viewType == 28) {
            return PrefList.mBookJavaSiteSingle;
        } else if (viewType == 29) {
            return PrefList.mBookDownSingle;
        } else if (viewType == 32) {
            return true;
        } else if (viewType == 33) {
            return true;
        } else if (viewType == 34) {
            return PrefList.mBookMemoSingle;
        } else if (viewType == 40) {
            return PrefList.mGdriveSingle;
        }
        return false;
    }

    /**
     * Returns an integer mode for the view type. Types 13, 17 and 23 always yield 0, even though
     * getDetail and getSingle read stored fields for them. Types 0, 24, 34 and 40 are not listed,
     * so they reach the final return and also get 0, and a caller cannot tell a stored 0 from an
     * unmapped type.
     */
    public static int getViewMode(int viewType) {
        if (viewType == 1) {
            return PrefList.mAlbumMode;
        } else if (viewType == 2) {
            return PrefList.mAlbumMode;
        } else if (viewType == 3) {
            return PrefList.mAlbumMode;
        } else if (viewType == 13) {
            // Type 13 has stored detail, single, column and wide settings, but its mode is pinned
            // to 0.
            return 0;
        } else if (viewType == 14) {
            return PrefList.mBookAlbumMode;
        } else if (viewType == 15) {
            return PrefList.mBookAlbumMode;
        } else if (viewType == 16) {
            return PrefList.mBookAlbumMode;
        } else if (viewType == 17) {
            return 0;
        } else if (viewType == 18) {
            return PrefList.mBookHistMode;
        } else if (viewType == 19) {
            return PrefList.mBookAdsMode;
        } else if (viewType == 20) {
            return PrefList.mBookPopMode;
        } else if (viewType == 21) {
            return PrefList.mBookLinkMode;
        } else if (viewType == 22) {
            return PrefList.mBookBlockMode;
        } else if (viewType == 23) {
            return 0;
        } else if (viewType == 25) {
            return PrefList.mBookGesMode;
        } else if (viewType == 26) {
            return PrefList.mBookJavaMode;
        } else if (viewType == 27) {
            return PrefList.mBookTransMode;
        } else if (viewType == 28) {
            return PrefList.mBookJavaSiteMode;
        } else if (viewType == 29) {
            return PrefList.mBookDownMode;
        }
        return 0;
    }

    /**
     * Returns the column count for a view type. Type 17 is the only fixed non-zero answer, 3.
     * Types 24, 32, 33, 34 and any unlisted type get 0, which here means the type has no column
     * setting in this chain.
     */
    public static int getColumnCount(int viewType) {
        if (viewType == 0) {
            return PrefList.mFileColumn;
        } else if (viewType == 1) {
            return PrefList.mAlbumColumn;
        } else if (viewType == 2) {
            return PrefList.mAlbumColumn;
        } else if (viewType == 3) {
            return PrefList.mAlbumColumn;
        } else if (viewType == 13) {
            return PrefList.mCastColumn;
        } else if (viewType == 14) {
            return PrefList.mBookAlbumColumn;
        } else if (viewType == 15) {
            return PrefList.mBookAlbumColumn;
        } else if (viewType == 16) {
            return PrefList.mBookAlbumColumn;
        } else if (viewType == 17) {
            // A constant rather than a PrefList field, so no stored preference affects the column
            // count of type 17.
            return 3;
        } else if (viewType == 18) {
            return PrefList.mBookHistColumn;
        } else if (viewType == 19) {
            return PrefList.mBookAdsColumn;
        } else if (viewType == 20) {
            return PrefList.mBookPopColumn;
        } else if (viewType == 21) {
            return PrefList.mBookLinkColumn;
        } else if (viewType == 22) {
            return PrefList.mBookBlockColumn;
        } else if (viewType == 23) {
            return PrefList.mBookFilterColumn;
        } else if (viewType == 25) {
            return PrefList.mBookGesColumn;
        } else if (viewType == 26) {
            return PrefList.mBookJavaColumn;
        } else if (viewType == 27) {
            return PrefList.mBookTransColumn;
        } else if (viewType == 28) {
            return PrefList.mBookJavaSiteColumn;
        } else if (viewType == 29) {
            return PrefList.mBookDownColumn;
        } else if (viewType == 40) {
            return PrefList.mGdriveColumn;
        }
        // Example: getColumnCount(34) matches no branch and returns 0, even though getDetail(34)
        // reads mBookMemoDetail.
        return 0;
    }

    /**
     * Returns the wide flag, with the same mapping as getColumnCount. Type 17 is pinned to false,
     * and 24, 32 to 34 and unlisted types also fall through to false, so a false result does not
     * show whether the type has a stored setting.
     */
    public static boolean isWide(int viewType) {
        if (viewType == 0) {
            return PrefList.mFileWide;
        } else if (viewType == 1) {
            return PrefList.mAlbumWide;
        } else if (viewType == 2) {
            return PrefList.mAlbumWide;
        } else if (viewType == 3) {
            return PrefList.mAlbumWide;
        } else if (viewType == 13) {
            return PrefList.mCastWide;
        } else if (viewType == 14) {
            return PrefList.mBookAlbumWide;
        } else if (viewType == 15) {
            return PrefList.mBookAlbumWide;
        } else if (viewType == 16) {
            return PrefList.mBookAlbumWide;
        } else if (viewType == 17) {
            return false;
        } else if (viewType == 18) {
            return PrefList.mBookHistWide;
        } else if (viewType == 19) {
            return PrefList.mBookAdsWide;
        } else if (viewType == 20) {
            return PrefList.mBookPopWide;
        } else if (viewType == 21) {
            return PrefList.mBookLinkWide;
        } else if (viewType == 22) {
            return PrefList.mBookBlockWide;
        } else if (viewType == 23) {
            return PrefList.mBookFilterWide;
        } else if (viewType == 25) {
            return PrefList.mBookGesWide;
        } else if (viewType == 26) {
            return PrefList.mBookJavaWide;
        } else if (viewType == 27) {
            return PrefList.mBookTransWide;
        } else if (viewType == 28) {
            return PrefList.mBookJavaSiteWide;
        } else if (viewType == 29) {
            return PrefList.mBookDownWide;
        } else if (viewType == 40) {
            return PrefList.mGdriveWide;
        }
        return false;
    }

    /**
     * Sets the detail flag for a view type both in memory and on disk. The PrefList field is
     * assigned before saving, so getDetail returns the new value immediately. The save key repeats
     * the field name, and saving under a new key string does not carry over values stored under
     * the old one. Types without a branch (24, 32, 33 and anything unlisted) are ignored silently,
     * which keeps the constants in getDetail unchanged.
     */
    public static void setDetail(int viewType, Context context, boolean detail) {
        if (viewType == 0) {
            // Example: setDetail(0, ctx, false) sets mFileDetail to false, so getDetail(0) returns
            // false at once, and then saves the value under key mFileDetail.
            PrefList.mFileDetail = detail;
            PrefSet.saveBoolean(4, context, "mFileDetail", detail);
        } else if (viewType == 1) {
            PrefList.mAlbumDetail = detail;
            PrefSet.saveBoolean(4, context, "mAlbumDetail", detail);
        } else if (viewType == 2) {
            // Uses the same field and key as type 1, so calling with 2 also changes what types 1
            // and 3 read.
            PrefList.mAlbumDetail = detail;
            PrefSet.saveBoolean(4, context, "mAlbumDetail", detail);
        } else if (viewType == 3) {
            PrefList.mAlbumDetail = detail;
            PrefSet.saveBoolean(4, context, "mAlbumDetail", detail);
        } else if (viewType == 13) {
            PrefList.mCastDetail = detail;
            PrefSet.saveBoolean(4, context, "mCastDetail", detail);
        } else if (viewType == 14) {
            // Types 14, 15 and 16 share mBookAlbumDetail, just as the getter maps them.
            PrefList.mBookAlbumDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookAlbumDetail", detail);
        } else if (viewType == 15) {
            PrefList.mBookAlbumDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookAlbumDetail", detail);
        } else if (viewType == 16) {
            PrefList.mBookAlbumDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookAlbumDetail", detail);
        } else if (viewType == 17) {
            PrefList.mBookWebDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookWebDetail", detail);
        } else if (viewType == 18) {
            PrefList.mBookHistDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookHistDetail", detail);
        } else if (viewType == 19) {
            PrefList.mBookAdsDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookAdsDetail", detail);
        } else if (viewType == 20) {
            PrefList.mBookPopDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookPopDetail", detail);
        } else if (viewType == 21) {
            PrefList.mBookLinkDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookLinkDetail", detail);
        } else if (viewType == 22) {
            PrefList.mBookBlockDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookBlockDetail", detail);
        } else if (viewType == 23) {
            PrefList.mBookFilterDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookFilterDetail", detail);
        } else if (viewType == 25) {
            PrefList.mBookGesDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookGesDetail", detail);
        } else if (viewType == 26) {
            PrefList.mBookJavaDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookJavaDetail", detail);
        } else if (viewType == 27) {
            PrefList.mBookTransDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookTransDetail", detail);
        } else if (viewType == 28) {
            PrefList.mBookJavaSiteDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookJavaSiteDetail", detail);
        } else if (viewType == 29) {
            PrefList.mBookDownDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookDownDetail", detail);
        } else if (viewType == 34) {
            PrefList.mBookMemoDetail = detail;
            PrefSet.saveBoolean(4, context, "mBookMemoDetail", detail);
        } else if (viewType == 40) {
            // Type 40 is the highest type any method here maps; larger values reach no branch.
            PrefList.mGdriveDetail = detail;
            PrefSet.saveBoolean(4, context, "mGdriveDetail", detail);
        }
    }

    /**
     * Mirrors setDetail for the single flag: it handles the same types, uses the same
     * assign-then-save order and follows the same key-equals-field-name convention. A call with
     * type 24, 32 or 33 changes nothing, so getSingle keeps returning true for them.
     */
    public static void setSingle(int viewType, Context context, boolean single) {
        if (viewType == 0) {
            PrefList.mFileSingle = single;
            PrefSet.saveBoolean(4, context, "mFileSingle", single);
        } else if (viewType == 1) {
            PrefList.mAlbumSingle = single;
            PrefSet.saveBoolean(4, context, "mAlbumSingle", single);
        } else if (viewType == 2) {
            PrefList.mAlbumSingle = single;
            PrefSet.saveBoolean(4, context, "mAlbumSingle", single);
        } else if (viewType == 3) {
            PrefList.mAlbumSingle = single;
            PrefSet.saveBoolean(4, context, "mAlbumSingle", single);
        } else if (viewType == 13) {
            // Example: setSingle(13, ctx, true) sets mCastSingle and saves it under key
            // mCastSingle, after which getSingle(13) returns true.
            PrefList.mCastSingle = single;
            PrefSet.saveBoolean(4, context, "mCastSingle", single);
        } else if (viewType == 14) {
            PrefList.mBookAlbumSingle = single;
            PrefSet.saveBoolean(4, context, "mBookAlbumSingle", single);
        } else if (viewType == 15) {
            PrefList.mBookAlbumSingle = single;
            PrefSet.saveBoolean(4, context, "mBookAlbumSingle", single);
        } else if (viewType == 16) {
            PrefList.mBookAlbumSingle = single;
            PrefSet.saveBoolean(4, context, "mBookAlbumSingle", single);
        } else if (viewType == 17) {
            PrefList.mBookWebSingle = single;
            PrefSet.saveBoolean(4, context, "mBookWebSingle", single);
        } else if (viewType == 18) {
            PrefList.mBookHistSingle = single;
            PrefSet.saveBoolean(4, context, "mBookHistSingle", single);
        } else if (viewType == 19) {
            PrefList.mBookAdsSingle = single;
            PrefSet.saveBoolean(4, context, "mBookAdsSingle", single);
        } else if (viewType == 20) {
            PrefList.mBookPopSingle = single;
            PrefSet.saveBoolean(4, context, "mBookPopSingle", single);
        } else if (viewType == 21) {
            PrefList.mBookLinkSingle = single;
            PrefSet.saveBoolean(4, context, "mBookLinkSingle", single);
        } else if (viewType == 22) {
            PrefList.mBookBlockSingle = single;
            PrefSet.saveBoolean(4, context, "mBookBlockSingle", single);
        } else if (viewType == 23) {
            PrefList.mBookFilterSingle = single;
            PrefSet.saveBoolean(4, context, "mBookFilterSingle", single);
        } else if (viewType == 25) {
            PrefList.mBookGesSingle = single;
            PrefSet.saveBoolean(4, context, "mBookGesSingle", single);
        } else if (viewType == 26) {
            PrefList.mBookJavaSingle = single;
            PrefSet.saveBoolean(4, context, "mBookJavaSingle", single);
        } else if (viewType == 27) {
            PrefList.mBookTransSingle = single;
            PrefSet.saveBoolean(4, context, "mBookTransSingle", single);
        } else if (viewType == 28) {
            PrefList.mBookJavaSiteSingle = single;
            PrefSet.saveBoolean(4, context, "mBookJavaSiteSingle", single);
        } else if (viewType == 29) {
            PrefList.mBookDownSingle = single;
            PrefSet.saveBoolean(4, context, "mBookDownSingle", single);
        } else if (viewType == 34) {
            PrefList.mBookMemoSingle = single;
            PrefSet.saveBoolean(4, context, "mBookMemoSingle", single);
        } else if (viewType == 40) {
            PrefList.mGdriveSingle = single;
            PrefSet.saveBoolean(4, context, "mGdriveSingle", single);
        }
    }
}
