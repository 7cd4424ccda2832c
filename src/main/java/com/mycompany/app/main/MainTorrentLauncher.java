/*
 * Receives an intent carrying a link, optionally completes the app's resource loading on a worker
 * thread, then on the main thread shows a download dialog for that link with the BitTorrent MIME
 * type. The dialog's listener can start the download through the app object, open the link in
 * another app, or switch to a second dialog for naming the download. Both dialogs are kept in
 * fields so lifecycle callbacks and dismiss listeners can close them. The activity finishes when
 * the download dialog closes with no naming dialog open, or when the naming dialog closes.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

public class MainTorrentLauncher extends MainActivity {

    /**
     * Passed to DialogSetDown as its sixth argument when the naming dialog is built.
     */
    public static final int DEFAULT_VALUE = 0;

    // 공통 변수
    public Context context;
    /**
     * Created on the main looper in handleIntent. The worker thread reads it to post dialog
     * creation back to the UI thread, and onDestroy clears it so a late worker skips posting.
     */
    public Handler handler;
    /**
     * Data URI of the most recently handled intent. It is cleared on destroy, so a pending post
     * then shows no dialog.
     */
    public Uri uri;
    /**
     * A non-null value in either dialog field stops a newly posted runnable from opening another
     * dialog.
     */
    public DialogDownUrl downUrlDialog;
    public DialogSetDown setDownDialog;
// end 공통 변수

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent drives the whole flow. A new intent sent to the running activity
        // takes the same path through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dialog cleanup and the static reset run only when the activity is finishing, not on a
        // plain pause such as moving to the background.
        if (isFinishing()) {
            dismissDownUrlDialog();
            // 다운로드 이름 설정 다이얼로그
            if (setDownDialog != null) {
                setDownDialog.dismiss();
                setDownDialog = null;
            }
            // 정적 참조 해제
            MainUtil.currentActivity = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Repeats the pause cleanup for a destroy that did not pass through the finishing branch.
        // Each field is nulled after dismissal, so a second pass does nothing.
        dismissDownUrlDialog();
        // 다운로드 이름 설정 다이얼로그
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
        }
        // With these cleared, a still-running worker returns on the null handler, and an already
        // posted runnable skips the null uri.
        context = null;
        handler = null;
        uri = null;
    }

    /**
     * 다운로드 URL 창을 닫는다.
     */
    public final void dismissDownUrlDialog() {
        // Null-guarded and resets the field, so any callback or lifecycle step can call it
        // repeatedly.
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
        }
    }

    // 인텐트 처리
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The application context is kept for resource loading and the ad check made inside the
        // posted runnable.
        context = getApplicationContext();
        uri = intent.getData();
        // An intent without data has nothing to download: a toast reports the invalid path and the
        // activity closes.
        if (uri == null) {
            MainUtil.showToast(this, R.string.invalid_path);
            finish();
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        // 초기화 실행
        final MainTorrentLauncher launcher = this;
        // Loading runs on a plain thread, and all dialog work is posted back to the main looper,
        // where dialogs must be created.
        new Thread() {
            @Override
            public void run() {
                // The app's start-up load, when it was left to the first activity (secret mode on
                // API 28+), runs on this worker thread before the dialog is posted.
                if (MainConst.isApi28OrNewer && PrefSync.useSecretPrefs && PrefSync.secretMode && !MainApp.resLoaded) {
                    MainApp.loadResources(launcher.context, launcher.getResources());
                }
                // Reads the field when the thread runs rather than when it was created, so a
                // handler cleared by onDestroy stops the post.
                Handler handler = launcher.handler;
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If either dialog is already showing, for example when a second intent
                        // arrives during the first dialog, the new link is ignored.
                        if (launcher.downUrlDialog != null || launcher.setDownDialog != null) {
                            return;
                        }
                        launcher.dismissDownUrlDialog();
                        if (launcher.uri != null) {
                            String fileUrl = launcher.uri.toString();
                            String mimeType = "application/x-bittorrent";
                            // The dialog's header flag is true only when the app allows ads for
                            // this context.
                            boolean header = MainApp.canShowAds(launcher.context) && launcher.context != null;
                            // The many null, zero and false arguments leave optional details
                            // unset. Only the URL, the MIME type and the header flag carry values.
                            launcher.downUrlDialog = new DialogDownUrl(launcher, fileUrl, null, null,
                                    null, mimeType, 0L, 0, 0, null, null, false, header,
                                    new DialogDownUrl.DownUrlListener() {
                                        @Override
                                        public WebNestView getWebView() {
                                            return null;
                                        }

                                        @Override
                                        public void onDownUrl(String url, MainUri.UriItem uriItem, int headerSize, boolean isPrivate, String downName, String mimeType) {
                                            // 다운로드
                                            MainApp mainApp = MainApp.getApp(getApplicationContext());
                                            if (mainApp != null) {
                                                // Starts the download with the chosen item and
                                                // private flag. The header size, download name and
                                                // MIME type received here are not forwarded.
                                                mainApp.startDown(url, null, uriItem, isPrivate);
                                            } else {
                                                MainUtil.showToast(launcher, R.string.down_fail);
                                            }
                                            // Closing the download dialog lets its dismiss
                                            // listener run; with no naming dialog open, that
                                            // listener finishes the activity.
                                            dismissDownUrlDialog();
                                        }

                                        @Override
                                        public void onDownShare(String url, String mimeType) {
                                        }

                                        @Override
                                        public void onDownOther(String url, String mimeType) {
                                            // Hands the link to an external app chosen by MIME
                                            // type, then closes the dialog, which ends the
                                            // activity the same way.
                                            MainUtil.openWithApp(launcher, url, mimeType);
                                            dismissDownUrlDialog();
                                        }

                                        @Override
                                        public void onDownSetting(final String fileName, String mimeType, String referer) {
                                            if (setDownDialog != null) {
                                                dismissDownUrlDialog();
                                                return;
                                            }
                                            if (setDownDialog != null) {
                                                setDownDialog.dismiss();
                                                setDownDialog = null;
                                            }
                                            final String oldName = fileName;
                                            final String oldMime = mimeType;
                                            final String oldRef = referer;
                                            boolean isDark = MainUtil.isDarkTheme(launcher);
                                            // The naming dialog is assigned before the download
                                            // dialog is dismissed below. That dismiss listener
                                            // then sees it as non-null and leaves the activity
                                            // running.
                                            setDownDialog = new DialogSetDown(launcher, oldName,
                                                    oldRef, isDark, false, DEFAULT_VALUE,
                                                    new DialogSetDown.SetDownListener() {
                                                        @Override
                                                        public void onSetDown(String itemPath, String newName, String newExt) {
                                                            // Starts the download with the user's new name and
                                                            // extension, passing along the original name, MIME
                                                            // type and referer.
                                                            MainUtil.startDownload(launcher, newName, newExt, oldName,
                                                                    null, oldMime, oldRef);
                                                        }
                                                    });
                                            // Closing the naming dialog, whether after a download
                                            // or by cancelling, finishes the activity.
                                            setDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    if (setDownDialog != null) {
                                                        setDownDialog.dismiss();
                                                        setDownDialog = null;
                                                    }
                                                    launcher.finish();
                                                }
                                            });
                                            dismissDownUrlDialog();
                                        }

                                        @Override
                                        public void onDownClick(String path, String url, String mimeType, boolean isLocal) {

                                        }
                                    });
                            // When the naming dialog has taken over, finishing is skipped here and
                            // left to that dialog's own dismiss listener.
                            launcher.downUrlDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dismissDownUrlDialog();
                                    if (launcher.setDownDialog == null) {
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }.start();

    }
}
