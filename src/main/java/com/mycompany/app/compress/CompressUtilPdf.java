/*
 * Wraps a PdfRenderer opened from a file path or a content uri, and reopens it when a render
 * fails. All rendering and closing go through synchronized methods, so only one page of a renderer
 * is open at any time.
 */
package com.mycompany.app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * Renders PDF pages (android.graphics.pdf.PdfRenderer, one page open at a time). loadError is set
 * while the last render failed; loadRetry after the renderer had to be reopened for it.
 */
public class CompressUtilPdf {
    /**
     * These flags are static, so every instance shares them and they reflect whichever render ran
     * last.
     */
    public static boolean loadError;
    public static boolean loadRetry;

    public final Context context;
    public final String path;
    public ParcelFileDescriptor fileDescriptor;
    public PdfRenderer renderer;

    public CompressUtilPdf(Context context, String path) {
        this.context = context;
        this.path = path;
        // The file is opened at once; if opening fails, renderer stays null and getPageCount
        // returns 0.
        open();
    }

    public final void open() {
        try {
            if (path.startsWith("content://")) {
                fileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            } else {
                fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            }
            renderer = new PdfRenderer(fileDescriptor);
        } catch (Throwable e) {
            e.printStackTrace();
            // Releases a descriptor that was opened before the PdfRenderer failed, leaving both
            // fields null.
            close();
        }
    }

    public final synchronized int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /**
     * The longer side of the result is at most maxSize; pages are drawn on white.
     */
    public final synchronized Bitmap renderPage(int index, int maxSize) {
        if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = render(index, maxSize);
            loadError = false;
        } catch (Throwable e) {
            e.printStackTrace();
            loadError = true;
            close();
            open();
            if (renderer != null) {
                loadRetry = true;
            }
        }
        return bitmap;
    }

    private Bitmap render(int index, int maxSize) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int width = page.getWidth();
            int height = page.getHeight();
            if (maxSize > 0 && width > 0 && height > 0) {
                // Scales so the longer side equals maxSize, enlarging as well as shrinking: a
                // 612x792 page with maxSize 1000 gives a scale of about 1.263, so the bitmap is
                // 773x1000.
                float scale = (float) maxSize / Math.max(width, height);
                width = Math.max(1, Math.round(width * scale));
                height = Math.max(1, Math.round(height * scale));
            }
            // With maxSize 0 the page's own size is used; the max guards against a zero dimension.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            // The page is closed in finally so that a failed render does not leave it open and
            // block the next openPage.
            page.close();
        }
    }

    public final synchronized void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The fields are cleared even when close throws, so a later open starts from nothing.
        renderer = null;
        try {
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fileDescriptor = null;
    }
}
