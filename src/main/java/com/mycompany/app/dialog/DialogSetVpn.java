/*
 * Shows a bottom-sheet settings list for the app's VPN with three rows: an on/off switch, the
 * chosen server, and a link to that server's website. The constructor builds the list once the
 * bottom view exists, then registers a MainApp listener so service state changes flow back through
 * setVpnMode. setVpnMode saves PrefTts.vpnActive, syncs the switch and drives updateVpnState,
 * which disables the rows and shows progress. The server is PrefTts.vpnServer, an index into
 * 18-entry string arrays or -1 for a custom server; it is changed through popup menus or an edit
 * dialog, and each change rebuilds rows 1 and 2 and restarts a running service. dismiss detaches
 * the listener and releases popups, adapter and context.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.VpnService;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.setting.SettingListAdapter.SettingItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.vpn.VpnSvc;

import java.util.ArrayList;

public class DialogSetVpn extends MyDialogBottom {

    public static final int FIRST_INDEX = 0;

    public MainActivity mMainActivity;
    public Context mContext;
    public DialogPrintPage.PathChangeListener mPathListener;
    public MyDialogLinear mDialogLinear;
    public SettingListAdapter mAdapter;

    /**
     * Mode as the code treats it: 1 and 2 count as active, 0 and 3 as inactive. 1 and 3 are
     * transitions that disable the rows and may show progress. 2 shows the active toast. 0 also
     * stops the VPN.
     */
    public int mVpnMode;
    /**
     * Last value passed to updateVpnState, read again by its delayed progress runnable.
     */
    public boolean mConnecting;
    /**
     * Set to true only after the consent intent was handed to the activity; while true, the
     * progress indicator stays hidden during connection.
     */
    public boolean mPermitted;
    public PopupMenu mSiteMenu;
    public PopupMenu mServerMenu;
    public DialogEditVpn mEditDialog;

    /**
     * Cached from resources on first use and accepted only with exactly 18 entries, matching the
     * valid range 0..17 of PrefTts.vpnServer.
     */
    public String[] mServerNames;
    public String[] mServerWebsites;

    /**
     * 생성자
     */
    public DialogSetVpn(MainActivity activity, DialogPrintPage.PathChangeListener pathListener) {
        super(activity);

        mMainActivity = activity;
        mContext = getContext();
        mPathListener = pathListener;

        // The list is built in this callback, so mDialogLinear and mAdapter stay null until the
        // view exists, and every method guarding on them does nothing before that.
        setBotView(R.layout.dialog_set_list, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }

                mDialogLinear = (MyDialogLinear) view;
                // Read once here; with a custom server getServerWebsite returns null, so row 2
                // gets an empty value and both of its boolean flags become true.
                String website = getServerWebsite();
                boolean empty = TextUtils.isEmpty(website);

                ArrayList<SettingItem> list = new ArrayList<>();
                list.add(new SettingItem(0, R.string.vpn,
                        R.string.not_support_locale, 0, PrefTts.vpnActive, true));
                list.add(new SettingItem(1, R.string.vpn_server,
                        getServerName(), 0, 0));
                list.add(new SettingItem(2, R.string.visit_site,
                        website, null, empty, empty, 0));

                // Orientation 1 is LinearLayoutManager.VERTICAL.
                LinearLayoutManager manager = new LinearLayoutManager(mContext, 1, false);
                mAdapter = new SettingListAdapter(list, true, manager, new SettingListAdapter.SettingListener() {
                    @Override
                    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int code, boolean checked, int value) {
                        // Codes match the ids given to the three SettingItems: 0 switch, 1 server,
                        // 2 website.
                        if (code == 0) {
                            if (checked) {
                                // Mode 1 is applied first, so the flag is saved and the rows are
                                // disabled at once. mPermitted is reset only afterwards, but
                                // updateVpnState rechecks it after a delay and sees the new value.
                                setVpnMode(1, true);
                                MainActivity activity = mMainActivity;
                                mPermitted = false;
                                Intent intent = null;
                                boolean prepared = false;
                                try {
                                    // prepare returns null when the app already holds VPN consent
                                    // and a consent Intent otherwise. If it throws, intent stays
                                    // null and prepared stays false, so nothing starts and the
                                    // mode remains 1.
                                    intent = VpnService.prepare(activity);
                                    prepared = intent == null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // VPN 권한 요청 화면 실행
                                if (intent != null) {
                                    try {
                                        // Setting mPermitted keeps the delayed progress indicator
                                        // hidden. If starting fails, it stays false and a toast is
                                        // shown instead.
                                        activity.startRequest(34, intent);
                                        mPermitted = true;
                                    } catch (Exception e) {
                                        MainUtil.showToast(activity, R.string.not_supported);
                                    }
                                }
                                // The VPN is started directly here only when consent already
                                // exists.
                                if (prepared) {
                                    MainApp mainApp = MainApp.getApp(mContext);
                                    if (mainApp != null) {
                                        mainApp.startVpn();
                                    }
                                }
                            } else {
                                // Mode 3 saves the inactive flag and disables the rows; later
                                // states arrive through the listener set in setServiceListener.
                                setVpnMode(3, true);
                                MainApp mainApp = MainApp.getApp(mContext);
                                if (mainApp != null) {
                                    mainApp.stopVpn();
                                }
                            }
                        } else if (code == 1) {
                            if (mMainActivity == null) {
                                return;
                            }

                            // A popup is built only when none is open. Its dismiss listener clears
                            // mSiteMenu so the next tap builds a fresh one.
                            if (mSiteMenu == null) {
                                if (mSiteMenu != null) {
                                    mSiteMenu.dismiss();
                                    mSiteMenu = null;
                                }

                                if (holder == null) {
                                    return;
                                }
                                View anchor = holder.anchorView;
                                if (anchor == null) {
                                    return;
                                }

                                if (MainApp.isDark) {
                                    mSiteMenu = new PopupMenu(new ContextThemeWrapper(mMainActivity, R.style.MenuThemeDark), anchor);
                                } else {
                                    mSiteMenu = new PopupMenu(mMainActivity, anchor);
                                }

                                Menu menu = mSiteMenu.getMenu();
                                // Direct input is checked only for a custom server with both a
                                // server and a website set. getServerName, by contrast, picks the
                                // custom server even without a website.
                                boolean directWebsite = PrefTts.vpnServer == -1 &&
                                        !TextUtils.isEmpty(PrefTts.customServer) && !TextUtils.isEmpty(PrefTts.customWebsite);

                                // Ids 0 and 1 open the server menu on the first 16 or the last 2
                                // entries; any other id opens the custom edit dialog.
                                menu.add(Menu.NONE, 0, Menu.NONE, R.string.allow_all_site);
                                menu.add(Menu.NONE, 1, Menu.NONE, R.string.block_harm_site);
                                menu.add(Menu.NONE, 2, Menu.NONE, R.string.direct_input).setCheckable(true).setChecked(directWebsite);
                                mSiteMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        int itemId = item.getItemId();
                                        if (itemId == 0) {
                                            showServerMenu(DialogSetVpn.this, holder, true);
                                        } else if (itemId == 1) {
                                            showServerMenu(DialogSetVpn.this, holder, false);
                                        } else {
                                            // Only one edit dialog exists at a time; a tap while
                                            // one is open just consumes the click.
                                            if (mMainActivity == null || mEditDialog != null) {
                                                return true;
                                            }
                                            if (mEditDialog != null) {
                                                mEditDialog.dismiss();
                                                mEditDialog = null;
                                            }

                                            // On apply, rows 1 and 2 are rebuilt from the updated
                                            // preferences, and an active VPN is restarted so it
                                            // uses the new server.
                                            mEditDialog = new DialogEditVpn(mMainActivity, new DialogSetFull.DialogApplyListener() {
                                                @Override
                                                public void onApply() {
                                                    if (mAdapter != null) {
                                                        String website = getServerWebsite();
                                                        boolean empty = TextUtils.isEmpty(website);
                                                        mAdapter.updateItem(new SettingItem(1,
                                                                R.string.vpn_server, getServerName(), 0, 0));
                                                        mAdapter.updateItem(new SettingItem(2,
                                                                R.string.visit_site, website, null, empty, empty, 0));
                                                    }

                                                    if (PrefTts.vpnActive) {
                                                        MainApp mainApp = MainApp.getApp(mContext);
                                                        if (mainApp != null) {
                                                            VpnSvc vpnSvc = mainApp.mVpnSvc;
                                                            if (vpnSvc != null) {
                                                                vpnSvc.restartVpn();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            // Clearing the reference on dismiss lets the next
                                            // direct-input tap create a new edit dialog.
                                            mEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    if (mEditDialog != null) {
                                                        mEditDialog.dismiss();
                                                        mEditDialog = null;
                                                    }
                                                }
                                            });
                                        }
                                        return true;
                                    }
                                });

                                mSiteMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                                    @Override
                                    public void onDismiss(PopupMenu menu) {
                                        if (mSiteMenu != null) {
                                            mSiteMenu.dismiss();
                                            mSiteMenu = null;
                                        }
                                    }
                                });

                                // Showing is posted so it runs after the current click handling;
                                // the null check covers a dismiss in between.
                                if (mainView != null) {
                                    mainView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mSiteMenu != null) {
                                                mSiteMenu.show();
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (code == 2) {
                            // A non-empty website goes to the path listener and the dialog closes.
                            // With an empty one (a custom server or a failed array load) the tap
                            // does nothing.
                            String site = getServerWebsite();
                            if (!TextUtils.isEmpty(site)) {
                                if (mPathListener != null) {
                                    mPathListener.onNameEntered(site);
                                }
                                dismiss();
                            }
                        }
                    }
                });

                RecyclerView listView = mDialogLinear.findViewById(R.id.list_view);
                listView.setLayoutManager(manager);
                listView.setAdapter(mAdapter);

                // Seeds mVpnMode from the saved flag, so the following setServiceListener call
                // changes things only when the service's real state differs.
                if (PrefTts.vpnActive) {
                    mVpnMode = 2;
                } else {
                    mVpnMode = 0;
                }
                setServiceListener(false);
                show();
            }
        });
    }

    /**
     * 대화상자 및 팝업 메뉴 닫기
     */
    @Override
    public final void dismiss() {
        // Cleared before the context check, so it is reset even on a repeated dismiss.
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        // This must run before mContext is cleared, because MainApp.getApp needs the context.
        // It stops service callbacks from reaching this dialog after close.
        setServiceListener(true);

        // Popups and the edit dialog are closed here so none outlives this dialog and its released
        // adapter.
        if (mSiteMenu != null) {
            mSiteMenu.dismiss();
            mSiteMenu = null;
        }
        if (mServerMenu != null) {
            mServerMenu.dismiss();
            mServerMenu = null;
        }
        if (mEditDialog != null) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }

        if (mDialogLinear != null) {
            mDialogLinear.release();
            mDialogLinear = null;
        }
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }

        // Once these are cleared, getServerName and getServerWebsite return null, and the service
        // callback drops events because mDialogLinear is null.
        mMainActivity = null;
        mContext = null;
        mPathListener = null;
        mServerNames = null;
        mServerWebsites = null;
        super.dismiss();
    }

    /**
     * VPN 서버 정보 가져오기
     */
    public final String getServerName() {
        // Result order: custom server first, then a range check that falls back to entry 0, then
        // the cached names array.
        if (mContext == null) {
            return null;
        }

        // Index -1 with a non-empty customServer selects the custom name as typed.
        if (PrefTts.vpnServer == -1 && !TextUtils.isEmpty(PrefTts.customServer)) {
            return PrefTts.customServer;
        }

        // Example: vpnServer -1 with an empty customServer gets here. It is reset to 0 in memory
        // only, since no PrefSet save happens here, and name0 is returned.
        if (PrefTts.vpnServer < 0 || PrefTts.vpnServer >= 18) {
            PrefTts.vpnServer = 0;
            return mContext.getString(R.string.name0);
        }

        // Loaded lazily; a wrong-length array yields null rather than risking an index outside the
        // array.
        if (mServerNames == null || mServerNames.length != 18) {
            mServerNames = mContext.getResources().getStringArray(R.array.names);
            if (mServerNames == null || mServerNames.length != 18) {
                return null;
            }
        }

        return mServerNames[PrefTts.vpnServer];
    }

    public final String getServerWebsite() {
        if (mContext == null) {
            return null;
        }

        // A custom server has no website, which empties row 2 and makes a tap on it do nothing.
        if (PrefTts.vpnServer == -1 && !TextUtils.isEmpty(PrefTts.customServer)) {
            return null;
        }

        // Same fallback as getServerName, so both rows agree on entry 0 after an out-of-range
        // index.
        if (PrefTts.vpnServer < 0 || PrefTts.vpnServer >= 18) {
            PrefTts.vpnServer = 0;
            return mContext.getString(R.string.website0);
        }

        if (mServerWebsites == null || mServerWebsites.length != 18) {
            mServerWebsites = mContext.getResources().getStringArray(R.array.server_websites);
            if (mServerWebsites == null || mServerWebsites.length != 18) {
                return null;
            }
        }

        return mServerWebsites[PrefTts.vpnServer];
    }

    /**
     * 현재 VPN 모드 설정
     */
    public final void setVpnMode(int mode, boolean showToastView) {
        // Returns early when the mode is unchanged, so repeated reports of one state don't repeat
        // the toast or stopVpn. It also does nothing before the adapter exists.
        if (mAdapter == null || mVpnMode == mode) {
            return;
        }

        mVpnMode = mode;
        boolean active = mVpnMode == 1
                || mVpnMode == 2;
        // The preference and the switch are written only when the active flag actually flips, for
        // example 1→2 writes nothing.
        if (PrefTts.vpnActive != active) {
            PrefTts.vpnActive = active;
            PrefSet.saveBoolean(12, mContext, "mVpnMode", PrefTts.vpnActive);
            mAdapter.setSwitchChecked(0, PrefTts.vpnActive);
        }

        if (mVpnMode == 1) {
            updateVpnState(true);
        } else if (mVpnMode == 2) {
            updateVpnState(false);
            if (showToastView) {
                MainUtil.showToast(mContext, R.string.vpn_active);
            }
        } else if (mVpnMode == 3) {
            updateVpnState(true);
        } else if (mVpnMode == 0) {
            // Mode 0 also asks MainApp to stop the VPN, so an inactive report or a missing service
            // at startup ends it.
            updateVpnState(false);
            MainApp mainApp = MainApp.getApp(mContext);
            if (mainApp != null) {
                mainApp.stopVpn();
            }
        }
    }

    /**
     * VPN 상태 변경 이벤트 설정
     */
    public final void setServiceListener(boolean terminate) {
        // After dismiss mContext is null, which is why the dismiss detaches the listener before
        // clearing it.
        MainApp mainApp = MainApp.getApp(mContext);
        if (mainApp == null) {
            return;
        }

        if (terminate)  {
            mainApp.mVpnListener = null;
            return;
        }

        // The callback posts to mDialogLinear so setVpnMode runs on that view's thread. The null
        // check drops events once dismiss has released the view.
        mainApp.mVpnListener = new MainApp.VpnSvcListener() {
            @Override
            public void onStateChanged(int state) {
                if (mDialogLinear == null) {
                    return;
                }

                mDialogLinear.post(new Runnable() {
                    @Override
                    public void run() {
                        setVpnMode(state, true);
                    }
                });
            }
        };

        // With no service the state defaults to 0. Example: saved vpnActive true gives mVpnMode 2,
        // and a null service then yields 0, so the switch is unchecked, false is saved and stopVpn
        // is called.
        int state = 0;
        VpnSvc vpnSvc = mainApp.mVpnSvc;
        if (vpnSvc != null) {
            state = vpnSvc.mState;
        }
        setVpnMode(state, false);
    }

    /**
     * VPN 상태 업데이트
     */
    public final void updateVpnState(boolean connecting) {
        if (mAdapter == null || mDialogLinear == null) {
            return;
        }

        mConnecting = connecting;
        // Rows stay disabled for the whole transition, so the switch and menus cannot be used
        // mid-change.
        mAdapter.setAllDisabled(mConnecting);
        if (mConnecting && !mPermitted) {
            // Progress appears only if, one second later, the state is still connecting and not in
            // the consent flow, so quick transitions never flash it.
            mDialogLinear.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDialogLinear == null) {
                        return;
                    }
                    mDialogLinear.setProgressVisible(mConnecting && !mPermitted);
                }
            }, 1000);
        } else {
            mDialogLinear.setProgressVisible(false);
        }
    }

    /**
     * VPN 서버 메뉴 화면
     */
    public static void showServerMenu(final DialogSetVpn dialog, SettingListAdapter.ViewHolder holder, final boolean firstHalf) {
        // Static and given the dialog explicitly; it needs mContext and mMainActivity, so it does
        // nothing after dismiss.
        if (dialog.mMainActivity == null) {
            return;
        }

        if (dialog.mServerMenu == null) {
            if (dialog.mServerMenu != null) {
                dialog.mServerMenu.dismiss();
                dialog.mServerMenu = null;
            }

            if (holder == null) {
                return;
            }
            View anchor = holder.anchorView;
            if (anchor == null) {
                return;
            }

            // Labels come from the names array; without all 18 entries no menu is built.
            if (dialog.mServerNames == null || dialog.mServerNames.length != 18) {
                dialog.mServerNames = dialog.mContext.getResources().getStringArray(R.array.names);
                if (dialog.mServerNames == null || dialog.mServerNames.length != 18) {
                    return;
                }
            }

            if (MainApp.isDark) {
                dialog.mServerMenu = new PopupMenu(new ContextThemeWrapper(dialog.mMainActivity, R.style.MenuThemeDark), anchor);
            } else {
                dialog.mServerMenu = new PopupMenu(dialog.mMainActivity, anchor);
            }

            Menu menu = dialog.mServerMenu.getMenu();
            // 앞의 16개는 전체 허용 서버, 나머지 2개는 유해 사이트 차단 서버
            int startIndex = 0;
            int menuCount = 16;
            // Shifts the saved index into this menu's range. vpnServer 17 in the second menu gives
            // 1, so item 1 is checked. vpnServer 3 there gives -13, and -1 (custom) gives no match
            // in either menu, so nothing is checked.
            int selectedIndex = PrefTts.vpnServer;
            if (!firstHalf) {
                menuCount = 2;
                startIndex = 16;
                selectedIndex -= 16;
            }

            for (int i = 0; i < menuCount; i++) {
                // Item ids run 0..menuCount-1; each label is read at the offset index.
                menu.add(Menu.NONE, i , Menu.NONE, dialog.mServerNames[i + startIndex]).setCheckable(true).setChecked(selectedIndex == i);
            }
            final int itemCount = menuCount;
            dialog.mServerMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Maps back to a global index. Item 1 in the second menu gives 1 % 2 = 1, plus
                    // 16, so 17; item 5 in the first menu stays 5.
                    int newValue = item.getItemId();
                    newValue %= itemCount;
                    if (!firstHalf) {
                        newValue += 16;
                    }
                    // Reselecting the current server saves nothing and causes no restart.
                    if (PrefTts.vpnServer == newValue) {
                        return true;
                    }

                    PrefTts.vpnServer = newValue;
                    // Saved at once, so the choice persists even if the dialog is closed right
                    // after.
                    PrefSet.saveInt(dialog.mContext, 12, newValue, "mVpnServer");

                    if (dialog.mAdapter != null) {
                        String website = dialog.getServerWebsite();
                        boolean empty = TextUtils.isEmpty(website);
                        dialog.mAdapter.updateItem(new SettingItem(1,
                                R.string.vpn_server, dialog.getServerName(), 0, 0));
                        dialog.mAdapter.updateItem(new SettingItem(2,
                                R.string.visit_site, website, null, empty, empty, 0));
                    }

                    // Only an active VPN is restarted; an inactive one just uses the new index on
                    // its next start.
                    if (PrefTts.vpnActive) {
                        MainApp mainApp = MainApp.getApp(dialog.mContext);
                        if (mainApp != null) {
                            VpnSvc vpnSvc = mainApp.mVpnSvc;
                            if (vpnSvc != null) {
                                vpnSvc.restartVpn();
                            }
                        }
                    }
                    return true;
                }
            });

            // Clearing on dismiss lets the next tap rebuild the menu with fresh check marks.
            dialog.mServerMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu menu) {
                    if (dialog.mServerMenu != null) {
                        dialog.mServerMenu.dismiss();
                        dialog.mServerMenu = null;
                    }
                }
            });
            if (dialog.mainView != null) {
                dialog.mainView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.mServerMenu != null) {
                            dialog.mServerMenu.show();
                        }
                    }
                });
            }
        }
    }
}
