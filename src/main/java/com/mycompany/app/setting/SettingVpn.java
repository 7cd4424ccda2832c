/*
 * Lets the user switch the device VPN on or off, pick one of 18 bundled servers or a custom one,
 * and open the chosen server's website. A single status listener installed on MainApp reports
 * service states, and setVpnMode applies them. setVpnMode keeps the saved on/off flag, the switch
 * row, and a delayed touch-blocking cover in step with each state. Server choices are written to
 * PrefTts and saved, then rows 3 and 4 are rebuilt and a running VPN is restarted. The flags
 * skipResumeRefresh, skipModeSync and permissionRequested order these steps around onCreate,
 * onResume and the VPN consent screen.
 */
package com.mycompany.app.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogEditVpn;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter.SettingItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.vpn.VpnSvc;

import java.util.ArrayList;
import java.util.List;

public class SettingVpn extends SettingActivity {

    private static final int defaultIndex = 0;

    /**
     * Request code shared by startRequest and onRequestResult for the VPN consent screen.
     */
    private static final int resultVpn = 34;

    private PopupMenu siteMenu;
    private PopupMenu serverMenu;
    private DialogEditVpn editDialog;
    /**
     * Last mode applied by setVpnMode; it starts at 0, so an initial sync to state 0 changes
     * nothing and does not call stopVpn.
     */
    private int vpnMode;
    /**
     * Set in onCreate so the first onResume does not install the listener a second time.
     */
    private boolean skipResumeRefresh;
    /**
     * Set after consent is granted so the next listener install does not overwrite the mode with
     * the service state.
     */
    private boolean skipModeSync;
    /**
     * True while the consent screen is open; the cover stays hidden during that time.
     */
    private boolean permissionRequested;
    private MyCoverView coverView;
    private boolean coverShown;
    /**
     * Lazily loaded from resources and used only when the array has exactly 18 entries.
     */
    private String[] serverNames;
    private String[] serverWebsites;

    @Override
    public List buildSettingItems() {
        // A custom server has no website, so the visit row gets a null site and the empty flag.
        String site = getServerWebsite();
        boolean empty = TextUtils.isEmpty(site);

        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem(0, true));
        list.add(new SettingItem(1, R.string.vpn, R.string.not_support_locale, 3,
                PrefTts.vpnActive, true));
        list.add(new SettingItem(2, false));
        list.add(new SettingItem(3, R.string.vpn_server, getServerName(), 0, 1));
        list.add(new SettingItem(4, R.string.visit_site, site, null, empty, empty, 2));
        list.add(new SettingItem(5, false));
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate already calls updateVpnListener below, so the following onResume skips it.
        skipResumeRefresh = true;
        startRequest(resultVpn, null);

        // 뷰 설정
        initMainView(R.layout.setting_list, R.string.vpn);
        // 다크 모드
        listMode = MainApp.isDark;

        List list = buildSettingItems();
        listAdapter = new SettingListAdapter((ArrayList) list, false, layoutManager,
                this::onSettingChanged);
        mListView.setAdapter(listAdapter);
        updateVpnListener(false);
        finishCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared listener slot so MainApp no longer calls into this destroyed screen.
        updateVpnListener(true);
        if (coverView != null) {
            coverView.release();
            coverView = null;
        }
        serverNames = null;
        serverWebsites = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener and popups are released only when the activity is really closing, not on
        // every pause.
        if (isFinishing()) {
            updateVpnListener(true);
            if (siteMenu != null) {
                siteMenu.dismiss();
                siteMenu = null;
            }
            if (serverMenu != null) {
                serverMenu.dismiss();
                serverMenu = null;
            }
            if (editDialog != null) {
                editDialog.dismiss();
                editDialog = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!skipResumeRefresh) {
            updateVpnListener(false);
        }
        // Cleared unconditionally, so every later resume re-installs the listener and resyncs the
        // mode.
        skipResumeRefresh = false;
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == resultVpn) {
            // Consent is resolved either way, so setCoverVisible may show the cover again.
            permissionRequested = false;

            // permission granted
            if (resultCode == Activity.RESULT_OK) {
                // The service was only just asked to start, so the next updateVpnListener call
                // must not resync from its current mState.
                skipModeSync = true;
                MainApp mainApp = MainApp.getApp(context);
                if (mainApp != null) {
                    mainApp.startVpn();
                }
            }

            // permission denied
            else {
                // Mode 0 turns the switch off, saves the flag and calls stopVpn.
                setVpnMode(0, true);
            }
        }
    }

    /**
     * Returns the custom name only when vpnServer is -1 and a custom server is set. Otherwise it
     * uses an entry from the 18-name array. For example, vpnServer 17 gives serverNames[17].
     */
    private String getServerName() {
        if (PrefTts.vpnServer == -1 && !TextUtils.isEmpty(PrefTts.customServer)) {
            return PrefTts.customServer;
        }
        // An out-of-range index, including -1 with no custom server, is reset to 0 in memory only;
        // it is not saved here.
        if (PrefTts.vpnServer < 0 || PrefTts.vpnServer >= 18) {
            PrefTts.vpnServer = 0;
            return getString(R.string.name0);
        }
        if (serverNames == null || serverNames.length != 18) {
            serverNames = getResources().getStringArray(R.array.names);
            if (serverNames == null || serverNames.length != 18) {
                return null;
            }
        }
        return serverNames[PrefTts.vpnServer];
    }

    /**
     * Follows the same index rules as getServerName. A custom server returns null, so the visit
     * row shows no site.
     */
    private String getServerWebsite() {
        if (PrefTts.vpnServer == -1 && !TextUtils.isEmpty(PrefTts.customServer)) {
            return null;
        }
        if (PrefTts.vpnServer < 0 || PrefTts.vpnServer >= 18) {
            PrefTts.vpnServer = 0;
            return getString(R.string.website0);
        }
        if (serverWebsites == null || serverWebsites.length != 18) {
            serverWebsites = getResources().getStringArray(R.array.server_websites);
            if (serverWebsites == null || serverWebsites.length != 18) {
                return null;
            }
        }
        return serverWebsites[PrefTts.vpnServer];
    }

    private void setVpnMode(int mode, boolean useToast) {
        // Repeated reports of the same status stop here, so the toast and stopVpn do not run twice
        // for one state.
        if (listAdapter == null || vpnMode == mode) {
            return;
        }
        vpnMode = mode;

        // update vpnEnabled: modes 1 and 2 mean the VPN is on
        boolean enabled = (mode == 1 || mode == 2);
        // The flag is saved and the switch row updated only when the on/off state actually flips.
        // For example, going from 1 to 2 saves nothing.
        if (PrefTts.vpnActive != enabled) {
            PrefTts.vpnActive = enabled;
            PrefSet.saveBoolean(12, context, "mVpnMode", enabled);
            listAdapter.setSwitchChecked(1, PrefTts.vpnActive);
        }

        // Modes 1 and 3 block the list with the cover. Mode 2 unblocks it and may toast. Mode 0
        // unblocks it and stops the VPN.
        if (vpnMode == 1) {
            setCoverVisible(true);
        } else if (vpnMode == 2) {
            setCoverVisible(false);
            if (useToast) {
                MainUtil.showToast(this, R.string.vpn_active);
            }
        } else if (vpnMode == 3) {
            setCoverVisible(true);
        } else if (vpnMode == 0) {
            setCoverVisible(false);
            MainApp mainApp = MainApp.getApp(context);
            if (mainApp != null) {
                mainApp.stopVpn();
            }
        }
    }

    /**
     * MainApp holds one listener slot, so installing replaces any earlier listener and removing
     * sets it to null.
     */
    private void updateVpnListener(boolean isRemove) {
        MainApp mainApp = MainApp.getApp(context);
        if (mainApp == null) {
            return;
        }
        if (isRemove) {
            mainApp.mVpnListener = null;
            return;
        }
        // Each status is posted to contentView, so setVpnMode runs on the UI queue; it is dropped
        // once contentView is null.
        mainApp.mVpnListener = status -> {
            if (contentView == null) {
                return;
            }
            contentView.post(() -> setVpnMode(status, true));
        };
        if (!skipModeSync) {
            VpnSvc vpnSvc = mainApp.mVpnSvc;
            // With no service object the screen syncs to mode 0.
            setVpnMode(vpnSvc != null ? vpnSvc.mState : 0, false);
        }
        skipModeSync = false;
    }

    private void setCoverVisible(boolean isVisible) {
        if (listAdapter == null || contentView == null) {
            return;
        }
        coverShown = isVisible;
        // List rows are disabled at once, while the cover itself appears only after the delay
        // below.
        listAdapter.setAllDisabled(coverShown);
        // While the consent screen is pending, or when uncovering, any existing cover is hidden
        // immediately.
        if (!coverShown || permissionRequested) {
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            return;
        }
        // After 1000 ms both conditions are checked again, because the mode or the consent state
        // may have changed during the wait.
        contentView.postDelayed(() -> {
            if (contentView == null) {
                return;
            }
            if (!coverShown || permissionRequested) {
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                return;
            }
            // The cover is created once, fills contentView, and is reused by later calls.
            if (coverView == null) {
                coverView = new MyCoverView(context);
                // swallows touches on the blocked list
                coverView.setOnClickListener(v -> {
                });
                contentView.addView(coverView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The cover colour is chosen by the dark-mode flag each time it is shown.
            coverView.setColor(MainApp.isDark ? -328966 : -13022805);
            coverView.setVisibility(View.VISIBLE);
        }, 1000);
    }

    private void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean isChecked, int value) {
        switch (id) {
            case 1: {
                // Turning the switch on first sets mode 1 (cover, saved flag), then asks for VPN
                // consent.
                if (isChecked) {
                    setVpnMode(1, true);
                    permissionRequested = false;
                    skipModeSync = false;

                    Intent intent;
                    boolean useDefaultVpn = false;
                    try {
                        // VpnService.prepare returns null when consent was already given, and the
                        // service is then started directly below. Otherwise the returned intent is
                        // launched as the consent screen.
                        intent = VpnService.prepare(this);
                        if (intent == null) {
                            useDefaultVpn = true;
                        } else {
                            try {
                                startRequest(resultVpn, intent);
                                // Set only after the launch succeeds, so the pending delayed cover
                                // sees it and stays hidden.
                                permissionRequested = true;
                            } catch (Exception e) {
                                MainUtil.showToast(this, R.string.not_supported);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // permission already granted
                    if (useDefaultVpn) {
                        MainApp mainApp = MainApp.getApp(context);
                        if (mainApp != null) {
                            mainApp.startVpn();
                        }
                    }
                    return;
                }
                // Turning the switch off uses mode 3, which keeps the list covered, and asks
                // MainApp to stop the VPN.
                setVpnMode(3, true);
                MainApp mainApp = MainApp.getApp(context);
                if (mainApp != null) {
                    mainApp.stopVpn();
                }
                break;
            }
            case 3: {
                // An open site menu blocks a second one; the field is cleared by its dismiss
                // listener.
                if (siteMenu != null) {
                    return;
                }
                if (siteMenu != null) {
                    siteMenu.dismiss();
                    siteMenu = null;
                }
                if (holder == null || holder.anchorView == null) {
                    return;
                }
                if (MainApp.isDark) {
                    siteMenu = new PopupMenu(new ContextThemeWrapper(this,
                            R.style.MenuThemeDark), holder.anchorView);
                } else {
                    siteMenu = new PopupMenu(this, holder.anchorView);
                }
                Menu menu = siteMenu.getMenu();
                boolean customItem = false;
                // "Direct input" is shown checked only when a custom server and a custom website
                // are both set.
                if (PrefTts.vpnServer == -1
                        && !TextUtils.isEmpty(PrefTts.customServer)
                        && !TextUtils.isEmpty(PrefTts.customWebsite)) {
                    customItem = true;
                }
                menu.add(0, 0, 0, R.string.allow_all_site);
                menu.add(0, 1, 0, R.string.block_harm_site);
                MenuItem item = menu.add(0, 2, 0, R.string.direct_input).setCheckable(true);
                item.setChecked(customItem);

                siteMenu.setOnMenuItemClickListener(item1 -> {
                    int itemId = item1.getItemId();
                    // Item 0 opens the first 16 servers and item 1 opens the last 2; any other
                    // item opens the edit dialog.
                    if (itemId == 0) {
                        showServerMenu(holder, true);
                        return true;
                    } else if (itemId == 1) {
                        showServerMenu(holder, false);
                        return true;
                    }

                    if (editDialog != null) {
                        return true;
                    }

                    if (editDialog != null) {
                        editDialog.dismiss();
                        editDialog = null;
                    }
                    // After the dialog's callback the server rows are rebuilt from PrefTts, and a
                    // running VPN is restarted to use the new settings.
                    editDialog = new DialogEditVpn(this, () -> {
                        if (listAdapter != null) {
                            String site1 = getServerWebsite();
                            boolean empty = TextUtils.isEmpty(site1);
                            listAdapter.updateItem(new SettingItem(3,
                                    R.string.vpn_server, getServerName(), 0, 1));
                            listAdapter.updateItem(new SettingItem(4,
                                    R.string.visit_site, site1, null, empty, empty, 2));
                        }
                        if (PrefTts.vpnActive) {
                            MainApp mainApp = MainApp.getApp(context);
                            if (mainApp != null && mainApp.mVpnSvc != null) {
                                mainApp.mVpnSvc.restartVpn();
                            }
                        }
                    });
                    // Clears the field so the next "direct input" choice can open a fresh dialog.
                    editDialog.setOnDismissListener(dialog -> {
                        if (editDialog != null) {
                            editDialog.dismiss();
                            editDialog = null;
                        }
                    });
                    return true;
                });
                siteMenu.setOnDismissListener(menu1 -> {
                    if (siteMenu != null) {
                        siteMenu.dismiss();
                        siteMenu = null;
                    }
                });
                if (contentView != null) {
                    // Showing is posted, and the menu is checked again, since it may be dismissed
                    // before the post runs.
                    contentView.post(() -> {
                        if (siteMenu != null) {
                            siteMenu.show();
                        }
                    });
                }
                break;
            }
            case 4: {
                String site1 = getServerWebsite();
                // Nothing opens for a custom server, because getServerWebsite returns null for it.
                if (TextUtils.isEmpty(site1)) {
                    return;
                }

                Intent intent = MainUtil.getMainIntent(context);
                intent.putExtra("EXTRA_PATH", site1);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing main activity and removes activities
                // above it, this screen included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
        }
    }

    private void showServerMenu(SettingListAdapter.ViewHolder holder, boolean isHigh) {
        if (serverMenu != null) {
            return;
        }
        if (serverMenu != null) {
            serverMenu.dismiss();
            serverMenu = null;
        }
        if (holder == null || holder.anchorView == null) {
            return;
        }
        // Menu labels come from the 18-name array; without a valid array no menu is shown.
        if (serverNames == null || serverNames.length != 18) {
            serverNames = getResources().getStringArray(R.array.names);
            if (serverNames == null || serverNames.length != 18) {
                return;
            }
        }
        if (MainApp.isDark) {
            serverMenu = new PopupMenu(new ContextThemeWrapper(this,
                    R.style.MenuThemeDark), holder.anchorView);
        } else {
            serverMenu = new PopupMenu(this, holder.anchorView);
        }
        Menu menu = serverMenu.getMenu();

        int itemCount;
        int offset;
        int pos;
        // The high menu lists names 0 to 15; the low menu lists names 16 and 17 with item ids 0
        // and 1. For example, vpnServer 17 gives pos 1 in the low menu, and vpnServer -1 leaves no
        // item checked.
        if (isHigh) {
            itemCount = 16;
            offset = 0;
            pos = PrefTts.vpnServer;
        } else {
            itemCount = 2;
            offset = 16;
            pos = PrefTts.vpnServer - 16;
        }
        for (int i = 0; i < itemCount; ++i) {
            MenuItem item = menu.add(0, i, 0, serverNames[i + offset]);
            item.setCheckable(true);
            item.setChecked(pos == i);
        }
        serverMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            // Maps the item id back to a server index: in the low menu, item 0 becomes server 16.
            id %= itemCount;
            if (!isHigh) {
                id += 16;
            }
            // Picking the current server changes nothing and does not restart the VPN.
            if (PrefTts.vpnServer == id) {
                return true;
            }
            PrefTts.vpnServer = id;
            // The choice is saved, then the name and website rows are rebuilt to match it.
            PrefSet.saveInt(context, 12, id, "mVpnServer");

            if (listAdapter != null) {
                String site = getServerWebsite();
                boolean empty = TextUtils.isEmpty(site);
                listAdapter.updateItem(new SettingItem(3,
                        R.string.vpn_server, getServerName(), 0, 1));
                listAdapter.updateItem(new SettingItem(4,
                        R.string.visit_site, site, null, empty, empty, 2));
            }
            if (PrefTts.vpnActive) {
                MainApp mainApp = MainApp.getApp(context);
                if (mainApp != null && mainApp.mVpnSvc != null) {
                    mainApp.mVpnSvc.restartVpn();
                }
            }
            return true;
        });
        serverMenu.setOnDismissListener(menu1 -> {
            if (serverMenu != null) {
                serverMenu.dismiss();
                serverMenu = null;
            }
        });
        if (contentView != null) {
            contentView.post(() -> {
                if (serverMenu != null) {
                    serverMenu.show();
                }
            });
        }
    }
}
