/*
 * Maps a file name to one of the three list types. It then routes storing and deleting to DbAlbum,
 * DbPdf or DbCmp, and for deletes also to the matching in-memory DataList, so the database and the
 * shown list change together.
 */
package com.mycompany.app.data;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;

import java.util.Locale;

/**
 * The three file lists by type: 1 images, 2 PDF files, 3 compressed files.
 */
public class DataUtil {

    /**
     * The list type of a file by its name, 0 for a file of none of them.
     */
    public static int getFileType(String name) {
        String ext = MainUtil.getFileExtension(name);
        if (TextUtils.isEmpty(ext)) {
            return 0;
        }
        // Lowercasing with Locale.US lets "PDF" or "Zip" match whatever the device language is;
        // entries of Compress.COMPRESS_EXTS must be lowercase to be matched.
        ext = ext.toLowerCase(Locale.US);
        if ("pdf".equals(ext)) {
            return 2;
        }
        for (String cmp : Compress.COMPRESS_EXTS) {
            if (cmp.equals(ext)) {
                return 3;
            }
        }
        // Only a name that MainUtil.getFileType rates 4 becomes type 1, and it is tested last:
        // "a.pdf" returns 2 before this check is reached.
        if (MainUtil.getFileType(name) == 4) {
            return 1;
        }
        return 0;
    }

    /**
     * Stores a file in the database of its type.
     */
    public static void saveUriItem(Context context, MainUri.UriItem item) {
        if (context == null || item == null) {
            return;
        }
        // Type 0 stores nothing, so files of no list type never reach a database.
        int type = getFileType(item.name);
        if (type == 1) {
            DbAlbum.insertItem(context, item);
        } else if (type == 2) {
            DbPdf.insertItem(context, item);
        } else if (type == 3) {
            DbCmp.insertItem(context, item);
        }
    }

    /**
     * Removes a deleted file from the database of the list type and from that list.
     */
    public static void deleteData(Context context, int type, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        DataList data;
        if (type == 1) {
            DbAlbum.deleteItem(context, path);
            data = DataAlbum.getInstance();
        } else if (type == 2) {
            DbPdf.deleteItem(context, path);
            data = DataPdf.getInstance();
        } else if (type == 3) {
            DbCmp.deleteItem(context, path);
            data = DataCmp.getInstance();
        } else {
            return;
        }
        // The database row is deleted even when the path is not in the list; the list is only
        // changed when indexOf finds the path, which also means pathList is non-null below.
        int index = data.indexOf(path);
        if (index < 0) {
            return;
        }
        // itemList is checked on its own because it may be null or shorter; removing the same
        // index from both lists keeps them aligned.
        if (data.itemList != null && index < data.itemList.size()) {
            data.itemList.remove(index);
        }
        data.pathList.remove(index);
    }
}
