/*
 * Keeps one shared, duplicate-free list of URL strings in entries, next to the item and key lists
 * inherited from DataBookList. addEntry creates the list on first use, and removeEntry and
 * hasEntry compare the string as given. hasEntryForPath first turns the URL into a key with
 * MainUtil.getUrlKey and looks that key up. hasEntryForPathOrAlt also tries a second string that
 * the caller supplies. Every method catches exceptions, prints the stack trace, and then does
 * nothing or returns false.
 */
package com.mycompany.app.data.book;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;

public class DataBookAds extends DataBookList {

    public static DataBookAds _instance;
    /**
     * Stays null until the first non-empty addEntry, and every reader treats null the same as an
     * empty list.
     */
    public List<String> entries;

    /**
     * Builds the instance on the first call. The second null check, made inside the class lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static DataBookAds getInstance() {
        if (_instance == null) {
            synchronized (DataBookAds.class) {
                if (_instance == null) {
                    _instance = new DataBookAds();
                }
            }
        }
        return _instance;
    }

    /**
     * An empty string, or one already stored, leaves the list unchanged, so each string is stored
     * at most once.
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

    /**
     * The converted key is checked first. If that key is empty the method returns false without
     * looking at alt; alt is consulted only when the key is non-empty and absent.
     */
    public final boolean hasEntryForPathOrAlt(String url, String alt) {
        try {
            if (entries == null || entries.isEmpty()) return false;
            String path = MainUtil.getUrlKey(url);
            if (TextUtils.isEmpty(path)) return false;
            if (entries.contains(path)) return true;
            if (TextUtils.isEmpty(alt)) return false;
            return entries.contains(alt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
