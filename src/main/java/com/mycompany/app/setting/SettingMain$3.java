/*
 * Routes a tap on a row of the main settings list to the matching screen or action. The adapter
 * reports an item number, an isKey flag and a sub-index. This listener first hides the find bar's
 * keyboard, then switches on the item. It either builds an Intent for a settings screen or runs a
 * store, share or mail action through SettingMain and MainUtil. When isKey is set, most screens
 * receive EXTRA_NOTI true and EXTRA_INDEX set to subIndex, and many also get the host's extraPath.
 * The security, secret and password rows may send the user through a lock screen first, based on
 * PrefSecret and PrefSync state.
 */
package com.mycompany.app.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

/**
 * Listener handed to SettingListAdapter; it keeps the owning SettingMain so it can read its
 * context, find field and extraPath and launch activities through it.
 */
class SettingMain$3 implements SettingListAdapter.SettingListener {

    public final SettingMain main;

    public SettingMain$3(SettingMain settingMain) {
        this.main = settingMain;
    }

    /**
     * The destination depends only on item; holder is not used. Example: item 8 with isKey true
     * and subIndex 3 opens SettingDown with EXTRA_NOTI true, EXTRA_INDEX 3 and EXTRA_PATH. An item
     * with no case, such as 0, 5, 10, 16, 23, 29 or 33, only hides the keyboard.
     */
    @Override
    // com.mycompany.app.setting.SettingListAdapter.SettingListener
    public final void onSettingChanged(SettingListAdapter.ViewHolder holder, final int item, final boolean isKey, final int subIndex) {
        // Closes the soft keyboard left open by the find field before another screen is shown;
        // skipped when findEdit is null.
        if (this.main.findEdit != null) {
            try {
                ((InputMethodManager) this.main.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(this.main.findEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                // A failure while hiding the keyboard is only printed, so navigation still goes
                // ahead.
                e.printStackTrace();
            }
        }
        int key = item;
        // Item 1 is handled by the else branch at the end; every other value goes through the
        // switch below.
        if (key != 1) {
            // Only cases 3 and 25 use this shared variable; the other cases declare their own
            // intents.
            Intent intent = null;
            switch (key) {
                case 2:
                    Intent advIntent = new Intent(this.main.context, SettingAdvanced.class);
                    if (isKey) {
                        advIntent.putExtra("EXTRA_NOTI", true);
                        advIntent.putExtra("EXTRA_INDEX", subIndex);
                    }
                    // extraPath is passed on unchanged, so the sub-screen gets the same value the
                    // main screen holds.
                    advIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(advIntent);

                    break;
                case 3:
                    intent = new Intent(this.main.context, SettingSite.class);
                    if (isKey) {
                        intent.putExtra("EXTRA_NOTI", true);
                        intent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    intent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(intent);
                    break;
                case 4:
                    // The backup, storage, tab, TTS and cast screens get the key extras but no
                    // EXTRA_PATH.
                    Intent backupIntent = new Intent(this.main.context, SettingBackup.class);
                    if (isKey) {
                        backupIntent.putExtra("EXTRA_NOTI", true);
                        backupIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    this.main.startActivity(backupIntent);
                    break;
                // The pay and clean screens are started through the host's startRequest with
                // request code 32 rather than through startActivity.
                case 6:
                    Intent payIntent = new Intent(this.main.context, SettingPay.class);
                    if (isKey) {
                        payIntent.putExtra("EXTRA_NOTI", true);
                        payIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    payIntent.putExtra( "EXTRA_PATH", this.main.extraPath);
                    this.main.startRequest(32, payIntent);
                    break;
                case 7:
                    Intent cleanIntent = new Intent(this.main.context, SettingClean.class);
                    if (isKey) {
                        cleanIntent.putExtra("EXTRA_NOTI", true);
                        cleanIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    cleanIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startRequest(32, cleanIntent);
                    break;
                case 8:
                    Intent downIntent = new Intent(this.main.context, SettingDown.class);
                    if (isKey) {
                        downIntent.putExtra("EXTRA_NOTI", true);
                        downIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    downIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(downIntent);
                    break;
                case 9:
                    Intent storageIntent = new Intent(this.main.context, SettingStorage.class);
                    if (isKey) {
                        storageIntent.putExtra("EXTRA_NOTI", true);
                        storageIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    this.main.startActivity(storageIntent);
                    break;
                // The layout and menu screens get no extras at all, even when isKey is set.
                case 11:
                    Intent layoutIntent = new Intent(this.main.context, SettingLayout.class);

                    this.main.startActivity(layoutIntent);
                    break;
                case 12:
                    Intent menuIntent = new Intent(this.main.context, SettingMenu.class);

                    this.main.startActivity(menuIntent);
                    break;
                case 13:
                    Intent tabIntent = new Intent(this.main.context, SettingTab.class);
                    if (isKey) {
                        tabIntent.putExtra("EXTRA_NOTI", true);
                        tabIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    this.main.startActivity(tabIntent);
                    break;
                case 14:
                    Intent gestureIntent = new Intent(this.main.context, SettingGesture.class);
                    if (isKey) {
                        gestureIntent.putExtra("EXTRA_NOTI", true);
                        gestureIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    gestureIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(gestureIntent);
                    break;
                case 15:
                    Intent wholeIntent = new Intent(this.main.context, SettingCustom.class);
                    if (isKey) {
                        wholeIntent.putExtra("EXTRA_NOTI", true);
                        wholeIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    wholeIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(wholeIntent);
                    break;
                case 17:
                    Intent dispIntent = new Intent(this.main.context, SettingDisplay.class);
                    if (isKey) {
                        dispIntent.putExtra("EXTRA_NOTI", true);
                        dispIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    dispIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(dispIntent);
                    break;
                case 18:
                    Intent webIntent = new Intent(this.main.context, SettingWeb.class);
                    if (isKey) {
                        webIntent.putExtra("EXTRA_NOTI", true);
                        webIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    webIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(webIntent);
                    break;
                case 19:
                    Intent mediaIntent = new Intent(this.main.context, SettingMedia.class);
                    if (isKey) {
                        mediaIntent.putExtra("EXTRA_NOTI", true);
                        mediaIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    mediaIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(mediaIntent);
                    break;
                case 20:
                    Intent transIntent = new Intent(this.main.context, SettingTrans.class);
                    if (isKey) {
                        transIntent.putExtra("EXTRA_NOTI", true);
                        transIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    transIntent.putExtra("EXTRA_PATH", this.main.extraPath);
                    this.main.startActivity(transIntent);
                    break;
                case 21:
                    Intent ttsIntent = new Intent(this.main.context, SettingTts.class);
                    if (isKey) {
                        ttsIntent.putExtra("EXTRA_NOTI", true);
                        ttsIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    this.main.startActivity(ttsIntent);
                    break;
                case 22:
                    Intent castIntent = new Intent(this.main.context, SettingCast.class);
                    if (isKey) {
                        castIntent.putExtra("EXTRA_NOTI", true);
                        castIntent.putExtra("EXTRA_INDEX", subIndex);
                    }

                    this.main.startActivity(castIntent);
                    break;
                // Items above 22 fall into nested switches. Items 24 to 28 open screens, some of
                // them behind a lock check, and 30, 31, 32 and 34 run the store, share, mail and
                // info actions.
                default:
                    // set when a secret lock is configured and not yet passed
                    boolean needUnlock = false;
                    switch (key) {
                        case 24:
                            // The lock counts only when a secure type is set (typeSecure non-zero)
                            // and lockEnabled is true, and an active PrefSync.secretMode skips it.
                            // Example: typeSecure 1, lockEnabled true and secretMode false give
                            // needUnlock true, so the lock screen opens with request code 4. With
                            // secretMode true, SettingSecure opens directly.
                            if (PrefSecret.typeSecure != 0 ? PrefSecret.lockEnabled : false) {
                                if (!PrefSync.secretMode) {
                                    needUnlock = true;
                                } else {
                                    needUnlock = false;
                                }
                            }
                            if (needUnlock) {
                                Intent lockIntent = MainUtil.getLockIntent(this.main.context, PrefSecret.typeSecure);
                                // EXTRA_TYPE 2 is set on each lock intent built here, for items
                                // 24, 25 and 26 alike.
                                lockIntent.putExtra("EXTRA_TYPE", 2);
                                // Each locked row uses its own request code: 4 here, 5 for item 25
                                // and 2 for item 26.
                                this.main.startRequest(4, lockIntent);
                                break;
                            } else {
                                Intent secureIntent = new Intent(this.main.context, SettingSecure.class);
                                if (isKey) {
                                    secureIntent.putExtra("EXTRA_NOTI", true);
                                    secureIntent.putExtra("EXTRA_INDEX", subIndex);
                                }

                                this.main.startActivity(secureIntent);
                                break;
                            }
                        case 25:
                            // Same lock test as item 24. needUnlock starts false on every call, so
                            // only this case's result decides the branch.
                            if (PrefSecret.typeSecure != 0 ? PrefSecret.lockEnabled : false) {
                                if (!PrefSync.secretMode) {
                                    needUnlock = true;
                                } else {
                                    needUnlock = false;
                                }
                            }
                            if (needUnlock) {
                                intent = MainUtil.getLockIntent(this.main.context, PrefSecret.typeSecure);
                                intent.putExtra( "EXTRA_TYPE", 2);
                                this.main.startRequest(5, intent);
                                break;
                            } else {
                                Intent secretIntent = new Intent(this.main.context, SettingSecret.class);

                                if (isKey) {
                                    secretIntent.putExtra("EXTRA_NOTI", true);
                                    secretIntent.putExtra("EXTRA_INDEX", subIndex);
                                }

                                // The secret screen, like the privacy screen at item 27, is
                                // started through startRequest with request code 1 instead of
                                // startActivity.
                                this.main.startRequest(1, secretIntent);
                                break;
                            }
                        case 26:
                            // The password row locks on PrefSecret.typePassword alone, with no
                            // lockEnabled or secretMode check, so any non-zero type sends the user
                            // to the lock screen first.
                            if (PrefSecret.typePassword != 0) {
                                Intent passLockIntent = MainUtil.getLockIntent(this.main.context, PrefSecret.typePassword);
                                // EXTRA_PASS 1 appears only on this lock intent, in addition to
                                // EXTRA_TYPE 2.
                                passLockIntent.putExtra("EXTRA_PASS", 1);
                                passLockIntent.putExtra("EXTRA_TYPE", 2);
                                this.main.startRequest(2, passLockIntent);
                                break;
                            } else {
                                // Reached only when typePassword is 0; the password screen then
                                // opens with the key extras but no EXTRA_PATH.
                                Intent passIntent = new Intent(this.main.context, SettingPassword.class);

                                if (isKey) {
                                    passIntent.putExtra("EXTRA_NOTI", true);
                                    passIntent.putExtra("EXTRA_INDEX", subIndex);
                                }

                                this.main.startActivity(passIntent);
                                break;
                            }
                        case 27:
                            Intent privacyIntent = new Intent(this.main.context, SettingPrivacy.class);
                            if (isKey) {
                                privacyIntent.putExtra("EXTRA_NOTI", true);
                                privacyIntent.putExtra("EXTRA_INDEX", subIndex);
                            }

                            this.main.startRequest(1, privacyIntent);
                            break;
                        case 28:
                            Intent vpnIntent = new Intent(this.main.context, SettingVpn.class);
                            if (isKey) {
                                vpnIntent.putExtra("EXTRA_NOTI", true);
                                vpnIntent.putExtra("EXTRA_INDEX", subIndex);
                            }

                            this.main.startActivity(vpnIntent);
                            break;
                        default:
                            switch (key) {
                                case 30:
                                    // Passes the app's own package name to MainUtil.openMarket,
                                    // which carries out the launch.
                                    MainUtil.openMarket(this.main, "com.mycompany.app.soulbrowser");
                                    break;
                                case 32:
                                    try {
                                        // ACTION_SENDTO with a bare mailto: Uri limits the
                                        // handlers to mail apps; the recipient, subject and body
                                        // are added as extras.
                                        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                                        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                        mailIntent.putExtra(Intent.EXTRA_SUBJECT, this.main.getString(R.string.feedback));
                                        // The body text comes from MainUtil.getReportInfo, built
                                        // from the context and extraPath.
                                        mailIntent.putExtra(Intent.EXTRA_TEXT, MainUtil.getReportInfo(this.main.context, this.main.extraPath));
                                        this.main.startActivity(mailIntent);
                                    } catch (ActivityNotFoundException e) {
                                        // Whether no app can take the intent or building it fails
                                        // in some other way, both catches show the same apps_none
                                        // toast instead of letting the exception escape.
                                        MainUtil.showToast(this.main, R.string.apps_none);
                                    } catch (Exception e2) {
                                        MainUtil.showToast(this.main, R.string.apps_none);
                                    }
                                    break;
                                case 31:
                                    // Shares the store listing URL together with the app_name
                                    // string.
                                    MainUtil.shareUrl(this.main, "https://play.google.com/store/apps/details?id=com.mycompany.app.soulbrowser", this.main.getString(R.string.app_name));
                                    break;
                                case 34:
                                    Intent infoIntent = new Intent(this.main.context, SettingInfo.class);
                                    if (isKey) {
                                        infoIntent.putExtra("EXTRA_NOTI", true);
                                        infoIntent.putExtra("EXTRA_INDEX", subIndex);
                                    }
                                    this.main.startActivity(infoIntent);
                                    break;
                                // Values with no case at this level, such as 29 or 33, are
                                // ignored.
                                default:
                                    break;
                            }
                    }
            }
        } else {
            // Item 1 opens SettingGeneral, with the key extras only when isKey is set and without
            // EXTRA_PATH.
            Intent normalIntent = new Intent(this.main.context, SettingGeneral.class);
            if (isKey) {
                normalIntent.putExtra("EXTRA_NOTI", true);
                normalIntent.putExtra("EXTRA_INDEX", subIndex);
            }

             this.main.startActivity(normalIntent);
        }
    }
}
