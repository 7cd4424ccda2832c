/*
 * Plain data holders for the app's lists and image loader: a row record, a group header and an
 * image-load request. They are static nested classes, so they are created without a MainItem
 * instance. None has constructors or methods, so every field starts at Java's default (0, false or
 * null) and callers must fill them and keep them consistent.
 */
package com.mycompany.app.main;

import android.content.pm.ApplicationInfo;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.compress.CompressCache;
import com.mycompany.app.view.MyImageView;

import java.util.List;

/**
 * Has no members of its own and serves only as the enclosing name of the three holders.
 */
public class MainItem {
    /**
     * A row of a list: its record, how it is shown, where it sits in the grouped list, and the
     * keys the list is sorted by (cleared once sorted).
     */
    public static class ChildItem {
        public long id;
        public int type;
        public String path;
        public String title;
        public long time;
        public String timeText;
        public String displayUrl;
        public int iconColor;
        public int iconRes;
        /**
         * groupPos, childPos and listPos are separate fields that nothing here keeps in step, so
         * code that moves a row must update all three.
         */
        public int groupPos;
        public int childPos;
        public int listPos;
        public boolean isChecked;
        public boolean isMarked;
        public String groupKey;
        public String groupSortKey;
        public String sortTitle;
        public String sortKey;
        public String name;
        public String url;
        public String referer;
        public int fileType;
        public int mediaType;
        public int listType;
        public int itemType;
        public int iconType;
        public int iconSize;
        public String iconPath;
        public String thumb;
        public String thumbPath;
        public boolean loaded;
        public String dir;
        public String dirName;
        public String parentPath;
        public boolean isDir;
        public boolean isFile;
        public String filePath;
        public String fileUri;
        /**
         * size and sizeText are independent, so the text shows only what the caller last wrote
         * into it.
         */
        public long size;
        public String sizeText;
        public long readSize;
        public int status;
        public int fast;
        public boolean isFileIn;
        public boolean downActive;
        public long startTime;
        public long doneTime;
        public int count;
        public int index;
        public int page;
        public String bookInfo;
        public int sortIndex;
        public long sortOrder;
        public String text;
        public String pathKey;
        public boolean isUsed;
        public boolean isSecret;
        public long tabId;
        public long parentId;
        public int allowValue;
        public String allowText;
        public int blockValue;
        public String blockText;
        public String userName;
        public String password;
        public String typeName;
        public String mediaInfo;
        /**
         * Null until a caller sets it, so readers must check before iterating.
         */
        public List<String> subtitleList;
        public int itemCount;
        public String imageKey;
        public String hash;
        public int filterMode;
        public ApplicationInfo appInfo;
        public Compress compress;
        /**
         * A new ChildItem has null here, as it does for compress and appInfo.
         */
        public byte[] iconData;
        public String extraUrl;
        public long extraId;
        public String tagId;
        public String subData;
        public String extraData;
    }

    /**
     * A group header: its index in the group list, its children's count and first list position,
     * and how many of them are checked.
     */
    public static class GroupItem {
        public int index;
        public int type;
        public String title;
        /**
         * childCount and startIndex together give the group's span of list positions; for example,
         * a start of 5 and a count of 3 covers 5 to 7.
         */
        public int childCount;
        public int startIndex;
        public int checkCount;
        /**
         * Stored, not derived: nothing computes it from checkCount == childCount, so a caller that
         * changes the count must also set this flag.
         */
        public boolean allChecked;
    }

    /**
     * A request of the image loader: what to load (type, path, page index of compress...) and
     * the view it goes to.
     */
    public static class ViewItem {
        public int type;
        public int loadType;
        public String path;
        public String uri;
        public String referer;
        public String imageKey;
        public String extraData;
        public boolean isIcon;
        public boolean isUrl;
        public int index;
        public int imageType;
        public Compress compress;
        public String cacheKey;
        public CompressCache.BitmapInfo bitmapInfo;
        /**
         * A strong reference, so a pending request keeps its target view reachable until the item
         * itself is dropped.
         */
        public MyImageView imageView;
        public int viewKey;
        public int mode;
        public boolean isSkip;
        public boolean isPreProcess;
        /**
         * These flags start false on every new request until a caller sets them.
         */
        public boolean isLoaded;
        public boolean prepared;
        public boolean animate;
        public int width;
        public int height;
    }
}
