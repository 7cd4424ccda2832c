/*
 * Hosts the VPN settings dialog in an activity of its own: each incoming intent restyles the
 * status and navigation bars from its extras and, if no dialog exists yet, builds one. The result
 * for request type 34, issued from onCreate, is handled in onRequestResult, which starts the VPN
 * through MainApp on RESULT_OK or resets the dialog's mode otherwise. The dialog's mPermitted flag
 * ties these together, because while it is set onPause keeps the dialog alive so the result still
 * has a target.
 */
package com.mycompany.app.vpn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.mycompany.app.dialog.DialogPrintPage;
import com.mycompany.app.dialog.DialogSetVpn;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;

public class VpnTrans extends MainActivity {
    public static final int ZERO = 0;
    /**
     * The one dialog this activity owns, or null when none is shown; onPause and the dismiss
     * listener both clear it, which lets applyIntent build a fresh one.
     */
    public DialogSetVpn vpnDialog;
    /**
     * Set from the "quick" extra on each applyIntent; when true it forces dark bar icons and, with
     * mTransBar on, transparent bars.
     */
    public boolean mQuickMode;

    @Override // MainActivity
    public final void onRequestResult(int requestType, int result, Intent data) {
        // Results are dropped once the dialog is gone, for example after onPause closed it while
        // mPermitted was false.
        DialogSetVpn dialog = vpnDialog;
        if (dialog == null) {
            return;
        }
        switch (requestType) {
            case 34:
                // Clearing mPermitted first lets the next onPause dismiss the dialog normally
                // again.
                dialog.mPermitted = false;
                if (result == RESULT_OK) {
                    MainApp mainApp = MainApp.getApp(dialog.mContext);
                    if (mainApp != null) {
                        mainApp.startVpn();
                    }
                }
                else {
                    // Any result other than RESULT_OK, including a cancellation, resets the dialog
                    // to mode 0 instead of starting the VPN.
                    dialog.setVpnMode(0, true);
                }
                break;
        }
    }

    //================================================================================
    // Activity Override
    //================================================================================

    /**
     * 객체 생성
     * @param savedInstanceState Bundle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request type 34 is issued only on a fresh creation and not from onNewIntent, so an
        // activity that is reused does not ask again.
        launchRequest(34,null);
        applyIntent(getIntent());
    }

    /**
     * 새 인텐트 처리
     * @param intent Intent
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reapplies the bar colors from the new extras, and the existing dialog is kept because
        // applyIntent only builds one when vpnDialog is null.
        applyIntent(intent);
    }

    /**
     * 새로운 인텐트 받음
     * @param intent Intent
     */
    public final void applyIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        MainApp.loadResources(getApplicationContext(), getResources());
        mQuickMode = intent.getBooleanExtra("quick", false);
        int popupTheme = intent.getIntExtra("theme", 0);
        int filterColor = intent.getIntExtra("filter", 0);
        // 상태 바, 네비게이션 바 색상
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (window != null) {
                // 퀵모드 값이 고정
                boolean quitMode = mQuickMode;
                // 투명 바 적용 여부
                boolean isTrans = PrefWeb.mTransBar && (mQuickMode || ((PrefTts.mBarMode != 0 || PrefTts.mBarType != 0) &&
                        !MainUtil.isMultiWindow(this)));
                boolean isStateDark;
                boolean isNaviDark;
                // 상태 바 아이콘 색상값이 고정
                boolean isStateFix;
                if (isTrans) {
                    isStateFix = true;
                    // 퀵모드, 팝업모드, 밝게 상태바 옵션
                    isStateDark = quitMode || PrefWeb.mLightBar;
                } else {
                    isStateFix = false;
                    // Without transparency, dark status icons follow quick mode, or a nonzero
                    // theme extra while mBarTheme is enabled, which is the same condition that
                    // picks statusColor below.
                    isStateDark = quitMode || (PrefWeb.mBarTheme != 0 && popupTheme != 0);
                }
                // 네비게이션 바 아이콘 색상값이 고정
                boolean isHomeFix;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (isTrans) {
                        isHomeFix = true;
                        // 퀵모드, 팝업모드, 밝게 상태바 옵션
                        isNaviDark = quitMode || PrefWeb.mLightBar;
                    } else {
                        isHomeFix = false;
                        isNaviDark = quitMode;
                    }
                }
                else {
                    // Below API 26 both flags are forced true; naviColor ignores them there, so
                    // only isNaviDark reaches setBarIconColor.
                    isHomeFix = isNaviDark = true;
                }
                // 상태 바 적용
                int statusColor;
                if (isStateFix) {
                    statusColor = isStateDark ? 0x08000000 : 0x08FFFFFF;
                } else {
                    // A nonzero theme extra is used directly as the status bar color when
                    // mBarTheme allows it; otherwise the color follows MainApp.isDark.
                    if ((PrefWeb.mBarTheme != 0) && popupTheme != 0) {
                        statusColor = popupTheme;
                    } else {
                        statusColor = MainApp.isDark ? 0xFF000000 : 0xFFFFFFFF;
                    }
                }
                // 네비게이션 바 적용
                int naviColor;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (isHomeFix) {
                        naviColor = isNaviDark ? 0x31000000 : 0x31FFFFFF;
                    } else {
                        naviColor = MainApp.isDark ? 0xFF000000 : 0xFFFFFFFF;
                    }
                }
                else {
                    naviColor = 0xFF000000;
                }
                // 색상 필터 적용
                if (filterColor != 0) {
                    statusColor = MainUtil.getFilterColor(statusColor, filterColor);
                    naviColor = MainUtil.getFilterColor(naviColor, filterColor);
                }
                MainUtil.setBarIconColor(window, isStateDark, isNaviDark);
                // Colors are set only when they differ from the current ones, so repeated intents
                // with the same extras leave the window untouched.
                if (window.getStatusBarColor() != statusColor) {
                    window.setStatusBarColor(statusColor);
                }
                if (window.getNavigationBarColor() != naviColor) {
                    window.setNavigationBarColor(naviColor);
                }
            }
        }
        // Only the first intent builds the dialog; later intents just restyle the bars.
        if (vpnDialog == null) {
            // 기존 대화상자
            if (vpnDialog != null) {
                vpnDialog.dismiss();
                vpnDialog = null;
            }
            // 대화상자 생성
            vpnDialog = new DialogSetVpn(this, new DialogPrintPage.PathChangeListener() {
                @Override
                public void onNameEntered(String path) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_PATH", path);
                    // The chosen path goes back to the caller as EXTRA_PATH with RESULT_OK;
                    // setResult must come before finish for the caller to receive it.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // 대화상자 종료 이벤트
            vpnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field keeps onPause and onRequestResult from touching a closed
                    // dialog, and closing the dialog by any means also ends the activity.
                    if (vpnDialog != null) {
                        vpnDialog.dismiss();
                        vpnDialog = null;
                    }
                    finish();
                }
            });
        }
    }

    /**
     * 액티비티 현재 상태 - Pause
     */
    @Override
    public final void onPause() {
        super.onPause();
        // 대화상자 유지
        if (vpnDialog != null && vpnDialog.mPermitted) {
            return;
        }
        // 대화상자 종료
        if (vpnDialog != null) {
            vpnDialog.dismiss();
            vpnDialog = null;
        }
    }
}
