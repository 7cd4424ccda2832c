/*
 * Shows a four-digit PIN screen whose behavior is chosen by the EXTRA_TYPE and EXTRA_PASS extras
 * that readIntent stores in lockType and passMode. Keypresses come from the PinLock view through
 * its listener. The listener mirrors the digits into four slot views through showPinDigits. It
 * then either checks a completed PIN against the PrefSecret code that passMode selects or, when
 * lockType is 1, drives a two-entry setup flow whose apply button saves the new code. updateLayout
 * must run after readIntent, both in onCreate and in onNewIntent, because it resets the entry
 * state and rewires the bottom controls for the current lockType. A reset dialog, a delayed
 * re-hide of the system bars and delayed digit masking are all attached to views, and onDestroy
 * clears the view references.
 */
package com.mycompany.app.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.setting.SettingClean;
import com.mycompany.app.setting.SettingPassword;
import com.mycompany.app.setting.SettingSecure;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyStatusRelative;
import com.mycompany.app.widget.WidgetSearchActivity;

/**
 * Every success path leaves the screen, either through finish, through finishAffinity or by
 * starting another activity; onPause then finishes whatever is still open.
 */
public class PinActivity extends MainActivity {

    public static final int NO_OP_CODE = 0;

    /**
     * Set only when lockType is 0, and otherwise cleared by readIntent. It is forwarded as
     * EXTRA_PATH to the main intent after a correct PIN, a reset or a normal start.
     */
    public String targetPath;
    /**
     * Read from EXTRA_TYPE. 1 runs PIN setup, 2 shows a reset button, 3 shows a cancel button and
     * hides the system bars, and any other value shows the normal-start or reset button. 4 also
     * sends success to startSearch, and 0 makes back move the task away.
     */
    public int lockType;
    /**
     * Read from EXTRA_PASS. For checking and saving it picks the code: 1 codePassword, 2
     * codeClean, 3 codePassword2, any other value codeSecure. The reset dialog maps it
     * differently: 0 uses SettingSecure, 2 uses SettingClean, and any other value uses
     * SettingPassword.
     */
    public int passMode;
    /**
     * Filled only when lockType is 4, and passed on as EXTRA_VOICE by startSearch.
     */
    public boolean voiceLock;

    public Context appContext;

    public MyStatusRelative mainLayout;
    public ImageView imageView;
    public TextView statusText;

    public MyButtonText pinDigit1;
    public MyButtonText pinDigit2;
    public MyButtonText pinDigit3;
    public MyButtonText pinDigit4;
    public PinLock pinLock;

    public MyButtonText normalButton;
    public MyLineText retryText;
    public TextView applyView;
    /**
     * State of the setup flow. It is false while the first PIN is typed. Once the apply button
     * accepts that PIN, firstInput holds it and the next entry must match it.
     */
    public boolean isReinput;
    public String firstInput;

    /**
     * Non-null while the reset dialog is open. showResetDialog returns early while it is set, so
     * at most one dialog exists at a time.
     */
    public MyDialogBottom resetDialog;

    /**
     * Posted 800 ms after the system bars reappear, only for lockType 3 below Android R. It
     * reapplies the hidden system UI through the same setSystemUi call as onCreate.
     */
    public class SystemRunnable implements Runnable {
        @Override
        public void run() {
            View decorView = PinActivity.this.decorView;
            // Null after onDestroy, so a runnable that runs late does nothing.
            if (decorView == null) {
                return;
            }
            // 전체 화면이 해제된 경우 다시 적용
            if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                return;
            }
            MainUtil.setSystemUi(getWindow(), false, false, true, false);
        }
    }

    /**
     * Assigned only for lockType 3 below Android R; in every other case it stays null, so
     * onDestroy skips the callback removal.
     */
    public View decorView;
    public SystemRunnable systemUiRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When secret prefs are used on API 28 or newer, resources are loaded once before any
        // layout is inflated; MainApp.resLoaded prevents a second load.
        MainUtil.initActivity(this);
        appContext = getApplicationContext();

        if (MainConst.isApi28OrNewer && PrefSync.useSecretPrefs && PrefSync.secretMode
            && !MainApp.resLoaded) {
            MainApp.loadResources(appContext, getResources());
        }

        // Must come before the lockType checks below and before updateLayout at the end, because
        // both read the fields it fills.
        readIntent(getIntent());
        if (lockType == 3) {
            Window window = getWindow();
            if (window != null) {
                MainUtil.setSystemUi(window, false, false, true, false);
                // On Android R and newer only the single setSystemUi call is made. Older versions
                // also install a listener that re-hides the bars whenever they come back.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    decorView = window.getDecorView();
                    if (decorView != null) {
                        systemUiRunnable = new SystemRunnable();
                        decorView.setOnSystemUiVisibilityChangeListener(
                                new View.OnSystemUiVisibilityChangeListener() {
                                    @Override
                                    public void onSystemUiVisibilityChange(int visibility) {
                                        // A change that still has the fullscreen flag set needs no
                                        // action. Otherwise the runnable is posted 800 ms later,
                                        // and it checks the flag again before reapplying.
                                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN)
                                                == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                                            return;
                                        }
                                        if (decorView != null && systemUiRunnable != null) {
                                            decorView.postDelayed(systemUiRunnable, 800);
                                        }
                                    }
                                });
                    }
                }
            }
        }
        setContentView(R.layout.lock_pin_layout);
        mainLayout = findViewById(R.id.main_layout);
        imageView = findViewById(R.id.image_view);
        statusText = findViewById(R.id.text_view);
        pinDigit1 = findViewById(R.id.noti_view_1);
        pinDigit2 = findViewById(R.id.noti_view_2);
        pinDigit3 = findViewById(R.id.noti_view_3);
        pinDigit4 = findViewById(R.id.noti_view_4);
        pinLock = findViewById(R.id.edit_view);
        normalButton = findViewById(R.id.normal_view);
        retryText = findViewById(R.id.retry_view);
        applyView = findViewById(R.id.apply_view);

        // 상태바 색상
        mainLayout.setWindowColor(getWindow(), MainApp.isDark ? -14606047 : -460552);

        // 화면 켜짐 상태 관리
        initMainScreenOn(mainLayout);

        // 테마 변경
        if (MainApp.isDark) {
            mainLayout.setBackgroundColor(-14606047);
            imageView.setBackgroundResource(R.drawable.outline_lock_dark_84);
            statusText.setTextColor(-328966);
            pinDigit1.setTextColor(-328966);
            pinDigit2.setTextColor(-328966);
            pinDigit3.setTextColor(-328966);
            pinDigit4.setTextColor(-328966);
            pinDigit1.setBgNorColor(-15198184);
            pinDigit2.setBgNorColor(-15198184);
            pinDigit3.setBgNorColor(-15198184);
            pinDigit4.setBgNorColor(-15198184);
            normalButton.setTextColor(-328966);
            normalButton.setBgColor(-15198184, -12632257);
            retryText.setBackgroundResource(R.drawable.selector_normal_dark);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
        } else {
            imageView.setBackgroundResource(R.drawable.outline_lock_black_84);
            statusText.setTextColor(-16777216);
            pinDigit1.setTextColor(-16777216);
            pinDigit2.setTextColor(-16777216);
            pinDigit3.setTextColor(-16777216);
            pinDigit4.setTextColor(-16777216);
            pinDigit1.setBgNorColor(-2039584);
            pinDigit2.setBgNorColor(-2039584);
            pinDigit3.setBgNorColor(-2039584);
            pinDigit4.setBgNorColor(-2039584);
            normalButton.setTextColor(-16777216);
            normalButton.setBgColor(-2039584, -3092272);
            retryText.setBackgroundResource(R.drawable.selector_normal_gray);
            applyView.setBackgroundResource(R.drawable.selector_normal_gray);
        }
        // Four matches the four slot views and the length-4 checks in the listener, in
        // handlePinInput and in showPinDigits.
        pinLock.setMaxDigit(4);
        pinLock.setListener(new PinLock.PinLockListener() {
            @Override
            public void onPinChanged(String input) {
                // statusText is cleared in onDestroy, so a keypress delivered after teardown stops
                // here.
                if (statusText == null) {
                    return;
                }
                // The slots are updated before any checking, so even a wrong fourth digit is shown
                // briefly.
                showPinDigits(input);
                // Setup flow. The prompt text appears only when the pad is empty. Retry is enabled
                // whenever there is input or a first PIN is already held, and apply is enabled
                // only at four digits.
                if (lockType == 1) {
                    int len = TextUtils.isEmpty(input) ? 0 : input.length();
                    if (len == 0) {
                        if (isReinput) {
                            statusText.setText(R.string.reinput);
                            retryText.setEnabled(true);
                            retryText.setTextColor(MainApp.isDark ? -328966 : -14784824);
                        } else {
                            statusText.setText(R.string.input);
                            retryText.setEnabled(false);
                            retryText.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                        }
                    } else {
                        statusText.setText(null);
                        retryText.setEnabled(true);
                        retryText.setTextColor(MainApp.isDark ? -328966 : -14784824);
                    }
                    if (len == 4) {
                        // During re-entry, a fourth digit that makes the input differ from
                        // firstInput is treated like a wrong PIN. For example, firstInput "1234"
                        // and input "1235" show "*","*","*","5", and 200 ms later the slots clear
                        // and wrong_input appears. Apply stays disabled in that case.
                        if (isReinput && !input.equals(firstInput)) {
                            handlePinInput(PinActivity.this, input);
                            return;
                        }
                        applyView.setEnabled(true);
                        applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
                    } else {
                        applyView.setEnabled(false);
                        applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                    }
                    return;
                }

                // Verify path for every lockType other than 1. Nothing is compared until all four
                // digits exist, so input "123" only updates the slots.
                statusText.setText(null);
                int len = TextUtils.isEmpty(input) ? 0 : input.length();
                if (len != 4) {
                    return;
                }
                String password;
                // The mapping here matches the one the setup flow's apply button uses to save, so
                // a code saved under a passMode is checked under the same passMode.
                switch(passMode) {
                    case 1:
                        password = PrefSecret.codePassword;
                        break;
                    case 2:
                        password = PrefSecret.codeClean;
                        break;
                    case 3:
                        password = PrefSecret.codePassword2;
                        break;
                    default:
                        password = PrefSecret.codeSecure;
                        break;
                }
                // On a mismatch the last digit is shown, and after 200 ms the input is cleared and
                // wrong_input is shown.
                if (!input.equals(password)) {
                    handlePinInput(PinActivity.this, input);
                    return;
                }

                // Success routing. lockType 4 goes to the search activity. A non-empty targetPath,
                // which exists only for lockType 0, opens the main intent with that path.
                // Everything else returns RESULT_OK to the caller. The startActivity branches do
                // not finish here; onPause does.
                if (lockType == 4) {
                    startSearch(PinActivity.this);
                } else if (!TextUtils.isEmpty(targetPath)) {
                    Intent intent = MainUtil.getMainIntent(getApplicationContext());
                    intent.putExtra("EXTRA_PATH", targetPath);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onPinCleared() {
            }
        });
        // Sets up the controls for the lockType just read and empties the pad.
        updateLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window preferences are reapplied on every resume, not only at creation.
        MainUtil.applyWindowPref(getWindow(), PrefPdf.mWindowMode, PrefPdf.mWindowSet);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can change lockType and passMode. updateLayout then discards any half-typed
        // or first-entry PIN and rewires the buttons to match.
        readIntent(intent);
        updateLayout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus re-hides the system bars for lockType 3 below Android R, alongside the
        // visibility listener set up in onCreate.
        if (lockType == 3 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            MainUtil.setSystemUi(getWindow(), false, false, true, false);
        }
    }

    @Override
    public void onBackPressed() {
        // With lockType 0, back moves the whole task to the background instead of finishing this
        // activity.
        if (lockType == 0) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Every pause closes the dialog and finishes the activity. This also closes the screen
        // after the success paths that only call startActivity.
        super.onPause();
        dismissResetDialog();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending system-bar runnable is removed before the view reference is dropped, so it
        // cannot fire against a destroyed window.
        if (decorView != null) {
            if (systemUiRunnable != null) {
                decorView.removeCallbacks(systemUiRunnable);
            }
            decorView = null;
        }
        systemUiRunnable = null;

        // The custom views are released and nulled. pinDigit1 being null is the guard that
        // handlePinInput and showPinDigits check, so delayed runnables that arrive afterwards do
        // nothing.
        if (pinDigit1 != null) {
            pinDigit1.release();
            pinDigit1 = null;
        }
        if (pinDigit2 != null) {
            pinDigit2.release();
            pinDigit2 = null;
        }
        if (pinDigit3 != null) {
            pinDigit3.release();
            pinDigit3 = null;
        }
        if (pinDigit4 != null) {
            pinDigit4.release();
            pinDigit4 = null;
        }
        // The keypad's number keys, side buttons, listener and input are cleared, so the PinLock
        // view no longer refers to this activity's listener.
        if (pinLock != null) {
            MyButtonText[] numberViews = pinLock.numberViews;
            if (numberViews != null) {
                int length = numberViews.length;
                for (int i = 0; i < length; i++) {
                    MyButtonText numberView = pinLock.numberViews[i];
                    if (numberView != null) {
                        numberView.release();
                        pinLock.numberViews[i] = null;
                    }
                }
                pinLock.numberViews = null;
            }
            MyButtonImage leftButton = pinLock.leftButton;
            if (leftButton != null) {
                leftButton.release();
                pinLock.leftButton = null;
            }
            MyButtonImage rightButton = pinLock.rightButton;
            if (rightButton != null) {
                rightButton.release();
                pinLock.rightButton = null;
            }
            pinLock.listener = null;
            pinLock.input = null;
            pinLock = null;
        }
        if (normalButton != null) {
            normalButton.release();
            normalButton = null;
        }
        if (retryText != null) {
            retryText.release();
            retryText = null;
        }
        mainLayout = null;
        imageView = null;
        statusText = null;
        applyView = null;
        firstInput = null;
        targetPath = null;
    }

    /**
     * Missing extras default to 0 or false, so an intent without them behaves as lockType 0 with
     * passMode 0. targetPath and voiceLock are cleared for the types that don't use them, so
     * values from an earlier intent don't carry over through onNewIntent.
     */
    public void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        passMode = intent.getIntExtra("EXTRA_PASS", 0);
        lockType = intent.getIntExtra("EXTRA_TYPE", 0);
        if (lockType == 0) {
            targetPath = intent.getStringExtra("EXTRA_PATH");
        } else {
            targetPath = null;
        }
        if (lockType == 4) {
            voiceLock = intent.getBooleanExtra("EXTRA_VOICE", false);
        } else {
            voiceLock = false;
        }
    }

    /**
     * Builds a bottom dialog whose text and reset action depend on passMode. Its button resets the
     * matching lock and then leaves the screen the same way a successful unlock would. It is
     * static and takes the activity explicitly.
     */
    public static void showResetDialog(final PinActivity activity) {
        if (activity.resetDialog != null) {
            return;
        }
        activity.dismissResetDialog();
        activity.resetDialog = new MyDialogBottom(activity);
        activity.resetDialog.setBotView(R.layout.dialog_message, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View bodyView) {
                // Stops if the dialog was dismissed, and its field cleared, before the body view
                // callback runs.
                if (activity.resetDialog == null) {
                    return;
                }
                if (bodyView == null) {
                    return;
                }
                TextView textView = bodyView.findViewById(R.id.message_view);
                MyLineText applyView = bodyView.findViewById(R.id.apply_view);

                // passMode 0 shows lock_reset_guide, with lock_secret_guide added on a new line
                // when normalStart is set. passMode 2 shows link_reset_guide, and any other value
                // shows password_reset_guide.
                if (activity.passMode == 0) {
                    if (PrefSecret.normalStart) {
                        textView.setText(activity.getString(R.string.lock_reset_guide)
                                + '\n' + activity.getString(R.string.lock_secret_guide));
                    } else {
                        textView.setText(R.string.lock_reset_guide);
                    }
                } else if (activity.passMode == 2) {
                    textView.setText(R.string.link_reset_guide);
                } else {
                    textView.setText(R.string.password_reset_guide);
                }
                if (MainApp.isDark) {
                    textView.setTextColor(-328966);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                }

                applyView.setText(R.string.reset);
                applyView.setVisibility(View.VISIBLE);
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the reset and navigation, so it is not
                        // left open over the next screen.
                        activity.dismissResetDialog();
                        if (activity.passMode == 0) {
                            SettingSecure.resetLock(activity.appContext, false);
                        } else if (activity.passMode == 2) {
                            SettingClean.resetLock(activity.appContext);
                        } else {
                            SettingPassword.resetLock(activity.appContext);
                        }
                        // lockType 4 goes to the search activity. lockType 0 clears the task and
                        // opens the main intent, with targetPath when it has one. Any other type
                        // returns RESULT_OK with EXTRA_LOAD set to true, which the caller can tell
                        // apart from a plain unlock.
                        if (activity.lockType == 4) {
                            startSearch(activity);
                        } else if (activity.lockType == 0) {
                            ActivityCompat.finishAffinity(activity);
                            Intent intent = MainUtil.getMainIntent(activity.getApplicationContext());
                            if (!TextUtils.isEmpty(activity.targetPath)) {
                                intent.putExtra("EXTRA_PATH", activity.targetPath);
                            }
                            activity.startActivity(intent);
                        } else {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("EXTRA_LOAD", true);
                            activity.setResult(RESULT_OK, resultIntent);
                            activity.finish();
                        }
                    }
                });
                // The dialog is shown only from inside the body callback, after its text and
                // button are wired.
                activity.resetDialog.show();
            }
        });
        // Any dismissal clears the field through dismissResetDialog, so showResetDialog can open
        // the dialog again later.
        activity.resetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.dismissResetDialog();
            }
        });
    }

    /**
     * Nulls the field after dismissing, so the calls from onPause, the apply click and the dismiss
     * listener do nothing once the dialog is gone.
     */
    public void dismissResetDialog() {
        if (resetDialog != null) {
            resetDialog.dismiss();
            resetDialog = null;
        }
    }

    /**
     * Resets the setup state and the pad, then shows and wires the bottom controls for lockType.
     * It returns early when pinLock is null, which is the case after onDestroy.
     */
    public void updateLayout() {
        if (pinLock == null) {
            return;
        }
        isReinput = false;
        firstInput = null;
        pinLock.input = "";
        showPinDigits(null);
        if (lockType == 1) {
            normalButton.setVisibility(View.GONE);
            retryText.setVisibility(View.VISIBLE);
            applyView.setVisibility(View.VISIBLE);
            statusText.setText(R.string.input);
            retryText.setEnabled(false);
            retryText.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            applyView.setText(R.string.continue_input);
            applyView.setEnabled(false);
            applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            // Restarts setup from the first entry. It discards firstInput and restores the
            // first-entry labels and disabled states.
            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinLock == null) {
                        return;
                    }
                    isReinput = false;
                    firstInput = null;
                    pinLock.input = "";
                    showPinDigits(null);
                    statusText.setText(R.string.input);
                    retryText.setEnabled(false);
                    retryText.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                    applyView.setText(R.string.continue_input);
                    applyView.setEnabled(false);
                    applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                }
            });
            // Works in two stages. The first press stores the typed PIN as firstInput and clears
            // the pad for re-entry. The second press saves the PIN. Because apply is enabled only
            // at four digits and the listener already rejects a differing re-entry, the mismatch
            // branch here is a fallback that clears the pad and shows wrong_input.
            applyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinLock == null) {
                        return;
                    }
                    String input = pinLock.getInput();
                    retryText.setEnabled(true);
                    retryText.setTextColor(MainApp.isDark ? -328966 : -14784824);
                    if (!isReinput) {
                        isReinput = true;
                        firstInput = input;
                        pinLock.input = "";
                        showPinDigits(null);
                        statusText.setText(R.string.reinput);
                        applyView.setText(R.string.apply);
                        applyView.setEnabled(false);
                        applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                        return;
                    }
                    if (!input.equals(firstInput)) {
                        pinLock.input = "";
                        showPinDigits(null);
                        statusText.setText(R.string.wrong_input);
                        applyView.setEnabled(false);
                        applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                        return;
                    }
                    // The type field is set to 2 together with the code for the slot that passMode
                    // selects. For example, passMode 2 with firstInput "4821" writes typeClean 2
                    // and codeClean "4821", then calls saveClean.
                    if (passMode == 1) {
                        PrefSecret.typePassword = 2;
                        PrefSecret.codePassword = firstInput;
                        PrefSecret.savePassword(appContext);
                    } else if (passMode == 2) {
                        PrefSecret.typeClean = 2;
                        PrefSecret.codeClean = firstInput;
                        PrefSecret.saveClean(appContext);
                    } else if (passMode == 3) {
                        PrefSecret.typePassword2 = 2;
                        PrefSecret.codePassword2 = firstInput;
                        PrefSecret.savePassword2(appContext);
                    } else {
                        PrefSecret.typeSecure = 2;
                        PrefSecret.codeSecure = firstInput;
                        PrefSecret.saveSecure(appContext);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else if (lockType == 2) {
            normalButton.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            applyView.setVisibility(View.GONE);
            statusText.setText(null);
            normalButton.setText(R.string.secret_reset);
            normalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showResetDialog(PinActivity.this);
                }
            });
        } else if (lockType == 3) {
            normalButton.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            applyView.setVisibility(View.GONE);
            statusText.setText(null);
            normalButton.setText(R.string.cancel);
            normalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            normalButton.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            applyView.setVisibility(View.GONE);
            statusText.setText(null);
            if (PrefSecret.normalStart) {
                normalButton.setText(R.string.normal_start);
            } else {
                normalButton.setText(R.string.secret_reset);
            }
            normalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without normalStart the button only opens the reset dialog.
                    if (!PrefSecret.normalStart) {
                        showResetDialog(PinActivity.this);
                        return;
                    }
                    // With normalStart, secret mode is turned off and saved, and secret-mode state
                    // is refreshed before the screen routes onward like a successful unlock.
                    PrefSync.secretMode = false;
                    PrefSync.save(appContext, PrefSync.useSecretPrefs);
                    MainUtil.updateSecretMode(appContext);
                    if (lockType == 4) {
                        startSearch(PinActivity.this);
                    } else {
                        ActivityCompat.finishAffinity(PinActivity.this);
                        Intent intent = MainUtil.getMainIntent(getApplicationContext());
                        if (!TextUtils.isEmpty(targetPath)) {
                            intent.putExtra("EXTRA_PATH", targetPath);
                        }
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Second half of handlePinInput. It runs 200 ms after a wrong four-digit PIN and calls
     * handlePinInput with null to clear the pad and show wrong_input. It holds the activity until
     * it runs.
     */
    private static class handlePinInputRun implements Runnable {
        private final PinActivity activity;
        public handlePinInputRun(PinActivity activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            handlePinInput(activity, null);
        }
    }

    /**
     * For a four-digit input it masks the first three slots, shows the last digit and schedules
     * the clear. Any other input, including the null from the runnable, empties pinLock.input and
     * the slots and shows wrong_input.
     */
    public static void handlePinInput(PinActivity activity, String input) {
        // Null once onDestroy has run, so a delayed clear that arrives after teardown does
        // nothing.
        if (activity.pinDigit1 == null) {
            return;
        }
        if (!TextUtils.isEmpty(input) && input.length() == 4) {
            activity.pinDigit1.setText("*");
            activity.pinDigit2.setText("*");
            activity.pinDigit3.setText("*");
            activity.pinDigit4.setText(input.substring(3));
            activity.pinDigit4.postDelayed(new handlePinInputRun(activity), 200);
        } else {
            activity.pinLock.input = "";
            activity.pinDigit1.setText(null);
            activity.pinDigit2.setText(null);
            activity.pinDigit3.setText(null);
            activity.pinDigit4.setText(null);
            activity.statusText.setText(R.string.wrong_input);
        }
    }

    /**
     * Shows the newest digit in a slot and posts HideDigitRun to mask it after 200 ms. A slot
     * already showing "*" is left unchanged.
     */
    public void showDigit(MyButtonText view, String digit) {
        if (view == null) {
            return;
        }
        CharSequence showText = view.getText();
        if (showText == null) {
            return;
        }
        if ("*".equals(showText.toString())) {
            return;
        }
        view.setText(digit);
        view.postDelayed(new HideDigitRun(view), 200);
    }

    /**
     * Masks the slot only if it still has text, so a slot cleared within the 200 ms stays empty. A
     * deletion, a wrong PIN or a retry can each clear it.
     */
    private static class HideDigitRun implements Runnable {
        private final TextView digitView;
        public HideDigitRun(TextView view) {
            digitView = view;
        }
        @Override
        public void run() {
            if (digitView == null) {
                return;
            }
            CharSequence showText = digitView.getText();
            if (showText == null) {
                return;
            }
            if (!TextUtils.isEmpty(showText.toString())) {
                digitView.setText("*");
            }
        }
    }

    /**
     * Maps the input length to the slots. Earlier slots are masked, the newest digit goes through
     * showDigit, and later slots are cleared. For example, "37" gives slot 1 "*", slot 2 "7" that
     * turns into "*" after 200 ms, and empty slots 3 and 4. Lengths above four change nothing.
     */
    public void showPinDigits(String input) {
        if (pinDigit1 == null) {
            return;
        }
        if (TextUtils.isEmpty(input)) {
            pinDigit1.setText(null);
            pinDigit2.setText(null);
            pinDigit3.setText(null);
            pinDigit4.setText(null);
        } else {
            int length = input.length();
            if (length == 1) {
                showDigit(pinDigit1, input);
                pinDigit2.setText(null);
                pinDigit3.setText(null);
                pinDigit4.setText(null);
            } else if (length == 2) {
                pinDigit1.setText("*");
                showDigit(pinDigit2, input.substring(1));
                pinDigit3.setText(null);
                pinDigit4.setText(null);
            } else if (length == 3) {
                pinDigit1.setText("*");
                pinDigit2.setText("*");
                showDigit(pinDigit3, input.substring(2));
                pinDigit4.setText(null);
            } else if (length == 4) {
                pinDigit1.setText("*");
                pinDigit2.setText("*");
                pinDigit3.setText("*");
                showDigit(pinDigit4, input.substring(3));
            }
        }
    }

    /**
     * Finishes the activities in this task's affinity, then starts WidgetSearchActivity with
     * EXTRA_LOCK set to true and the stored voiceLock flag.
     */
    public static void startSearch(PinActivity activity) {
        ActivityCompat.finishAffinity(activity);
        Intent intent = new Intent(activity.getApplicationContext(), WidgetSearchActivity.class);
        intent.putExtra("EXTRA_LOCK", true);
        intent.putExtra("EXTRA_VOICE", activity.voiceLock);
        activity.startActivity(intent);
    }
}
