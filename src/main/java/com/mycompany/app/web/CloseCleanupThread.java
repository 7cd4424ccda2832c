package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookIcon;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;

import java.io.File;

// 종료: 백그라운드 정리 쓰레드
class CloseCleanupThread extends Thread {
    private final WebViewActivity activity;

    /**
     * 종료: 백그라운드 정리 쓰레드
     * <p>
     * run
     */
    CloseCleanupThread(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.activity;
        if (PrefSync.secretMode) {
            MainUtil.clearCache(activity.appContext);
        }

        WebClean.getInstance().flush();

        if (activity.payHelper != null) {
            activity.payHelper.destroy();
            activity.payHelper = null;
        }

        // 최근기록 삭제
        if ((PrefWeb.mExitDelete2 & 2) == 2) {
            // Clear-flag bit 2 wipes all recent entries. Otherwise the list is trimmed, but only
            // when recentLimit is positive.
            DbBookRecent.deleteAll(activity.appContext);
        }
        // 최근기록 수 제한
        else if (PrefZtwo.recentLimit > 0) {
            // The trim with false always runs. The trim with true runs in addition only when
            // recentAll is set.
            DbBookRecent.trim(activity.appContext, false);
            if (PrefZtwo.recentAll) {
                DbBookRecent.trim(activity.appContext, true);
            }
        }

        // 기록 정리
        boolean isSaveHistory;
        // History is wiped when bit 4 is set, as DialogSetPrivacy saves it. isSaveHistory is true
        // only when bit 4 is clear, and it later decides how icons are cleaned.
        if ((PrefWeb.mExitDelete2 & 4) == 4) {
            DbBookHistory.deleteAll(activity.appContext);
            isSaveHistory = false;
        } else {
            DbBookHistory.deleteOld(activity.appContext);
            isSaveHistory = true;
        }

        // 캐시 삭제
        if ((PrefWeb.mExitDelete2 & 16) == 16) {
            MainUtil.clearCache(activity.appContext);
        }
        // 쿠키 삭제
        if ((PrefWeb.mExitDelete2 & 8) == 8) {
            MainUtil.clearCookies(activity.appContext);
        }

        boolean exitTab = (PrefWeb.mExitDelete2 & 32) == 32;
        // Tabs are also treated as paused without bit 64 on API 28 or newer when sync lock is
        // enabled and the secret is not locked.
        boolean pauseTab = (PrefWeb.mExitDelete2 & 64) == 64
                || (MainConst.isApi28OrNewer && PrefSync.secretMode && !PrefSecret.isLocked);

        // 로컬 / 싱크 모두 삭제
        if (exitTab && pauseTab) {
            // With both flags set, local and sync tabs go and both counters drop to zero. With one
            // flag, only its own side is cleared.
            DbBookTab.deleteAll(activity.appContext);
            PrefSync.normalIndex = 0;
            PrefSync.secretIndex = 0;
        }
        // 로컬 모두 삭제
        else if (exitTab) {
            DbBookTab.deleteTabs(activity.appContext, false);
            PrefSync.normalIndex = 0;
        }
        // 싱크 모두 삭제
        else if (pauseTab) {
            DbBookTab.deleteTabs(activity.appContext, true);
            PrefSync.secretIndex = 0;
        }
        // Sync prefs are saved on every path, so any counter reset above is persisted.
        PrefSync.save(activity.appContext, true);

        // 마지막 quick 상태 저장
        if (PrefSecret.mLastQuick != activity.quickMode) {
            PrefSecret.mLastQuick = activity.quickMode;
            PrefSet.saveBoolean(9, activity.appContext, "mLastQuick", activity.quickMode);
        }

        // 아이콘 정리
        if (!isSaveHistory && exitTab && pauseTab) {
            // Icons are wiped outright only when history is wiped and both tab flags are set. Every
            // other case keeps the newest 500.
            DbBookIcon.deleteAll(activity.appContext);
        } else {
            // 최근 500개보다 오래된 아이콘 삭제
            Context context = activity.appContext;
            if (context != null) {
                String[] columns = {"_time"};
                Cursor cursor = null;
                long time;
                try {
                    cursor = DbUtil.query(DbBookIcon.getInstance(context).getWritableDatabase(),
                            "DbBookIcon_table", columns, null, null, "_time DESC");
                    // The cursor is sorted newest first, so row 499 is the 500th newest. With 620
                    // rows, the 120 older than its _time are deleted, and rows sharing that exact
                    // time survive. With 500 or fewer rows, time stays 0 and nothing is deleted.
                    if (cursor != null && cursor.getCount() > 500 && cursor.moveToPosition(499)) {
                        time = cursor.getLong(cursor.getColumnIndex("_time"));
                    } else {
                        time = 0L;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    time = 0L;
                }
                // The cursor is closed after the try, so it is released on the exception path too.
                if (cursor != null) {
                    cursor.close();
                }
                if (time > 0L) {
                    String[] args = {Long.toString(time)};
                    DbUtil.delete(DbBookIcon.getInstance(context).getWritableDatabase(),
                            "DbBookIcon_table", "_time<?", args);
                }
            }
        }

        // 웹 아카이브 캐시 정리
        if (activity.appContext != null) {
            try {
                MainUtil.deleteDir(new File(activity.appContext.getFilesDir(), ".page").getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 캐시 초기화
        MainUtil.cachedDir = null;

        // 음성 출력 중단
        final MainApp mainApp = MainApp.getApp(activity.getApplicationContext());
        if (PrefTts.mTtsMode && mainApp != null) {
            mainApp.stopTts();
        }

        // 종료 상태
        if (mainApp == null || !mainApp.isBound) {
            // exitPending is set only when the app is missing or no longer running.
            activity.exitPending = true;
        }
        // finishCleanup runs last, after every cleanup step above has finished on this thread.
        WebViewActivity.finishCleanup(activity);
    }
}
