package com.mycompany.app.main;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

/**
 * Folders inside a folder picked from the document tree.
 */
public class MainUriDoc {
    /**
     * The document URI of the folder name inside parent: the one that is there, else a new one.
     * Null when neither can be had.
     */
    public static String makeDir(Context context, String parent, String name) {
        if (context == null || TextUtils.isEmpty(parent) || TextUtils.isEmpty(name)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri parentUri = Uri.parse(parent);
        Cursor cursor = null;
        try {
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(parentUri,
                    DocumentsContract.getDocumentId(parentUri));
            cursor = resolver.query(childrenUri, new String[]{
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (name.equals(cursor.getString(1))
                            && DocumentsContract.Document.MIME_TYPE_DIR.equals(cursor.getString(2))) {
                        return DocumentsContract.buildDocumentUriUsingTree(parentUri, cursor.getString(0)).toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            Uri dirUri = DocumentsContract.createDocument(resolver, parentUri,
                    DocumentsContract.Document.MIME_TYPE_DIR, name);
            return dirUri == null ? null : dirUri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
