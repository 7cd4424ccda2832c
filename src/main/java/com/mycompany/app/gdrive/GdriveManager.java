/*
 * Resolves a slash-separated folder path to a Drive folder id by walking it one name at a time
 * from the root, and deletes items by path. Each resolved prefix is cached in the DataGdrive
 * singleton under its cumulative path, so later calls skip the Drive query for folders already
 * known. deleteFile relies only on that cache, so a path can be deleted only once its id has been
 * stored there. Every Drive call blocks on the network through execute.
 */
package com.mycompany.app.gdrive;

import android.text.TextUtils;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.Collections;
import java.util.List;

/**
 * The signed-in account's Drive service. Paths are "/"-separated folder names from the Drive
 * root; their ids are kept in DataGdrive.
 */
public class GdriveManager {

    /**
     * Drive MIME type that marks a folder; it filters the lookup query and is set on folders
     * created here.
     */
    public static final String FOLDER_TYPE = "application/vnd.google-apps.folder";

    /**
     * Stays null until set from outside; while it is, getFolderId returns null and deleteFile
     * returns false.
     */
    public Drive drive;
    /**
     * The id of the last folder found by getFolderId.
     */
    public String fileId;

    /**
     * One item of a Drive folder listing.
     */
    public static class ServerFile {
        public boolean isDir;
        public String id;
        public String name;
        public long size;
        public long time;
    }

    /**
     * The id of the folder at path, found folder by folder from the root. A missing folder is
     * created when create is set, otherwise null is returned.
     */
    public final String getFolderId(String path, boolean create) {
        if (drive == null) {
            return null;
        }
        DataGdrive data = DataGdrive.getInstance();
        // Starts at Drive's root alias, which is returned unchanged for a null or empty path or
        // one made only of slashes.
        String folderId = "root";
        String current = "";
        if (!TextUtils.isEmpty(path)) {
            for (String name : path.split("/")) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // The cache key is rebuilt from the non-empty names only, so "a//b/" and "/a/b"
                // both look up "/a" and then "/a/b".
                current = current + "/" + name;
                String id = data.getId(current);
                if (TextUtils.isEmpty(id)) {
                    try {
                        // Single quotes in the name are escaped so the name stays inside the
                        // quoted literal of the query.
                        FileList result = drive.files().list()
                                .setQ("'" + folderId + "' in parents and name = '" + name.replace("'", "\\'")
                                        + "' and mimeType = '" + FOLDER_TYPE + "' and trashed = false")
                                .setFields("files(id, name)")
                                .execute();
                        List<File> files = result.getFiles();
                        if (files != null && !files.isEmpty()) {
                            // If several folders of that name share the parent, the first one
                            // listed is used.
                            id = files.get(0).getId();
                        } else if (create) {
                            File meta = new File();
                            meta.setName(name);
                            meta.setMimeType(FOLDER_TYPE);
                            meta.setParents(Collections.singletonList(folderId));
                            id = drive.files().create(meta).setFields("id").execute().getId();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        id = null;
                    }
                    // A failed query or create, or a missing folder when create is false, stops
                    // the walk with null; fileId keeps its previous value and ids already cached
                    // for earlier names stay.
                    if (TextUtils.isEmpty(id)) {
                        return null;
                    }
                    data.putId(current, id);
                }
                // The found id becomes the parent searched for the next name.
                folderId = id;
            }
        }
        fileId = folderId;
        return folderId;
    }

    /**
     * Deletes the listed file or folder at path.
     */
    public final boolean deleteFile(String path) {
        DataGdrive data = DataGdrive.getInstance();
        // Only ids already in the cache can be deleted; an unknown path returns false without
        // contacting Drive.
        String id = data.getId(path);
        if (drive == null || TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            drive.files().delete(id).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The cache entry is dropped only after Drive confirms the delete, so a failed delete
        // leaves it in place.
        data.removeId(path);
        return true;
    }
}
