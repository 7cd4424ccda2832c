package com.mycompany.app.main;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.mycompany.app.soulbrowser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A storage location is kept as a string: a file path, or the document URI of a folder or file
 * picked through the system's document tree ("content://...").
 */
public class MainUri {
    /**
     * A file or document as getUriItem and createUriItem describe it: the location string, its
     * URI, the folder and its display name, size and time.
     */
    public static class UriItem {
        public int type;
        public Uri uri;
        public String dir;
        public String dirName;
        public String path;
        public String name;
        public long time;
        public long size;
        public String data;
    }

    public static class NumItem {
        /**
         * Filled by getNumItem; ext keeps its leading dot.
         */
        public String base;
        public String ext;
    }

    public static boolean isContentUri(String path) {
        // Only the prefix is checked, and it is case-sensitive.
        return !TextUtils.isEmpty(path) && path.startsWith("content://");
    }

    /**
     * The download folders offered first: Download on each storage volume, primary first.
     */
    public static ArrayList<String> getUriList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // The primary volume's public Download folder always comes first, even when context is
        // null.
        list.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        if (context == null) {
            return list;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return list;
        }
        // Entry 0 of getExternalFilesDirs is the primary volume, already added, so the loop starts
        // at 1. An entry for a volume that is not mounted can be null, and getVolumeRoot turns
        // that into a skip.
        for (int i = 1; i < dirs.length; i++) {
            String root = getVolumeRoot(dirs[i]);
            if (root != null) {
                list.add(root + "/" + Environment.DIRECTORY_DOWNLOADS);
            }
        }
        return list;
    }

    /**
     * Example: "/storage/XXXX/Android/data/app/files" gives "/storage/XXXX". A path without
     * "/Android/", or one that starts with it, gives null.
     */
    public static String getVolumeRoot(File dir) {
        if (dir == null) {
            return null;
        }
        String path = dir.getPath();
        int index = path.indexOf("/Android/");
        if (index <= 0) {
            return null;
        }
        return path.substring(0, index);
    }

    /**
     * The stored location while it can still be used, else the first of list.
     */
    public static String checkUriPath(Context context, String path, ArrayList<String> list) {
        // A file path passes if it is a folder or can be made one. A document URI passes while its
        // provider still returns a row for it.
        if (!TextUtils.isEmpty(path)) {
            if (isContentUri(path)) {
                if (isExist(context, path)) {
                    return path;
                }
            } else {
                File dir = new File(path);
                if (dir.isDirectory() || dir.mkdirs()) {
                    return path;
                }
            }
        }
        // With no list to fall back on, the given path comes back as it was, even when it failed
        // the checks.
        if (list == null || list.isEmpty()) {
            return path;
        }
        return list.get(0);
    }

    /**
     * The location as the user reads it: "primary:Download/a" becomes the storage name and
     * "Download/a"; a file path under the primary volume loses its root.
     */
    public static String getDisplayPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String text = path;
        if (isContentUri(path)) {
            String docId;
            try {
                // getDocumentId throws on a URI that is not a document URI; the raw string is then
                // shown instead.
                docId = DocumentsContract.getDocumentId(Uri.parse(path));
            } catch (Exception e) {
                docId = null;
            }
            if (TextUtils.isEmpty(docId)) {
                return path;
            }
            int index = docId.indexOf(':');
            if (index < 0) {
                return docId;
            }
            String volume = docId.substring(0, index);
            String rest = docId.substring(index + 1);
            // Only "primary" is renamed; other volumes keep their id. Example: "1234-ABCD:Music"
            // gives "1234-ABCD/Music".
            String name = "primary".equals(volume) && context != null
                    ? context.getString(R.string.storage_internal) : volume;
            return TextUtils.isEmpty(rest) ? name : name + "/" + rest;
        }
        String root = Environment.getExternalStorageDirectory().getPath();
        // Matching root + "/" avoids rewriting a sibling whose name merely starts with the root.
        // Example: "<root>/Download" becomes the internal storage name + "/Download".
        if (context != null && text.startsWith(root + "/")) {
            text = context.getString(R.string.storage_internal) + text.substring(root.length());
        }
        return text;
    }

    /**
     * The name of the file at path (a document's display name for a document URI).
     */
    public static String getFileName(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!isContentUri(path)) {
            // Taken from the path text alone, without checking that the file exists.
            return new File(path).getName();
        }
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Null when the provider gives no row or the query throws.
            cursor = context.getContentResolver().query(Uri.parse(path),
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean isExist(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!isContentUri(path)) {
            return new File(path).exists();
        }
        if (context == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Existence means the provider returns at least one row. A query that throws, for
            // example after access was withdrawn, counts as missing.
            cursor = context.getContentResolver().query(Uri.parse(path),
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isReadable(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!isContentUri(path)) {
            return new File(path).canRead();
        }
        if (context == null) {
            return false;
        }
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(Uri.parse(path));
            return is != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A folder picked from the document tree, kept as the document URI of that folder.
     */
    public static String getUriString(Uri treeUri) {
        if (treeUri == null) {
            return null;
        }
        try {
            // Turns the picked tree into the document URI of its top folder, the form
            // createUriItem passes to createDocument as the parent.
            String docId = DocumentsContract.getTreeDocumentId(treeUri);
            return DocumentsContract.buildDocumentUriUsingTree(treeUri, docId).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "name.ext" gives base "name" and ext ".ext"; a name without a dot keeps an empty ext.
     */
    public static NumItem getNumItem(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        NumItem item = new NumItem();
        int index = name.lastIndexOf('.');
        // Using > 0 means a name that starts with its only dot, such as ".nomedia", is all base.
        // Example: "a.tar.gz" gives base "a.tar" and ext ".gz".
        if (index > 0) {
            item.base = name.substring(0, index);
            item.ext = name.substring(index);
        } else {
            item.base = name;
            item.ext = "";
        }
        return item;
    }

    /**
     * The item of an existing file or document. root, when given, is the folder it is listed
     * under.
     */
    public static UriItem getUriItem(Context context, String path, String root) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        UriItem item = new UriItem();
        item.path = path;
        if (isContentUri(path)) {
            item.uri = Uri.parse(path);
            item.name = getFileName(context, path);
            // For a document, dir is root as given, and both size and time come from the provider.
            item.dir = root;
            item.dirName = TextUtils.isEmpty(root) ? null : getDisplayPath(context, root);
            if (context != null) {
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(item.uri, new String[]{
                            DocumentsContract.Document.COLUMN_SIZE,
                            DocumentsContract.Document.COLUMN_LAST_MODIFIED}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Size and time stay 0 when the provider gives no row or the query fails.
                        item.size = cursor.getLong(0);
                        item.time = cursor.getLong(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return item;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        item.uri = Uri.fromFile(file);
        item.name = file.getName();
        // For a file, dir is the parent path unless root is given, but dirName is always the
        // parent's own name.
        item.dir = TextUtils.isEmpty(root) && parent != null ? parent.getPath() : root;
        item.dirName = parent != null ? parent.getName() : null;
        item.size = file.length();
        item.time = file.lastModified();
        return item;
    }

    /**
     * The item of a new file name in root (under its folder dirName for a file path). A
     * document folder gets the document made at once; a file path gets its folder made.
     */
    public static UriItem createUriItem(Context context, String root, String dirName, String name) {
        if (TextUtils.isEmpty(root) || TextUtils.isEmpty(name)) {
            return null;
        }
        name = MainUtil.fixFileName(name);
        UriItem item = new UriItem();
        item.name = name;
        if (isContentUri(root)) {
            if (context == null) {
                return null;
            }
            try {
                // The document is created here with a generic binary MIME type, so it exists
                // before anything is written to it.
                Uri docUri = DocumentsContract.createDocument(context.getContentResolver(), Uri.parse(root),
                        "application/octet-stream", name);
                if (docUri == null) {
                    return null;
                }
                item.uri = docUri;
                item.path = docUri.toString();
                item.dir = root;
                // For a document folder, dirName is only a label, not a subfolder.
                item.dirName = TextUtils.isEmpty(dirName) ? getDisplayPath(context, root) : dirName;
                // The provider's display name replaces the requested one whenever it returns one.
                String docName = getFileName(context, item.path);
                if (!TextUtils.isEmpty(docName)) {
                    item.name = docName;
                }
                item.time = System.currentTimeMillis();
                return item;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // For a file path, dirName is a subfolder made under root when missing; the file itself is
        // not created.
        File dir = TextUtils.isEmpty(dirName) ? new File(root) : new File(root, dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        item.uri = Uri.fromFile(file);
        item.path = file.getPath();
        item.dir = dir.getPath();
        item.dirName = dir.getName();
        item.time = System.currentTimeMillis();
        return item;
    }

    /**
     * Copies src to dst (file paths or document URIs), then deletes src when delete is set. A
     * dst that exists is only written over with overwrite.
     */
    public static boolean moveUri(Context context, String src, String dst, boolean overwrite, boolean delete) {
        // Copying a file onto itself is refused, because opening the output would truncate the
        // source before it is read.
        if (context == null || TextUtils.isEmpty(src) || TextUtils.isEmpty(dst) || src.equals(dst)) {
            return false;
        }
        // Without overwrite, an existing target gives false and nothing is written.
        if (!overwrite && isExist(context, dst)) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        InputStream is = null;
        OutputStream os = null;
        boolean result = false;
        try {
            is = isContentUri(src) ? resolver.openInputStream(Uri.parse(src)) : new FileInputStream(src);
            // Mode "wt" truncates the document, so an older, longer target leaves no trailing
            // bytes.
            os = isContentUri(dst) ? resolver.openOutputStream(Uri.parse(dst), "wt") : new FileOutputStream(dst);
            if (is != null && os != null) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.flush();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed close of the output turns the result false because the written data may
                // be incomplete; a failed close of the input does not.
                result = false;
            }
        }
        // The source is deleted only after a full copy. A failed delete is only logged and the
        // result stays true, so both copies can remain.
        if (result && delete) {
            try {
                if (isContentUri(src)) {
                    DocumentsContract.deleteDocument(resolver, Uri.parse(src));
                } else {
                    new File(src).delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
