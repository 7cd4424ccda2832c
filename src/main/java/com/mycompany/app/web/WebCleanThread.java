/*
 * Runs on its own thread to prepare a WebClean. While PrefPdf.mFilterInit is set, it first records
 * the default and locale-specific filter lists and saves them to preferences. It then rebuilds the
 * block map from the block table, grouping entries per path, hands it over through clean.blockMap
 * and calls updateBlock. Last, it reads the enabled filter paths and passes each through
 * DialogSetFilter.getFixUrl, reports any rewritten ones to updateFilter, and loads every resulting
 * URL with WebClean.loadFilter.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookBlock;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.dialog.DialogSetFilter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Background pass that seeds the filter lists on first run, loads the block table into the
 * WebClean, then loads every filter whose _use is 1 (used).
 */
class WebCleanThread extends Thread {
    /**
     * The target whose blockMap this thread replaces and whose filters it loads.
     */
    public final WebClean clean;
    /**
     * Used for every database and preference access; the seeding branch is skipped when it is
     * null.
     */
    public final Context context;

    public WebCleanThread(WebClean web, Context context) {
        this.clean = web;
        this.context = context;
    }

    @Override
    public final void run() {
        // 초기화
        if (PrefPdf.mFilterInit) {
            boolean extraFilter = clean.mExtraFilter;
            if (PrefPdf.mFilterInit && context != null) {
                // filterAdd starts from list 0 and collects what is later saved as mFilterAdd4.
                StringBuilder filterAdd = DbBookFilter.appendFilter(context, null, 0);
                String baseUrl = DialogSetFilter.getAdguardUrl(1);
                StringBuilder adguardAdd;
                if (TextUtils.isEmpty(baseUrl)) {
                    adguardAdd = null;
                } else {
                    // The base Adguard list 1 is stored only when its URL is non-empty, and its
                    // index then starts the adguardAdd record.
                    DbBookFilter.insertItem(context, baseUrl, DialogSetFilter.adguardList[1][0]);
                    adguardAdd = new StringBuilder();
                    adguardAdd.append(1);
                }
                // With extra filters on, lists 44 and 43 are appended and no language list is
                // chosen; otherwise the locale decides.
                if (extraFilter) {
                    // The inner call appends 44 first, and 43 is then appended to that result.
                    filterAdd = DbBookFilter.appendFilter(context, DbBookFilter.appendFilter(context, filterAdd, 44), 43);
                } else {
                    // 언어별 필터
                    int index = -1;
                    // Only the listed languages get a list, with Spanish and Portuguese sharing
                    // 15; for any other language, or no locale, index stays -1.
                    Locale locale = MainUtil.getLocale();
                    if (locale != null) {
                        String language = locale.getLanguage();
                        if (!TextUtils.isEmpty(language)) {
                            language = language.toLowerCase(Locale.US);
                            if ("zh".equals(language)) {
                                index = 9;
                            } else if ("nl".equals(language)) {
                                index = 10;
                            } else if ("fr".equals(language)) {
                                index = 11;
                            } else if ("de".equals(language)) {
                                index = 12;
                            } else if ("ja".equals(language)) {
                                index = 13;
                            } else if ("ru".equals(language)) {
                                index = 14;
                            } else if ("es".equals(language) || "pt".equals(language)) {
                                index = 15;
                            } else if ("tr".equals(language)) {
                                index = 16;
                            }
                        }
                    }
                    String langUrl = DialogSetFilter.getAdguardUrl(index);
                    if (!TextUtils.isEmpty(langUrl)) {
                        DbBookFilter.insertItem(context, langUrl, DialogSetFilter.adguardList[index][0]);
                        if (adguardAdd == null) {
                            adguardAdd = new StringBuilder();
                        } else {
                            // Indexes are joined with "/", so a German locale with both URLs
                            // present yields "1/12", and with only the language URL just "12".
                            adguardAdd.append("/");
                        }
                        adguardAdd.append(index);
                    }
                }
                PrefCore core = PrefPdf.getInstance(context, false);
                // The init flag is cleared in memory and in preferences so the seeding runs only
                // once; mFilterTime and mFilterDay keep existing values, and only zero ones get
                // the current time and 7.
                PrefPdf.mFilterInit = false;
                core.putBoolean("mFilterInit", false);
                if (PrefPdf.mFilterTime == 0L) {
                    PrefPdf.mFilterTime = System.currentTimeMillis();
                    core.putLong(PrefPdf.mFilterTime, "mFilterTime");
                }
                if (PrefPdf.mFilterDay == 0) {
                    PrefPdf.mFilterDay = 7;
                    core.putInt(7, "mFilterDay");
                }
                core.requestSave();
                if (filterAdd != null) {
                    String value = filterAdd.toString();
                    // Each string is written only when it differs from the stored value, which
                    // avoids needless preference writes.
                    if (!MainUtil.isEqualText(PrefAlbum.mFilterAdd4, value)) {
                        PrefAlbum.mFilterAdd4 = value;
                        PrefSet.saveString(0, context, "mFilterAdd4", value);
                    }
                }
                if (adguardAdd != null) {
                    String value = adguardAdd.toString();
                    if (!MainUtil.isEqualText(PrefAlbum.mAdguardAdd2, value)) {
                        PrefAlbum.mAdguardAdd2 = value;
                        PrefSet.saveString(0, context, "mAdguardAdd2", value);
                    }
                }
            }
        }
        // 기존 정보 로드
        Map<String, List<String>> blockMap = null;
        String[] columns = {"_path", "_image"};
        Cursor cursor = null;
        String seq = null;
        List<String> listTemp = null;
        try {
            // Sorting by _path puts equal paths next to each other, which the grouping loop
            // depends on: rows (a,x), (a,y), (b,z) become {a:[x,y], b:[z]}, while unsorted rows
            // would let a later run of a path replace its earlier list in the HashMap.
            cursor = DbUtil.query(DbBookBlock.getInstance(context).getWritableDatabase(), "DbBookBlock_table", columns,
                    null, null, "_path ASC");
            if (cursor != null && cursor.moveToFirst()) {
                int q_path = cursor.getColumnIndex("_path");
                int q_block = cursor.getColumnIndex("_image");
                do {
                    String path = cursor.getString(q_path);
                    if (TextUtils.isEmpty(path)) {
                        // In a do-while, continue jumps to the moveToNext condition, so rows with
                        // an empty path or block are skipped without ending the loop.
                        continue;
                    }
                    String block = cursor.getString(q_block);
                    if (TextUtils.isEmpty(block)) {
                        continue;
                    }
                    // 같음
                    if (MainUtil.isEqualText(path, seq)) {
                        if (listTemp == null) {
                            listTemp = new ArrayList<>();
                        }
                        listTemp.add(block);
                        continue;
                    }
                    // 다름
                    if (!TextUtils.isEmpty(seq) && listTemp != null && !listTemp.isEmpty()) {
                        if (blockMap == null) {
                            blockMap = new HashMap<>();
                        }
                        blockMap.put(seq, listTemp);
                    }
                    seq = path;
                    listTemp = null;
                    if (listTemp == null) {
                        listTemp = new ArrayList<>();
                    }
                    listTemp.add(block);
                } while (cursor.moveToNext());
                // 마지막 데이터 처리
                if (!TextUtils.isEmpty(seq) && listTemp != null && !listTemp.isEmpty()) {
                    if (blockMap == null) {
                        blockMap = new HashMap<>();
                    }
                    blockMap.put(seq, listTemp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 커서 종료
        if (cursor != null) {
            cursor.close();
        }
        // The map replaces the clean's block table even when it is null, and updateBlock is called
        // after it is in place.
        clean.blockMap = blockMap;
        clean.updateBlock(context, false, true);

        // 기존 정보 로드
        HashMap<String, String> filterMap = null;
        String[] filterColumns = {"_path"};
        String selection = "_use=?";
        // Only rows whose _use column is 1 (used) are loaded.
        String[] selectionArgs = {"1"};
        Cursor filterCursor = null;
        List<String> pathList = null;
        try {
            filterCursor = DbUtil.query(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table", filterColumns,
                    selection, selectionArgs, null);
            if (filterCursor != null && filterCursor.moveToFirst()) {
                int q_path = filterCursor.getColumnIndex("_path");
                do {
                    String path = filterCursor.getString(q_path);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // getFixUrl maps a stored path to a replacement URL; an empty answer keeps the
                    // stored path, while a non-empty one is loaded and also recorded from old to
                    // new in filterMap.
                    String fixPath = DialogSetFilter.getFixUrl(path);
                    if (TextUtils.isEmpty(fixPath)) {
                        fixPath = path;
                    } else {
                        if (filterMap == null) {
                            filterMap = new HashMap<>();
                        }
                        filterMap.put(path, fixPath);
                    }
                    if (pathList == null) {
                        pathList = new ArrayList<>();
                    }
                    pathList.add(fixPath);
                } while (filterCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 커서 종료
        if (filterCursor != null) {
            filterCursor.close();
        }
        // filter 업데이트
        if (filterMap != null) {
            // updateFilter receives only the rewritten paths, and is called only when at least one
            // exists.
            DialogSetFilter.updateFilter(context, filterMap);
        }
        // 필터 경로 처리
        if (pathList != null && !pathList.isEmpty()) {
            // Each enabled URL is loaded in query order together with the path
            // MainUtil.getFilterPath derives for it; nothing is loaded when no enabled rows were
            // read.
            for (String url : pathList) {
                WebClean.loadFilter(context, url, MainUtil.getFilterPath(context, url));
            }
        }
    }
}
