package com.mycompany.app.gdrive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Drive ids of the paths listed so far ("/" is the root folder), shared by the Drive screens.
 */
public class DataGdrive {

    public static DataGdrive instance;

    public List<GdriveManager.ServerFile> fileList;
    public HashMap<String, String> fileMap;

    public static DataGdrive getInstance() {
        if (instance == null) {
            synchronized (DataGdrive.class) {
                if (instance == null) {
                    instance = new DataGdrive();
                }
            }
        }
        return instance;
    }

    public synchronized void putId(String path, String id) {
        if (path == null || id == null) {
            return;
        }
        if (fileMap == null) {
            fileMap = new HashMap<>();
        }
        fileMap.put(path, id);
    }

    public synchronized String getId(String path) {
        if (path == null || fileMap == null) {
            return null;
        }
        return fileMap.get(path);
    }

    public synchronized void removeId(String path) {
        if (path == null || fileMap == null) {
            return;
        }
        fileMap.remove(path);
        // the ids of what a removed folder held went with it
        Iterator<String> iterator = fileMap.keySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().startsWith(path + "/")) {
                iterator.remove();
            }
        }
    }
}
