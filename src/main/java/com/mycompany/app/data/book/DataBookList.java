/*
 * Keeps child items in two parallel lists, items and keys, where the key at an index belongs to
 * the item at the same index. addItem, putItem and updateItem derive each key from the item id and
 * negate it for type 8. removeItem and getItem then find the index through keys, so both lists
 * must always change together. clear drops both lists. saveToSearch and useSearchLists hand the
 * list references to and from the shared DataBookSearch holder.
 */
package com.mycompany.app.data.book;

import android.text.TextUtils;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBookList {

    /**
     * Parallel to keys. Both lists stay null until the first addItem, and they are shared by
     * reference with DataBookSearch, not copied.
     */
    public List<MainItem.ChildItem> items;
    public List<Long> keys;

    public final void addItem(MainItem.ChildItem item) {
        if (item == null || item.id <= 0) return;
        long key = item.id;
        // items of type 8 are keyed by their negated id
        if (item.type == 8) key = -key;

        if (items == null) items = new ArrayList<>();
        // A repeated key is ignored. For example, id 5 with type 8 (key -5) and id 5 with type 3
        // (key 5) can both be stored, but a second type-8 item with id 5 is dropped.
        if (keys == null) {
            keys = new ArrayList<>();
        } else if (keys.contains(key)) {
            return;
        }
        items.add(item);
        keys.add(key);
    }

    public final void removeItem(long id) {
        // Negative ids pass this check, so a type-8 item stored under key -5 is removed by passing
        // -5.
        if (id == 0) return;
        if (keys == null || keys.isEmpty()) return;

        int index = keys.indexOf(id);
        if (index < 0) return;
        if (items != null && index < items.size()) {
            items.remove(index);
        }
        if (keys != null && index < keys.size()) {
            keys.remove(index);
        }
    }

    public final MainItem.ChildItem getItem(long id) {
        // Only positive ids are looked up, so this method does not return items stored under a
        // negated key.
        if (id <= 0) return null;
        if (keys == null || keys.isEmpty()) return null;

        int index = keys.indexOf(id);
        if (index < 0) return null;
        if (items != null && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public final void putItem(MainItem.ChildItem item) {
        if (item == null || item.id <= 0) return;
        if (items == null || items.isEmpty() || keys == null || keys.isEmpty()) {
            addItem(item);
            return;
        }

        long key = item.id;
        if (item.type == 8) key = -key;
        int index = keys.indexOf(key);
        // If no key matches, the item is appended. Otherwise it replaces the item at the matching
        // index, and the key at that index stays the same.
        if (index < 0 || index >= items.size()) {
            addItem(item);
            return;
        }
        items.set(index, item);
    }

    public final void updateItem(long id, int type, String path, String name) {
        if (id <= 0 || TextUtils.isEmpty(path)) return;
        if (items == null || items.isEmpty()) return;
        if (keys == null || keys.isEmpty()) return;

        // The key is rebuilt from the new type, so only an item whose stored key used the same
        // type is found. For example, id 5 with type 8 looks for -5.
        long key = id;
        if (type == 8) key = -key;
        int index = keys.indexOf(key);
        if (index < 0 || index >= items.size()) return;
        MainItem.ChildItem item = items.get(index);
        item.type = type;
        item.path = path;
        if (type == 8) {
            item.name = MainUtil.getFileTitle(name);
            item.displayUrl = MainUtil.getDisplayUrl(path, false);
        } else {
            item.name = name;
        }
    }

    public final void clear() {
        items = null;
        keys = null;
    }

    public final void removeUserFilterItem() {
        if (TextUtils.isEmpty("sb_user_filter_path")) return;
        if (items == null) return;
        for (MainItem.ChildItem item : items) {
            if (item == null || !"sb_user_filter_path".equals(item.path)) {
                continue;
            }
            removeItem(item.id);
            // Stops after the first match, because removeItem changes items while this loop is
            // iterating over it.
            break;
        }
    }

    public final void saveToSearch() {
        DataBookSearch.getInstance().items = items;
        DataBookSearch.getInstance().keys = keys;
    }

    /**
     * With save true, the lists parked by saveToSearch become this object's lists again. With
     * false, they are discarded and this object's lists become null. Either way the holder's
     * references are cleared afterwards.
     */
    public final void useSearchLists(boolean save) {
        if (save) {
            items = DataBookSearch.getInstance().items;
            keys = DataBookSearch.getInstance().keys;
        } else {
            items = null;
            keys = null;
        }
        DataBookSearch.getInstance().items = null;
        DataBookSearch.getInstance().keys = null;
    }
}
