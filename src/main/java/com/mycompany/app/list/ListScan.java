/*
 * Adds new documents from one folder tree, chosen by type, to the matching data store on a
 * background task. The owner builds a ListScan, and a ScanTask holding it weakly lists the tree
 * root's direct children through the documents provider. It filters them by file type and non-zero
 * size, skips those already stored, and adds the rest as UriItem entries to DataAlbum, DataPdf or
 * DataCmp. When the task ends it clears scanTask and tells the listener whether the scan finished
 * or was cancelled.
 */
package com.mycompany.app.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.data.DataCmp;
import com.mycompany.app.data.DataPdf;
import com.mycompany.app.data.DataUtil;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.pref.PrefPath;

import java.lang.ref.WeakReference;

public class ListScan {
    public final Context context;
    /**
     * 1, 2 and 3 pick the album, pdf and cmp path and store; any other value makes the scan return
     * without work.
     */
    public final int type;
    /**
     * When true, files of types 1, 2 and 3 all pass the filter; otherwise only files whose type
     * equals type pass.
     */
    public final boolean scanAll;
    public final ListScan.ListScanListener listener;
    /**
     * Running task; the task clears it itself when it finishes or is cancelled.
     */
    public ListScan.ScanTask scanTask;

    public ListScan(Context context, int type, boolean scanAll, ListScan.ListScanListener listener) {
        this.context = context;
        this.type = type;
        this.scanAll = scanAll;
        this.listener = listener;
    }

    public interface ListScanListener {
        void onScanFinished();

        void onScanCancelled();
    }

    public static class ScanTask extends MyAsyncTask {
        /**
         * Weak so a pending task does not keep the scan, and its context, reachable; every
         * callback returns quietly once it is gone.
         */
        public final WeakReference<ListScan> scanRef;
        /**
         * Set first in doInBackground; lets onCancelled tell a task that did work from one
         * cancelled before running.
         */
        public boolean started;

        public ScanTask(ListScan scan) {
            this.scanRef = new WeakReference<>(scan);
        }

        @Override
        public final void doInBackground() {
            this.started = true;
            if (this.scanRef == null) {
                return;
            }
            ListScan scan = this.scanRef.get();
            if (scan == null) {
                return;
            }
            Context context = scan.context;
            // Checked before the provider query so a task cancelled early does no I/O.
            if (this.cancelled) {
                return;
            }
            int type = scan.type;
            String treePath;
            if (type == 1) {
                treePath = PrefPath.albumPath;
            } else if (type == 2) {
                treePath = PrefPath.pdfPath;
            } else if (type == 3) {
                treePath = PrefPath.cmpPath;
            } else {
                treePath = null;
            }
            // Covers both an unset preference and a type outside 1 to 3.
            if (TextUtils.isEmpty(treePath)) {
                return;
            }
            Cursor cursor = null;
            try {
                // Only the tree root's direct children are listed; subfolders are not walked.
                Uri treeUri = Uri.parse(treePath);
                Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri));
                // These are the DocumentsContract.Document column names written as literals.
                String[] projection = {"document_id", "_display_name", "last_modified", "_size"};
                cursor = context.getContentResolver().query(childrenUri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex("document_id");
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    int modifiedIndex = cursor.getColumnIndex("last_modified");
                    int sizeIndex = cursor.getColumnIndex("_size");
                    // Exact match against the downloads provider's root tree URI; only that tree
                    // gets the per-document existence check below.
                    boolean isDownloads = treePath.equals("content://com.android.providers.downloads.documents/tree/downloads/document/downloads");
                    // Store sizes are read once before the loop and bound the duplicate lookups;
                    // items added during this scan do not raise them.
                    int albumSize = DataAlbum.getInstance().getSize();
                    int pdfSize = DataPdf.getInstance().getSize();
                    int cmpSize = DataCmp.getInstance().getSize();
                    String treeName = null;
                    // counts of documents already stored, so lookups stop once all stored ones were seen
                    int albumFound = 0;
                    int pdfFound = 0;
                    int cmpFound = 0;
                    // The tree's display name is looked up at most once, and only when some
                    // document is actually added.
                    boolean nameLoaded = false;
                    do {
                        // Cancellation is checked per row; break still reaches the cursor close
                        // after the loop.
                        if (this.cancelled) {
                            break;
                        }
                        String name = cursor.getString(nameIndex);
                        if (!TextUtils.isEmpty(name)) {
                            int fileType = DataUtil.getFileType(name);
                            // With scanAll an album tree, for example, accepts a file of type 2 as
                            // well as type 1; without it a file passes only if its type equals the
                            // scan's type.
                            if (scan.scanAll ? fileType == 1 || fileType == 2 || fileType == 3 : fileType == type) {
                                long size = cursor.getLong(sizeIndex);
                                if (size != 0L) {
                                    Uri docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                                            cursor.getString(idIndex));
                                    if (docUri != null) {
                                        String docPath = docUri.toString();
                                        if (!TextUtils.isEmpty(docPath)) {
                                            // In a do-while, continue jumps to
                                            // cursor.moveToNext(), so a stored document is skipped
                                            // without stopping the scan.
                                            if (type == 1) {
                                                // Example: DataAlbum holds 5 items and the tree has
                                                // 8 matching documents, 5 of them stored; once
                                                // albumFound reaches 5, the remaining 3 skip hasItem
                                                // and are added directly.
                                                if (albumFound < albumSize && DataAlbum.getInstance().hasItem(docPath)) {
                                                    albumFound++;
                                                    continue;
                                                }
                                            } else if (type == 2) {
                                                if (pdfFound < pdfSize && DataPdf.getInstance().hasItem(docPath)) {
                                                    pdfFound++;
                                                    continue;
                                                }
                                            } else if (type == 3 && (cmpFound < cmpSize && DataCmp.getInstance().hasItem(docPath))) {
                                                cmpFound++;
                                                continue;
                                            }
                                            // in the downloads tree each document is checked through DocumentFile first
                                            if (isDownloads) {
                                                boolean valid;
                                                // Any failure of the existence check counts as a
                                                // missing document and skips it.
                                                try {
                                                    valid = DocumentFile.fromSingleUri(context, docUri).exists();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    valid = false;
                                                }
                                                if (!valid) {
                                                    continue;
                                                }
                                            }
                                            if (!nameLoaded) {
                                                treeName = MainUri.getDisplayPath(context, treePath);
                                                nameLoaded = true;
                                            }
                                            // The item keeps the file's own type, while the target
                                            // store below is picked by the scan's type.
                                            MainUri.UriItem item = new MainUri.UriItem();
                                            item.type = fileType;
                                            item.dir = treePath;
                                            item.dirName = treeName;
                                            item.path = docPath;
                                            item.name = name;
                                            item.time = cursor.getLong(modifiedIndex);
                                            item.size = size;
                                            if (type == 1) {
                                                DataAlbum.getInstance().addItem(item);
                                            } else if (type == 2) {
                                                DataPdf.getInstance().addItem(item);
                                            } else if (type == 3) {
                                                DataCmp.getInstance().addItem(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure anywhere in the query or loop, such as a malformed tree URI, ends the
                // scan; items already added stay in the store.
                e.printStackTrace();
            }
            // Closed outside the try so the cursor is released after a break, an exception or a
            // normal finish.
            if (cursor != null) {
                cursor.close();
            }
        }

        @Override
        public final void onCancelled() {
            if (this.scanRef == null) {
                return;
            }
            ListScan scan = this.scanRef.get();
            if (scan == null) {
                return;
            }
            // Cleared first so the owner's scanTask no longer points at this task when the
            // listener runs.
            scan.scanTask = null;
            // A task cancelled before doInBackground began clears the reference silently, with no
            // listener call.
            if (this.started) {
                if (scan.listener != null) {
                    scan.listener.onScanCancelled();
                }
            }
        }

        @Override
        public final void onPostExecute() {
            if (this.scanRef == null) {
                return;
            }
            ListScan scan = this.scanRef.get();
            if (scan == null) {
                return;
            }
            scan.scanTask = null;
            if (scan.listener != null) {
                scan.listener.onScanFinished();
            }
        }
    }
}
