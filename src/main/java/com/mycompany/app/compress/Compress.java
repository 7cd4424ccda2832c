package com.mycompany.app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.data.DataCmp;
import com.mycompany.app.data.DataList;
import com.mycompany.app.data.DataPdf;
import com.mycompany.app.data.DataUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The pages of one book: the images of a folder or a zip, the pages of a PDF, or the image URLs
 * a web page handed over (view types 1 album, 2 PDF, 3 archive, 12 URL list). Each page has a
 * path that is unique across books (a zip entry is "zip!/entry", a PDF page "pdf#n"), which the
 * image loader reads back through getLoadUri/openLoadUri.
 */
public class Compress {
    public static final String LOAD_SCHEME = "compress://";
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_ZIP = 2;
    public static final int TYPE_PDF = 3;
    public static final int TYPE_URL = 4;

    /**
     * gif and svg are left out; isImageFile decides them by its flags.
     */
    public static final String[] IMAGE_EXTS = {"jpg", "jpeg", "png", "bmp", "webp", "heic", "heif"};
    public static final String[] COMPRESS_EXTS = {"zip", "cbz"};

    /**
     * Weak references let an unreleased book be collected; dead entries are dropped by release and
     * findOwner, and all access locks the list.
     */
    public static final ArrayList<WeakReference<Compress>> activeList = new ArrayList<>();
    /**
     * Raised under the activeList lock, so cache keys run c1, c2 and so on without repeats in one
     * process.
     */
    public static int keyCount;

    public final int viewType;
    public Context context;
    public final String path;
    public final String referer;
    public int loadType;
    /**
     * charset and password are read only by load, so they must be set before it.
     */
    public String charset = "UTF-8";
    public String password;
    public final String cacheKey;

    public int type;
    public final List<String> pathList = new ArrayList<>();
    public final HashMap<String, String> nameMap = new HashMap<>();
    /**
     * Set by load for zip books; openStream reads entries from it under the object's lock.
     */
    public ZipFile zipFile;
    /**
     * Entry name to header, filled alongside pathList by load.
     */
    public final HashMap<String, FileHeader> headerMap = new HashMap<>();
    public CompressUtilPdf pdfUtil;

    public Compress(int viewType, Context context, String path, String referer) {
        this.viewType = viewType;
        // The application context is kept so a book does not hold an activity.
        this.context = context == null ? null : context.getApplicationContext();
        this.path = path;
        this.referer = referer;
        synchronized (activeList) {
            keyCount++;
            cacheKey = "c" + keyCount;
            activeList.add(new WeakReference<>(this));
        }
        // Order matters: view type 12 is a URL list whatever the path; otherwise "a.pdf" is PDF,
        // "a.cbz" a zip, and anything else, folder or single image, is TYPE_IMAGE.
        if (viewType == 12) {
            type = TYPE_URL;
        } else if (isPdf(path)) {
            type = TYPE_PDF;
        } else if (isCompressFile(path)) {
            type = TYPE_ZIP;
        } else {
            type = TYPE_IMAGE;
        }
    }

    public static Compress create(int viewType, Context context, String path, String referer) {
        return new Compress(viewType, context, path, referer);
    }

    public final int getType() {
        return type;
    }

    public final String getPath() {
        return path;
    }

    /**
     * Reads the page list; zip pages need the password first when the archive is encrypted.
     */
    public final synchronized void load() {
        // Cleared first so a reload, for example after setting a password, replaces the old pages.
        pathList.clear();
        headerMap.clear();
        try {
            if (type == TYPE_URL) {
                // The URL list is copied as it stands at load time; empty entries are skipped.
                List<String> urls = DataUrl.getInstance().urlList;
                if (urls != null) {
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            pathList.add(url);
                        }
                    }
                }
            } else if (type == TYPE_PDF) {
                if (pdfUtil == null) {
                    // Made once and kept for rendering; release closes it.
                    pdfUtil = new CompressUtilPdf(context, path);
                }
                int count = pdfUtil.getPageCount();
                for (int i = 0; i < count; i++) {
                    // Page paths count from 1 ("/x/b.pdf#1" is the first page) while renderPage
                    // gets the 0-based list index.
                    pathList.add(path + "#" + (i + 1));
                }
            } else if (type == TYPE_ZIP) {
                String zipPath = path;
                if (path.startsWith("content://")) {
                    // zip4j opens files only: a document is read from its copy in the cache
                    File copy = new File(context.getCacheDir(), "zip_" + Integer.toHexString(path.hashCode()));
                    try (InputStream input = MainUtil.getInputStream(context, path);
                         OutputStream output = new FileOutputStream(copy)) {
                        byte[] buffer = new byte[16384];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                    }
                    zipPath = copy.getPath();
                }
                zipFile = new ZipFile(zipPath);
                if (!TextUtils.isEmpty(charset)) {
                    // The charset decides how entry names are decoded.
                    zipFile.setFileNameCharset(charset);
                }
                if (!TextUtils.isEmpty(password)) {
                    zipFile.setPassword(password);
                }
                List<?> headers = zipFile.getFileHeaders();
                ArrayList<String> names = new ArrayList<>();
                if (headers != null) {
                    for (Object object : headers) {
                        FileHeader header = (FileHeader) object;
                        // Folders and non-images are skipped; gif counts as an image here, svg
                        // does not.
                        if (header == null || header.isDirectory() || !isImageFile(header.getFileName(), true, false)) {
                            continue;
                        }
                        names.add(header.getFileName());
                        headerMap.put(header.getFileName(), header);
                    }
                }
                // Sorted case-insensitively by full entry name, so pages follow name order, not
                // archive order.
                names.sort(String.CASE_INSENSITIVE_ORDER);
                for (String name : names) {
                    // The book's own path, not the cache copy, prefixes entries: "/s/b.zip" and
                    // "p/01.jpg" give "/s/b.zip!/p/01.jpg".
                    pathList.add(path + "!/" + name);
                }
            } else {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        // Sorted by name ignoring case; subfolders are not entered.
                        Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                        for (File child : files) {
                            if (child.isFile() && isImageFile(child.getName(), true, false)) {
                                pathList.add(child.getAbsolutePath());
                            }
                        }
                    }
                } else if (file.isFile() || path.startsWith("content://")) {
                    pathList.add(path);
                }
            }
        } catch (Exception e) {
            // A failure leaves the pages added before it; a zip adds its pages only after all
            // headers are read.
            e.printStackTrace();
        }
    }

    public final synchronized int getCount() {
        return pathList.size();
    }

    public final synchronized String getPath(int index) {
        if (index < 0 || index >= pathList.size()) {
            return null;
        }
        return pathList.get(index);
    }

    public final synchronized int getImageIndex(String pagePath) {
        if (TextUtils.isEmpty(pagePath)) {
            return -1;
        }
        // Linear search; -1 when absent.
        return pathList.indexOf(pagePath);
    }

    /**
     * Replaces a page path (a URL that failed gets its alternative, or "" to be skipped), only
     * while the page still holds oldPath.
     */
    public final synchronized void setPath(int index, String oldPath, String newPath) {
        if (index < 0 || index >= pathList.size() || newPath == null) {
            return;
        }
        // A null oldPath skips the check and always replaces.
        if (oldPath != null && !oldPath.equals(pathList.get(index))) {
            return;
        }
        pathList.set(index, newPath);
    }

    /**
     * Page image found by a web loader (loadType 1 or 2) for a page still being looked up.
     */
    public final synchronized void setEmgPath(int index, String pagePath) {
        if (index < 0 || TextUtils.isEmpty(pagePath)) {
            return;
        }
        // Pads with "" so pages can arrive out of order: size 2 and index 4 add three entries,
        // then the last is set.
        while (pathList.size() <= index) {
            pathList.add("");
        }
        pathList.set(index, pagePath);
    }

    public final synchronized void setItemName(int index, String pagePath, String name) {
        // Ignored once the page holds another path, so a late name cannot land on a replaced page.
        if (index < 0 || index >= pathList.size() || !pathList.get(index).equals(pagePath)) {
            return;
        }
        nameMap.put(pagePath, name);
    }

    public final CompressCache.BitmapInfo getBitmapInfo(int index) {
        String pagePath = getPath(index);
        if (TextUtils.isEmpty(pagePath)) {
            return null;
        }
        // Cached by page path, so after setPath replaces a path the old entry is no longer found.
        return CompressCache.infoCache.get(pagePath);
    }

    public static void putBitmapInfo(String pagePath, CompressCache.BitmapInfo info) {
        if (TextUtils.isEmpty(pagePath) || info == null) {
            return;
        }
        CompressCache.infoCache.put(pagePath, info);
    }

    /**
     * The list of books of this view type, for moving to the previous or next book.
     */
    public final DataList getBookData() {
        if (viewType == 1) {
            return DataAlbum.getInstance();
        } else if (viewType == 2) {
            return DataPdf.getInstance();
        } else if (viewType == 3) {
            return DataCmp.getInstance();
        }
        // View type 12 and others have no book list, so the book methods below give null, 0 or -1.
        return null;
    }

    public final List<MainItem.ChildItem> getBookList() {
        DataList data = getBookData();
        if (data == null) {
            return null;
        }
        int size = data.getSize();
        // A snapshot of the items at call time.
        List<MainItem.ChildItem> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(data.getItem(i));
        }
        return list;
    }

    public final int getBookCount() {
        DataList data = getBookData();
        return data == null ? 0 : data.getSize();
    }

    public final MainItem.ChildItem getBookItem(int index) {
        DataList data = getBookData();
        return data == null ? null : data.getItem(index);
    }

    public final int getBookIndex(String bookPath) {
        DataList data = getBookData();
        return data == null ? -1 : data.indexOf(bookPath);
    }

    /**
     * The first page as a thumbnail (list icons of albums).
     */
    public final Bitmap getBitmap() {
        if (getCount() == 0) {
            // Pages are read on first use; an empty book tries again on every call.
            load();
        }
        return getPageBitmap(0);
    }

    public final Bitmap getPageBitmap(int index) {
        if (getCount() == 0) {
            load();
        }
        // Thumbnails decode at twice MainApp.thumbSize, or 256 when that is not above 0.
        return decodePage(index, MainApp.thumbSize > 0 ? MainApp.thumbSize * 2 : 256);
    }

    public final Bitmap decodePage(int index, int maxSize) {
        String pagePath = getPath(index);
        if (TextUtils.isEmpty(pagePath)) {
            return null;
        }
        if (type == TYPE_PDF) {
            // PDF pages are rendered directly; other types read the whole page into memory and
            // decode it.
            return pdfUtil == null ? null : pdfUtil.renderPage(index, maxSize);
        }
        byte[] data = readBytes(openStream(index));
        if (data == null) {
            return null;
        }
        return decodeBytes(data, maxSize);
    }

    /**
     * The page's bytes: a file, a zip entry, a rendered PDF page (PNG) or a download.
     */
    public final InputStream openStream(int index) {
        String pagePath = getPath(index);
        if (TextUtils.isEmpty(pagePath)) {
            return null;
        }
        try {
            if (type == TYPE_PDF) {
                if (pdfUtil == null) {
                    return null;
                }
                // Rendered at MainUtil.getMaxImageSize and encoded as PNG, whose quality argument
                // has no effect since PNG is lossless.
                Bitmap bitmap = pdfUtil.renderPage(index, MainUtil.getMaxImageSize(context, true));
                if (bitmap == null) {
                    return null;
                }
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                // Only the bytes are kept, so the bitmap is recycled at once.
                bitmap.recycle();
                return new ByteArrayInputStream(output.toByteArray());
            } else if (type == TYPE_ZIP) {
                FileHeader header;
                synchronized (this) {
                    // Strips the book path and "!/" to get the entry name back.
                    header = headerMap.get(pagePath.substring(path.length() + 2));
                }
                if (header == null || zipFile == null) {
                    return null;
                }
                // zip4j streams of one archive must not be read at the same time
                synchronized (this) {
                    // The whole entry is read while the lock is held, so the returned stream no
                    // longer touches zipFile.
                    return new ByteArrayInputStream(readBytes(zipFile.getInputStream(header)));
                }
            } else if (URLUtil.isNetworkUrl(pagePath)) {
                // The book's referer goes with the request.
                HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, pagePath, referer, false);
                if (conn == null) {
                    return null;
                }
                return conn.getInputStream();
            }
            // Local files and content uris go through MainUtil.getInputStream.
            return MainUtil.getInputStream(context, pagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void release() {
        synchronized (this) {
            pathList.clear();
            headerMap.clear();
            zipFile = null;
            if (pdfUtil != null) {
                pdfUtil.close();
                pdfUtil = null;
            }
        }
        synchronized (activeList) {
            // Backwards so removing an entry does not skip the next one; dead references go too.
            for (int i = activeList.size() - 1; i >= 0; i--) {
                Compress compress = activeList.get(i).get();
                if (compress == null || compress == this) {
                    activeList.remove(i);
                }
            }
        }
    }

    /**
     * The live book that holds this page path.
     */
    public static Compress findOwner(String pagePath) {
        synchronized (activeList) {
            // Searched from the newest entry, so when two live books hold the same path the later
            // one wins; each check takes that book's lock while the list lock is held.
            for (int i = activeList.size() - 1; i >= 0; i--) {
                Compress compress = activeList.get(i).get();
                if (compress == null) {
                    activeList.remove(i);
                } else if (compress.getImageIndex(pagePath) != -1) {
                    return compress;
                }
            }
        }
        return null;
    }

    public static InputStream openPage(String pagePath) {
        Compress owner = findOwner(pagePath);
        if (owner != null) {
            return owner.openStream(owner.getImageIndex(pagePath));
        }
        if (URLUtil.isNetworkUrl(pagePath)) {
            try {
                // A path no live book holds is fetched without a referer.
                HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, pagePath, null, false);
                return conn == null ? null : conn.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return MainUtil.getInputStream(pagePath);
    }

    /**
     * The image loader's uri of a page; also fills item.path with the page path.
     */
    public static String getLoadUri(MainItem.ViewItem item) {
        if (item.compress != null) {
            // Refreshed from the book so a path changed by setPath is the one loaded.
            item.path = item.compress.getPath(item.index);
        }
        return getLoadUri(item.path, item.imageType);
    }

    public static String getLoadUri(String pagePath, int imageType) {
        return LOAD_SCHEME + imageType + "/" + pagePath;
    }

    public static InputStream openLoadUri(String uri) {
        int index = uri.indexOf('/', LOAD_SCHEME.length());
        if (index == -1) {
            return null;
        }
        // Continuing that example, the first '/' after the scheme ends "1", and "/sdcard/a.jpg" is
        // what is opened; the image type is not used.
        return openPage(uri.substring(index + 1));
    }

    /**
     * A page bitmap the image loader still holds in memory, or null.
     */
    public static Bitmap getCacheBitmap(String pagePath, int imageType, boolean fromUrl) {
        if (TextUtils.isEmpty(pagePath) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        // The memory cache keys each decoded size separately; this finds any of them for the uri,
        // and the first one not recycled is returned.
        List<Bitmap> list = MemoryCacheUtils.findCachedBitmapsForImageUri(getLoadUri(pagePath, imageType),
                ImageLoader.getInstance().getMemoryCache());
        if (list == null) {
            return null;
        }
        for (Bitmap bitmap : list) {
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Decodes a page at most maxSize on its longer side; a preview is a quarter of that.
     */
    public static Bitmap decodeBitmap(String pagePath, int maxSize, boolean preview) {
        if (TextUtils.isEmpty(pagePath)) {
            return null;
        }
        if (preview) {
            // Example: 2000 becomes 500; very small sizes stay at least 1.
            maxSize = Math.max(1, maxSize / 4);
        }
        Compress owner = findOwner(pagePath);
        // A PDF page has no file bytes, so its book renders it; other pages are read through
        // openPage.
        if (owner != null && owner.type == TYPE_PDF) {
            return owner.decodePage(owner.getImageIndex(pagePath), maxSize);
        }
        byte[] data = readBytes(openPage(pagePath));
        return data == null ? null : decodeBytes(data, maxSize);
    }

    public static Bitmap decodeBytes(byte[] data, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass reads only the size.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            if (maxSize > 0) {
                // Doubles the sample while the halved side is still at least maxSize: 4000 x 3000
                // with maxSize 1000 stops at 4, giving 1000 x 750. A maxSize of 0 or less decodes
                // at full size; unreadable data leaves the size at -1 and the final decode returns
                // null.
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
                    options.inSampleSize *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] readBytes(InputStream input) {
        if (input == null) {
            return null;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // The stream is closed here after reading to its end.
            input.close();
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int query = name.indexOf('?');
        if (query > 0 && URLUtil.isNetworkUrl(name)) {
            name = name.substring(0, query);
        }
        int index = name.lastIndexOf('.');
        // A dot before the last '/' belongs to a folder: "/dir.v2/file" has no extension.
        if (index == -1 || index < name.lastIndexOf('/')) {
            return null;
        }
        return name.substring(index + 1).toLowerCase(Locale.US);
    }

    /**
     * An image file by its extension; gif and svg count only when allowed.
     */
    public static boolean isImageFile(String name, boolean gif, boolean svg) {
        String ext = getExtension(name);
        if (ext == null) {
            return false;
        }
        // gif and svg are decided by the flags before the fixed list.
        if (ext.equals("gif")) {
            return gif;
        }
        if (ext.equals("svg")) {
            return svg;
        }
        return Arrays.asList(IMAGE_EXTS).contains(ext);
    }

    public static boolean isImageMime(String mimeType, boolean gif, boolean svg) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        String mime = mimeType.toLowerCase(Locale.US);
        if (!mime.startsWith("image/")) {
            return false;
        }
        // contains also matches types such as "image/svg+xml".
        if (mime.contains("gif")) {
            return gif;
        }
        if (mime.contains("svg")) {
            return svg;
        }
        return true;
    }

    /**
     * An svg by mime type, file name or bare extension.
     */
    public static boolean isSvg(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.toLowerCase(Locale.US);
        // Matches "SVG", "image/svg+xml" and "a.svg" alike.
        return lower.equals("svg") || lower.startsWith("image/svg") || "svg".equals(getExtension(lower));
    }

    public static boolean isCompressFile(String name) {
        String ext = getExtension(name);
        // Extensions are compared in lower case, so "A.ZIP" counts.
        return ext != null && Arrays.asList(COMPRESS_EXTS).contains(ext);
    }

    public static boolean isPdf(String name) {
        return "pdf".equals(getExtension(name));
    }
}
