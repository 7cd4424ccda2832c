/*
 * Keeps one shared list of URL strings in entries beside the inherited item lists, and adds
 * duplicate-free entries on demand. Lookups either match the exact string or convert the URL with
 * MainUtil.getUrlKey. hasEntryOrConverted adds a second lookup with MainUtil.getAltUrlKey, which
 * it derives from that key. Exceptions inside any method are printed, and the method then reports
 * false or leaves the list unchanged.
 */
package com.mycompany.app.data.book;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;

public class DataBookLink extends DataBookList {

    public static DataBookLink _instance;
    public List<String> entries;

    /**
     * Returns the single instance and creates it on the first call; the check repeated under the
     * class lock stops concurrent first calls from building two.
     */
    public static DataBookLink getInstance() {
        if (_instance == null) {
            synchronized (DataBookLink.class) {
                if (_instance == null) {
                    _instance = new DataBookLink();
                }
            }
        }
        return _instance;
    }

    /**
     * Skips empty strings and strings already stored, so each entry appears once.
     */
    public final void addEntry(String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            if (entries == null) {
                entries = new ArrayList<>();
            } else if (entries.contains(url)) {
                return;
            }
            entries.add(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes two lookups. The first uses the key from MainUtil.getUrlKey. Only if that key is
     * absent does it try the string that MainUtil.getAltUrlKey derives from the key, with false as
     * its second argument. Either lookup ends with false when its string is empty.
     */
    public final boolean hasEntryOrConverted(String url) {
        try {
            if (entries == null || entries.isEmpty()) return false;
            String path = MainUtil.getUrlKey(url);
            if (TextUtils.isEmpty(path)) return false;
            if (entries.contains(path)) return true;
            String conv = MainUtil.getAltUrlKey(path, false);
            if (TextUtils.isEmpty(conv)) return false;
            return entries.contains(conv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A single remove is enough because addEntry never stores the same string twice.
     */
    public final void removeEntry(String url) {
        try {
            if (entries == null || entries.isEmpty()) return;
            if (TextUtils.isEmpty(url)) return;
            entries.remove(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean hasEntry(String url) {
        try {
            if (entries == null || entries.isEmpty()) return false;
            if (TextUtils.isEmpty(url)) return false;
            return entries.contains(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean hasEntryForPath(String url) {
        try {
            if (entries == null || entries.isEmpty()) return false;
            String path = MainUtil.getUrlKey(url);
            if (TextUtils.isEmpty(path)) return false;
            return entries.contains(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
