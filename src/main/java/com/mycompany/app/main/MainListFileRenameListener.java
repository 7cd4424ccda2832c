/*
 * Applies a finished rename. It leaves select mode and find mode and marks renameHandled. For type
 * 29 it moves the stored download filter to the new type, updates the title and seeks to searchId;
 * for other types it pushes the new path to listTask.
 */
package com.mycompany.app.main;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogFileRename;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSet;

import java.util.ArrayList;
import java.util.List;

class MainListFileRenameListener implements DialogFileRename.FileRenameListener {
    public final MainListView listView;
    public MainListFileRenameListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onRename(int type, String newPath, long searchId) {
        listView.setSelectMode(-1, false, false, true);
        listView.renameHandled = true;
        if (listView.inFindMode) {
            listView.exitFindMode(true, false);
        }
        if (listView.listType == 29) {
            if (listView.titleText == null) {
                return;
            }
            // Unknown types fall back to the first entry
            int filterText = MainConst.fileTypeTitleIds[0];
            // A stored filter of 0 forces type 0. A filter equal to type keeps it unchanged.
            if (PrefList.mBookDownType != 0) {
                if (PrefList.mBookDownType != type) {
                    filterText = 0;
                    int len = MainConst.fileTypeValues.length;
                    // The loop does not break, so the last match wins. If the stored filter is 2
                    // and type 5 sits at index 3 of fileTypeValues, the title becomes
                    // fileTypeTitleIds[3]; with no match the title stays 0 and the code below
                    // resets it.
                    for (int i = 0; i < len; ++i) {
                        if (MainConst.fileTypeValues[i] == type) {
                            filterText = MainConst.fileTypeTitleIds[i];
                        }
                    }
                    if (filterText <= 0) {
                        filterText = MainConst.fileTypeTitleIds[0];
                        type = 0;
                    }
                }
            } else {
                type = 0;
            }
            // The preference and title change only when the resolved type differs from the stored
            // one, but the seek always runs.
            if (PrefList.mBookDownType != type) {
                PrefList.mBookDownType = type;
                PrefSet.saveInt(listView.context, 4,
                        type, "mBookDownType");
                listView.titleText.setText(filterText);
            }
            listView.seekList(searchId, true);
        }
        else {
            ArrayList<String> pathList = null;
            // An empty newPath gives a null list, so hasSearchText ends up false.
            if (!TextUtils.isEmpty(newPath)) {
                pathList = new ArrayList<>();
                pathList.add(newPath);
            }
            if (listView.listTask != null) {
                listView.hasSearchText = pathList != null && !pathList.isEmpty();
                listView.listTask.onResult(false, pathList);
            }
        }
    }
}
