/*
 * Runs a backup settings screen that exports and restores app data either through the system
 * document picker or through Google Drive after a Google sign-in. The Drive rows only work while
 * the gdriveManager field is set; applyAccount sets or clears that field from a sign-in account
 * and refreshes the account row to match. Picker and sign-in results come back through
 * onRequestResult, keyed by request codes 36 (sign-in), 18 (save directory) and 9 (backup file).
 * At most one of the list, save and load dialogs is opened at a time. When a restore is applied
 * and its dialog is dismissed, the whole process shuts down.
 */
package com.mycompany.app.setting;

import android.accounts.Account;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.mycompany.app.dialog.DialogBackupLoad;
import com.mycompany.app.dialog.DialogBackupSave;
import com.mycompany.app.dialog.DialogListGdrive;
import com.mycompany.app.dialog.DialogPrintPage;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.gdrive.DataGdrive;
import com.mycompany.app.gdrive.GdriveManager;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewSecret;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingBackup extends SettingActivity {

    public static final int defaultPosition = 0;
    /**
     * Built in onCreate with the drive.file scope and an email request; applyAccount needs the
     * account's email to build the Drive credential, and it uses the same scope.
     */
    public GoogleSignInClient signInClient;

    /**
     * Non-null only while a signed-in account produced a Drive client; rows 7 and 8 check it and
     * show need_login when it is null.
     */
    public GdriveManager gdriveManager;
    public DialogListGdrive gdriveDialog;
    public DialogBackupSave saveDialog;
    public DialogBackupLoad loadDialog;

    /**
     * Set by the load dialog's apply callback and read when that dialog is dismissed to decide
     * whether to shut down the process.
     */
    public boolean restartPending;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The three startRequest calls with null intents use the same codes (36, 18, 9) whose
        // results onRequestResult later handles.
        super.onCreate(savedInstanceState);

        // 구글 드라이브 요청
        startRequest(36, null);
        // 백업 디렉토리
        startRequest(18, null);
        // 백업 파일
        startRequest(9, null);

        // DEFAULT_SIGN_IN plus the drive.file scope limits Drive access to files this app creates
        // or opens, and the email is required later to build an Account in applyAccount.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"));
        builder.requestEmail();
        GoogleSignInOptions signInOptions = builder.build();
        signInClient = GoogleSignIn.getClient(context, signInOptions);

        initMainView(R.layout.setting_list, R.string.backup_title);
        listMode = MainApp.isDark;

        List<SettingListAdapter.SettingItem> itemList = buildSettingItems();
        LinearLayoutManager manager = layoutManager;
        // The cast holds because buildSettingItems builds its list as an ArrayList.
        listAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) itemList, false, manager, new SettingListAdapter.SettingListener() {
            @Override
            public void onSettingChanged(SettingListAdapter.ViewHolder holder, int setId, boolean value, int newValue) {
                switch (setId) {
                    // 백업 가져오기
                    case 2:
                        try {
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("dat");
                            String type = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType(type);
                            // The persistable read grant lets takeUriPermission in onRequestResult
                            // keep access to the chosen file after this activity ends.
                            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startRequest(9, intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // 백업 내보내기
                    case 3:
                        // Each dialog's dismiss listener nulls its field, so a non-null field
                        // means that dialog is still open; this check keeps a second dialog from
                        // opening over it.
                        if (isDialogShowing()) {
                            return;
                        }
                        if (saveDialog != null) {
                            saveDialog.dismiss();
                            saveDialog = null;
                        }
                        // A null manager makes this a local export; row 8 passes the Drive manager
                        // for a cloud export instead.
                        saveDialog = new DialogBackupSave(SettingBackup.this, null);
                        saveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (saveDialog != null) {
                                    saveDialog.dismiss();
                                    saveDialog = null;
                                }
                            }
                        });
                        break;
                    // 구글 계정
                    case 6:
                        // With a manager present, this row signs out. On any
                        // completion, success or failure, applyAccount(null, false) clears the
                        // Drive state without a toast.
                        if (gdriveManager != null && signInClient != null) {
                            Task<Void> signOutTask = signInClient.signOut();
                            signOutTask.addOnCompleteListener(SettingBackup.this, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    applyAccount(null, false);
                                }
                            });
                        } else {
                            // With no client nothing happens; otherwise the sign-in screen is
                            // launched and its result arrives in onRequestResult as code 36.
                            if (gdriveManager == null && signInClient != null) {
                                try {
                                    startRequest(36, signInClient.getSignInIntent());
                                } catch (ActivityNotFoundException e) {
                                    MainUtil.showToast(SettingBackup.this, R.string.apps_none);
                                } catch (Exception e) {
                                    MainUtil.showToast(SettingBackup.this, R.string.not_supported);
                                }
                            }
                        }
                        break;
                    // 구글 드라이브 가져오기
                    case 7:
                        if (gdriveManager == null) {
                            MainUtil.showToast(SettingBackup.this, R.string.need_login);
                            return;
                        }
                        if (isDialogShowing()) {
                            return;
                        }
                        dismissGdriveDialog();
                        // The picked path first closes this list dialog and only then opens the
                        // load dialog; showBackupLoad returns early while gdriveDialog is
                        // non-null, so reversing the order would stop the load dialog from
                        // opening.
                        gdriveDialog = new DialogListGdrive(SettingBackup.this, gdriveManager,
                                new DialogPrintPage.PathChangeListener() {
                                    @Override
                                    public void onNameEntered(String path) {
                                        dismissGdriveDialog();
                                        showBackupLoad(gdriveManager, path);
                                    }
                                });
                        gdriveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dismissGdriveDialog();
                            }
                        });
                        break;
                    // 구글 드라이브 내보내기
                    case 8:
                        if (gdriveManager == null) {
                            MainUtil.showToast(SettingBackup.this, R.string.need_login);
                            return;
                        }
                        if (isDialogShowing()) {
                            return;
                        }
                        if (saveDialog != null) {
                            saveDialog.dismiss();
                            saveDialog = null;
                        }
                        saveDialog = new DialogBackupSave(SettingBackup.this, gdriveManager);
                        saveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (saveDialog != null) {
                                    saveDialog.dismiss();
                                    saveDialog = null;
                                }
                            }
                        });
                        break;
                }
            }
        });
        mListView.setAdapter(listAdapter);
        finishCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clears the manager's Drive client and the shared DataGdrive file list and map, so cached
        // Drive listings do not outlive this screen.
        if (gdriveManager != null) {
            gdriveManager.fileId = null;
            gdriveManager.drive = null;

            DataGdrive dataGdrive = DataGdrive.getInstance();
            dataGdrive.fileList = null;
            dataGdrive.fileMap = null;
            gdriveManager = null;
        }
        signInClient = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Dialogs are closed only when the activity is actually finishing, so a pause for a picker
        // or the sign-in screen keeps them open.
        if (isFinishing()) {
            dismissGdriveDialog();
            if (loadDialog != null) {
                loadDialog.dismiss();
                loadDialog = null;
            }
            if (saveDialog != null) {
                saveDialog.dismiss();
                saveDialog = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloads the Drive list at the folder it was showing, for example after returning from
        // another screen.
        if (gdriveDialog != null) {
            gdriveDialog.loadPath(gdriveDialog.currentPath);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // 계정 적용
        // A null account makes applyAccount clear the Drive state with no toast.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        applyAccount(account, false);
    }

    @Override
    public final void onRequestResult(int requestCode, int resultCode, Intent data) {
        // Code 18 is handled only while the save dialog is open, because the result updates that
        // dialog's path view; any other code falls through to the checks below.
        if (saveDialog != null) {
            boolean updateDownPath = false;
            if (requestCode == 18) {
                updateDownPath = true;
                if (resultCode == Activity.RESULT_OK && data != null && saveDialog.context != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        MainUtil.showToast(saveDialog.context, R.string.invalid_path);
                    } else {
                        String mainPath = MainUri.getUriString(uri);
                        if (TextUtils.isEmpty(mainPath)) {
                            MainUtil.showToast(saveDialog.context, R.string.invalid_path);
                        } else {
                            // If the user picks the directory that is already stored, nothing is
                            // saved or redrawn, but the URI permission is still taken below.
                            if (!mainPath.equals(PrefPath.mUriDown)) {
                                PrefPath.mUriDown = mainPath;
                                PrefSet.saveString(6, saveDialog.context, "mUriDown", mainPath);
                                if (saveDialog.pathView != null) {
                                    saveDialog.pathView.setText(MainUri.getDisplayPath(saveDialog.context, PrefPath.mUriDown));
                                    // Uses the light text color in dark mode and the dark one
                                    // otherwise, replacing whatever color the view had before a
                                    // valid path was set.
                                    saveDialog.pathView.setTextColor(MainApp.isDark ? -328966 : -16777216);
                                }
                            }
                            MainUtil.takeUriPermission(saveDialog.context, uri);
                        }
                    }
                }
            }
            if (updateDownPath) {
                return;
            }
        }
        if (requestCode == 36) {
            // getResult throws when the sign-in task failed, so the catch passes a null account. A
            // toast appears only if the screen still returned RESULT_OK; a user cancel passes
            // false and shows nothing.
            boolean success = resultCode == Activity.RESULT_OK;
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult();
                applyAccount(account, success);
            } catch (Exception e) {
                applyAccount(null, success);
            }
        } else if (requestCode == 9) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri == null) {
                    MainUtil.showToast(this, R.string.invalid_file);
                    return;
                }

                // The URI's string form is passed on as the path; showBackupLoad receives this
                // string, not a filesystem path.
                String path = uri.toString();
                if (TextUtils.isEmpty(path)) {
                    MainUtil.showToast(this, R.string.invalid_file);
                    return;
                }

                // Only files whose extension comes back as "dat" are accepted: "backup.dat"
                // passes, while "backup.zip" shows invalid_file and stops here.
                String idx = MainUtil.getFileExtension(MainUri.getFileName(context, path));
                if (!"dat".equals(idx)) {
                    MainUtil.showToast(this, R.string.invalid_file);
                    return;
                }
                MainUtil.takeUriPermission(context, uri);
                // A null manager tells the load dialog that the file is local and not on Drive.
                showBackupLoad(null, path);
            }
        }
    }

    /**
     * A non-null account with an email yields a Drive client and a new manager, and results
     * becomes true. A null account, or one without an email, clears any existing manager and the
     * DataGdrive cache, and shows a fail toast only when login is true.
     */
    public final void applyAccount(GoogleSignInAccount account, boolean login) {
        boolean results = false;
        if (account != null) {
            // This local manager shadows the field until it is stored at the end of the block, so
            // a failed build never replaces a working manager with an empty one.
            GdriveManager gdriveManager = new GdriveManager();
            String email = account.getEmail();
            Account googleAccount;
            if (email == null) {
                googleAccount = null;
            } else {
                googleAccount = new Account(email, "com.google");
            }
            Drive driver;
            if (googleAccount == null) {
                driver = null;
            } else {
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
                        Collections.singleton("https://www.googleapis.com/auth/drive.file"))
                        .setBackOff(new ExponentialBackOff());
                credential.setSelectedAccount(googleAccount);
                driver = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                        .setApplicationName("Soul").build();
            }
            if (driver == null) {
                // This branch runs only for an account without an email; it resets the unused
                // local manager and empties the shared Drive cache.
                gdriveManager.fileId = null;
                gdriveManager.drive = null;

                DataGdrive dataGdrive = DataGdrive.getInstance();
                dataGdrive.fileList = null;
                dataGdrive.fileMap = null;
            } else {
                gdriveManager.fileId = null;
                gdriveManager.drive = driver;
                results = true;
            }

            if (results) {
                this.gdriveManager = gdriveManager;
            }
        }

        if (!results) {
            // Here gdriveManager is the field again, because the local variable is out of scope.
            // Nulling it makes rows 7 and 8 show need_login and makes row 6 start a fresh sign-in.
            if (gdriveManager != null) {
                gdriveManager.fileId = null;
                gdriveManager.drive = null;

                DataGdrive dataGdrive = DataGdrive.getInstance();
                dataGdrive.fileList = null;
                dataGdrive.fileMap = null;
                gdriveManager = null;
            }
            // Example: onStart passes false, so an absent saved account clears state silently; a
            // returned sign-in with RESULT_OK but no usable account passes true and shows
            // R.string.fail.
            if (login) {
                MainUtil.showToast(this, R.string.fail);
            }
        }

        if (listAdapter != null) {
            // Builds an item with the boolean constructor, like the account row in
            // buildSettingItems, so the account row shows the current signed-in state.
            listAdapter.updateItem(new SettingListAdapter.SettingItem(results));
        }
    }

    public final void dismissGdriveDialog() {
        if (gdriveDialog != null) {
            gdriveDialog.dismiss();
            // Nulling the field here also lets isDialogShowing report false straight away; calling
            // this again from the dialog's own dismiss listener does nothing because the field is
            // then null.
            gdriveDialog = null;
        }
    }

    /**
     * Relies on every dialog field being nulled when its dialog closes; any field left set would
     * block the other rows from opening a dialog.
     */
    public final boolean isDialogShowing() {
        if (gdriveDialog != null) {
            return true;
        }
        if (loadDialog != null) {
            return true;
        }
        if (saveDialog != null) {
            return true;
        }
        return false;
    }

    public final void showBackupLoad(GdriveManager gdriveManager, String mainPath) {
        // Callers must close any list dialog first, or this returns without opening anything.
        if (isDialogShowing()) {
            return;
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }

        // Reset for each new load dialog, so an apply from an earlier dialog cannot trigger a
        // shutdown when this one closes.
        restartPending = false;
        loadDialog = new DialogBackupLoad(this, mainPath, gdriveManager,
                new DialogSetFull.DialogApplyListener() {
                    @Override
                    public void onApply() {
                        restartPending = true;
                    }
                });
        loadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The field is cleared before restartPending is read, so a dismissal without apply
                // simply returns to an idle screen.
                if (loadDialog != null) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }

                if (!restartPending) {
                    return;
                }
                // Shutdown order: reach the ":secret" process, release TTS, stop sync, then
                // ActivityCompat.finishAffinity and System.exit(0), all off the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        if (MainConst.isApi28OrNewer) {
                            try {
                                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                if (manager != null) {
                                    // getRunningAppProcesses can return null, which the check
                                    // below handles; the loop stops at the first process with the
                                    // matching name, so the activity starts at most once.
                                    List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
                                    if (processList != null) {
                                        for (ActivityManager.RunningAppProcessInfo process : processList) {
                                            if ("com.mycompany.app.soulbrowser:secret".equals(process.processName)) {
                                                Intent intent = new Intent(context, WebViewSecret.class);
                                                intent.putExtra("EXTRA_START", 4);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // TTS is stopped only when its mode is on, and the app object may be
                        // missing, which is checked before use.
                        if (PrefTts.mTtsMode) {
                            MainApp mainApp = MainApp.getApp(getApplicationContext());
                            if (mainApp != null) {
                                mainApp.stopTts();
                            }
                        }
                        if (PrefSync.secretMode) {
                            MainUtil.stopSyncService(context);
                        }
                        try {
                            // System.exit(0) ends the whole process, not only this activity. If
                            // ActivityCompat.finishAffinity throws, the exit is skipped.
                            ActivityCompat.finishAffinity(SettingBackup.this);
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }

    // 설정 목록 생성
    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        // The storage and cloud icons follow the dark or light theme read when the list is built.
        int iconStorage;
        int iconCloud;
        if (MainApp.isDark) {
            iconStorage = R.drawable.outline_sd_card_dark_24;
            iconCloud = R.drawable.outline_drive_dark_24;
        } else {
            iconStorage = R.drawable.outline_sd_card_black_24;
            iconCloud = R.drawable.outline_drive_black_24;
        }

        List<SettingListAdapter.SettingItem> itemList = new ArrayList<>();
        // Rows with ids 2, 3, 7 and 8 are the ones onSettingChanged handles; other ids fall
        // through its switch without action.
        itemList.add(new SettingListAdapter.SettingItem(0, true));
        // 내부 저장소
        itemList.add(new SettingListAdapter.SettingItem(1, R.string.storage, null, iconStorage, false));
        // 백업 가져오기
        itemList.add(new SettingListAdapter.SettingItem(2, R.string.backup_import, 0, 0, 1));
        // 백업 내보내기
        itemList.add(new SettingListAdapter.SettingItem(3, R.string.backup_export, 0, 0, 2));

        // 클라우드
        itemList.add(new SettingListAdapter.SettingItem(4, false));
        // 구글 드라이브
        itemList.add(new SettingListAdapter.SettingItem(5, 0, "Google Drive", iconCloud, false));
        // 계정
        itemList.add(new SettingListAdapter.SettingItem(false));
        // 백업 가져오기
        itemList.add(new SettingListAdapter.SettingItem(7, R.string.backup_import, 0, 0, 1));
        // 백업 내보내기
        itemList.add(new SettingListAdapter.SettingItem(8, R.string.backup_export, 0, 0, 2));
        // This last item, id 9, is not handled by onSettingChanged, so tapping it does nothing.
        itemList.add(new SettingListAdapter.SettingItem(9, false));
        return itemList;
    }
}
