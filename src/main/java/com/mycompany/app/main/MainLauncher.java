/*
 * Opens content handed over in an intent's EXTRA_NOTI and EXTRA_TYPE extras. Each new or
 * re-delivered intent stores both extras, and a background thread optionally loads resources, then
 * posts back to a main-looper handler. There the extras are consumed: an empty EXTRA_NOTI shows a
 * toast and finishes, and a successful MainUtil.openFile also finishes. Otherwise a DialogOpenType
 * is created, and its dismissal finishes the activity. onDestroy clears the handler so a late
 * thread posts nothing, and onPause dismisses any open dialog.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mycompany.app.dialog.DialogOpenType;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

public class MainLauncher extends MainActivity {

    public Handler handler;

    public String notiExtra;
    public String typeExtra;
    public DialogOpenType openDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the handler cleared, a background thread still running from handleIntent returns at
        // its null check instead of posting to a destroyed activity.
        handler = null;
        notiExtra = null;
        typeExtra = null;
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (openDialog != null) {
            // Dismissing fires the dismiss listener set in handleIntent, which finishes the
            // activity.
            openDialog.dismiss();
            openDialog = null;
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        notiExtra = intent.getStringExtra("EXTRA_NOTI");
        typeExtra = intent.getStringExtra("EXTRA_TYPE");

        handler = new Handler(Looper.getMainLooper());
        final MainLauncher launcher = this;
        new Thread() {
            public void run() {
                // Resource loading runs off the main thread and only when the API is 28 or newer,
                // secret prefs and secret mode are both on, and resources are not yet loaded.
                if (MainConst.isApi28OrNewer && PrefSync.useSecretPrefs && PrefSync.secretMode && !MainApp.resLoaded) {
                    MainApp.loadResources(getApplicationContext(), getResources());
                }
                // Read after loading, so a destroy that happens during the load stops the post.
                Handler thisActivity = launcher.handler;
                if (thisActivity == null) {
                    return;
                }
                thisActivity.post(new Runnable() {
                    public void run() {
                        final MainLauncher activity = launcher;
                        String noti = activity.notiExtra;
                        String type = activity.typeExtra;
                        // The extras are cleared once read, so each stored pair is acted on by a
                        // single posted run.
                        activity.notiExtra = null;
                        activity.typeExtra = null;

                        if (TextUtils.isEmpty(noti)) {
                            MainUtil.showToast(launcher, R.string.not_supported);
                            activity.finish();
                            return;
                        } else if (MainUtil.openFile(launcher, noti, type, false, false)) {
                            activity.finish();
                            return;
                        } else if (activity.openDialog == null) {
                            if (activity.openDialog != null) {
                                activity.openDialog.dismiss();
                                activity.openDialog = null;
                            }
                            activity.openDialog = new DialogOpenType(activity, noti, false);
                            activity.openDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public void onDismiss(DialogInterface dialog) {
                                    if (activity.openDialog != null) {
                                        activity.openDialog.dismiss();
                                        activity.openDialog = null;
                                    }
                                    activity.finish();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }
}
