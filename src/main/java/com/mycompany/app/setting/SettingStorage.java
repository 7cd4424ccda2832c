/*
 * A settings screen where the user picks three storage locations (download, album and zip) from
 * known storage URIs in a popup menu or through a directory picker. onCreate checks the stored
 * URIs against the list from MainUri.getUriList and builds display strings. It then creates the
 * adapter, whose listener maps row groups 1–3 to menuTarget. The menu click and onRequestResult
 * both read menuTarget. They write the chosen URI into PrefPath, save it through PrefSet and
 * update that row. The saved*Location fields copy what the list last showed, so updateLocations
 * rebuilds only on a real change, and skipResume suppresses that check once.
 */
package com.mycompany.app.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.internal.mediation.NewApiCalls;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingListAdapter.SettingItem;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

public class SettingStorage extends SettingActivity {

	/**
	 * Start value for the mapped target; the listener returns before storing it, so menuTarget
	 * never holds this value from a tap.
	 */
	public static final int NONE_MODE = 0;
	//
    public ArrayList<String> storagePaths;
    //
    public PopupMenu popupMenu;
    /**
     * Location the pending menu or picker applies to: 1 download, 2 album, 3 zip. The picker
     * returns later through onRequestResult, which still reads this field, so it must be set
     * before selectDirectory is called.
     */
    public int menuTarget;
    //
    public String downLocation;
    /**
     * The saved* strings hold the display text the list last showed; updateLocations compares them
     * with freshly derived text to decide whether to rebuild.
     */
    public String savedDownLocation;
    public String albumLocation;
    public String savedAlbumLocation;
    public String zipLocation;
    public String savedZipLocation;
    //
    public boolean skipResume;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        startRequest(18, null);
        initMainView(R.layout.setting_list, R.string.storage);
        listMode = MainApp.isDark;
        // Each stored URI is passed through MainUri.checkUriPath against this list and written
        // back before any display string is derived from it.
        storagePaths = MainUri.getUriList(context);
        PrefPath.mUriDown = MainUri.checkUriPath(context, PrefPath.mUriDown, storagePaths);
        PrefPath.mUriAlbum = MainUri.checkUriPath(context, PrefPath.mUriAlbum, storagePaths);
        PrefPath.mUriZip = MainUri.checkUriPath(context, PrefPath.mUriZip, storagePaths);
        // Runs before this method assigns the adapter, so it fills the display strings that
        // buildSettingItems reads next.
        updateLocations();
        
        // The onResume that follows creation must not recompute, because the list was just built
        // from fresh values.
        skipResume = true;
        listAdapter = new SettingListAdapter((ArrayList<SettingItem>) buildSettingItems(), false,
                layoutManager, new SettingListAdapter.SettingListener() {
            @Override
            public void onSettingChanged(SettingListAdapter.ViewHolder p_view, int group, boolean value, int id) {
                // Only groups 1–3 are location rows; any other group, such as a header, ends the
                // tap here.
                int target = NONE_MODE;
                if (group == 1) {
                    target = 1;
                } else if (group == 2) {
                    target = 2;
                } else if (group == 3) {
                    target = 3;
                } else {
                    return;
                }

                menuTarget = target;
                // With no known storage there is nothing to offer in a menu, so the picker opens
                // directly, starting from the target's current URI.
                if (storagePaths == null || storagePaths.isEmpty()) {
                    if (menuTarget == 1) {
                        MainUtil.selectDirectory(SettingStorage.this, PrefPath.mUriDown);
                    } else if (menuTarget == 2) {
                        MainUtil.selectDirectory(SettingStorage.this, PrefPath.mUriAlbum);
                    } else if (menuTarget == 3) {
                        MainUtil.selectDirectory(SettingStorage.this, PrefPath.mUriZip);
                    }
                    return;
                }

                // A menu already exists, so a repeated tap while it is open does nothing; the
                // dismiss listener clears the field to allow the next one.
                if (popupMenu != null) {
                    return;
                }
                if (popupMenu != null) {
                    popupMenu.dismiss();
                    popupMenu = null;
                }

                // 메뉴 보여줌
                if (p_view != null) {
                    View anchorView = p_view.anchorView;
                    if (anchorView != null) {
                        if (MainApp.isDark) {
                            popupMenu = new PopupMenu(new ContextThemeWrapper(
                                    SettingStorage.this, R.style.MenuThemeDark), anchorView);
                        } else {
                            popupMenu = new PopupMenu(SettingStorage.this, anchorView);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && MainUtil.useMenuIcon(context)) {
                            NewApiCalls.forceShowIcons(popupMenu);
                        }

                        Menu menu = popupMenu.getMenu();
                        // Item ids equal list indexes: with two storage paths, ids 0 and 1 are
                        // storages and id 2 is the direct-select entry. The click handler relies
                        // on this to treat any id at or past the list size as the picker.
                        int menuId = 0;
                        for (String storage : storagePaths) {
                            menu.add(Menu.NONE, menuId, Menu.NONE,
                                    MainUri.getDisplayPath(context, storage));
                            menuId += 1;
                        }
                        menu.add(Menu.NONE, menuId, Menu.NONE, R.string.direct_select);

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int index = item.getItemId();
                                if (storagePaths != null && index < storagePaths.size()) {
                                    String uriPath = storagePaths.get(index);
                                    // An empty entry is consumed without changing anything.
                                    if (TextUtils.isEmpty(uriPath)) {
                                        return true;
                                    }
                                    if (menuTarget == 1) {
                                        // Writes and saves only when the choice differs, so
                                        // picking the current location is a no-op. The saved copy
                                        // is set too, so a later updateLocations sees no
                                        // difference and skips a full rebuild.
                                        if (!uriPath.equals(PrefPath.mUriDown)) {
                                            PrefPath.mUriDown = uriPath;
                                            PrefSet.saveString(6, context, "mUriDown",
                                                    PrefPath.mUriDown);
                                            downLocation = MainUri.getDisplayPath(context, PrefPath.mUriDown);
                                            savedDownLocation = downLocation;
                                            listAdapter.updateItem(new SettingItem(
                                                    1,
                                                    R.string.down_location, downLocation, 0, 1));
                                        }
                                    } else if (menuTarget == 2) {
                                        // Same as the download branch, for the album row (item id
                                        // 2, last argument 0).
                                        if (!uriPath.equals(PrefPath.mUriAlbum)) {
                                            PrefPath.mUriAlbum = uriPath;
                                            PrefSet.saveString(6, context, "mUriAlbum",
                                                    PrefPath.mUriAlbum);
                                            albumLocation = MainUri.getDisplayPath(context,
                                                    PrefPath.mUriAlbum);
                                            savedAlbumLocation = albumLocation;
                                            listAdapter.updateItem(new SettingItem(
                                                    2,
                                                    R.string.album_location, albumLocation, 0, 0));
                                        }
                                    } else if (menuTarget == 3) {
                                        // Same as the download branch, for the zip row (item id 3,
                                        // last argument 2).
                                        if (!uriPath.equals(PrefPath.mUriZip)) {
                                            PrefPath.mUriZip = uriPath;
                                            PrefSet.saveString(6, context, "mUriZip",
                                                    PrefPath.mUriZip);
                                            zipLocation = MainUri.getDisplayPath(context, PrefPath.mUriZip);
                                            savedZipLocation = zipLocation;
                                            listAdapter.updateItem(new SettingItem(
                                                    3,
                                                    R.string.zip_location, zipLocation, 0, 2));
                                        }
                                    }
                                    return true;
                                }

                                // An index past the storage list means the direct-select entry, so
                                // the picker opens from the target's current URI.
                                if (menuTarget == 1) {
                                    MainUtil.selectDirectory(SettingStorage.this, PrefPath.mUriDown);
                                } else if (menuTarget == 2) {
                                    MainUtil.selectDirectory(SettingStorage.this, PrefPath.mUriAlbum);
                                } else if (menuTarget == 3) {
                                    MainUtil.selectDirectory(SettingStorage.this, PrefPath.mUriZip);
                                }
                                return true;
                            }
                        });

                        // 메뉴 드랍다운 (닫기) 리스너
                        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                // Clearing the field here is what lets the next tap build a new
                                // menu past the check above.
                                if (popupMenu != null) {
                                    popupMenu.dismiss();
                                    popupMenu = null;
                                }
                            }
                        });

                        // 메뉴 보이기
                        if (contentView != null) {
                            // Shown from a posted task, after the current event has finished. The
                            // task checks for null because the menu may be cleared before it runs,
                            // for example by onPause while finishing.
                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (popupMenu == null) {
                                        return;
                                    }
                                    popupMenu.show();
                                }
                            });
                        }
                    }
                }
            }
        });
        mListView.setAdapter(listAdapter);

        finishCreate();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A refresh is skipped once after creation or a picker result; every later resume re-reads
        // the preferences.
        if (!skipResume) {
            updateLocations();
        }
        skipResume = false;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // When finishing, the open menu is closed and released. Otherwise the current display
        // strings are copied, so the next resume rebuilds only if the locations changed while the
        // screen was away.
        if (isFinishing()) {
            if (popupMenu != null) {
                popupMenu.dismiss();
                popupMenu = null;
            }
        } else {
            savedDownLocation = downLocation;
            savedAlbumLocation = albumLocation;
            savedZipLocation = zipLocation;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Display strings and the storage list are dropped with the activity; PrefPath keeps the
        // chosen URIs.
        downLocation = null;
        savedDownLocation = null;
        albumLocation = null;
        savedAlbumLocation = null;
        zipLocation = null;
        savedZipLocation = null;
        storagePaths = null;
    }

    @Override
    public final List<SettingItem> buildSettingItems() {
        ArrayList<SettingItem> settingList = new ArrayList<>();

        settingList.add(new SettingItem(0, true));
        // Row ids 1–3 match the listener's groups and the ids passed to updateItem. Each row's
        // last argument (1, 0 and 2) must match the one used in those updates.
        settingList.add(new SettingItem(1,
                R.string.down_location, downLocation, 0, 1));
        settingList.add(new SettingItem(2,
                R.string.album_location, albumLocation, 0, 0));
        // The zip row goes through ParcelAndListHelpers.addWithBlankRow with 4 and false instead
        // of a plain add.
        com.google.android.gms.internal.ads.ParcelAndListHelpers.addWithBlankRow(settingList, new SettingItem(3,
                R.string.zip_location, zipLocation, 0, 2), 4, false);

        return settingList;
    }
    
    // 폴더 직접 선택 결과 처리
    @Override
    public final void onRequestResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 18 is handled. A cancelled picker or a missing intent leaves every
        // location unchanged.
        if (requestCode == 18) {
            if (resultCode != RESULT_OK || intent == null) {
                return;
            }
            
            Uri uri = intent.getData();
            if (uri == null) {
                MainUtil.showToast(this, R.string.invalid_path);
                return;
            }
            
            // A URI that yields an empty string is rejected with the same toast as a missing one.
            String uriPath = MainUri.getUriString(uri);
            if (TextUtils.isEmpty(uriPath)) {
                MainUtil.showToast(this, R.string.invalid_path);
                return;
            }
            
            // Mirrors the popup branches: menuTarget, set when the row was tapped, picks which
            // preference and row receive the new URI.
            if (menuTarget == 1) {
                if (!uriPath.equals(PrefPath.mUriDown)) {
                    PrefPath.mUriDown = uriPath;
                    PrefSet.saveString(6, context, "mUriDown", PrefPath.mUriDown);
                    downLocation = MainUri.getDisplayPath(context, PrefPath.mUriDown);
                    savedDownLocation = downLocation;
                    listAdapter.updateItem(new SettingItem(
                            1,
                            R.string.down_location, downLocation, 0, 1));
                }
            } else if (menuTarget == 2) {
                if (!uriPath.equals(PrefPath.mUriAlbum)) {
                    PrefPath.mUriAlbum = uriPath;
                    PrefSet.saveString(6, context, "mUriAlbum", PrefPath.mUriAlbum);
                    albumLocation = MainUri.getDisplayPath(context, PrefPath.mUriAlbum);
                    savedAlbumLocation = albumLocation;
                    listAdapter.updateItem(new SettingItem(
                            2,
                            R.string.album_location, albumLocation, 0, 0));
                }
            } else if (menuTarget == 3) {
                if (!uriPath.equals(PrefPath.mUriZip)) {
                    PrefPath.mUriZip = uriPath;
                    PrefSet.saveString(6, context, "mUriZip", PrefPath.mUriZip);
                    zipLocation = MainUri.getDisplayPath(context, PrefPath.mUriZip);
                    savedZipLocation = zipLocation;
                    listAdapter.updateItem(new SettingItem(
                            3,
                            R.string.zip_location, zipLocation, 0, 2));
                }
            }
            // The row is already updated, so the resume that follows the picker must not
            // recompute.
            skipResume = true;
            // Called for every valid result, even when the URI matched the stored one and nothing
            // was saved.
            MainUtil.takeUriPermission(context, uri);
        }
    }

    public final void updateLocations() {
        // Without a context no display path can be derived, so nothing is touched.
        if (context == null) {
            return;
        }

        // An empty URI shows the "not selected" text instead of a path; the album and zip rows
        // follow the same rule.
        if (!TextUtils.isEmpty(PrefPath.mUriDown)) {
            downLocation = MainUri.getDisplayPath(context, PrefPath.mUriDown);
        } else {
            downLocation = getString(R.string.not_selected);
        }

        if (!TextUtils.isEmpty(PrefPath.mUriAlbum)) {
            albumLocation = MainUri.getDisplayPath(context, PrefPath.mUriAlbum);
        } else {
            albumLocation = getString(R.string.not_selected);
        }

        if (!TextUtils.isEmpty(PrefPath.mUriZip)) {
            zipLocation = MainUri.getDisplayPath(context, PrefPath.mUriZip);
        } else {
            zipLocation = getString(R.string.not_selected);
        }

        // Before the adapter exists only the display strings are set; the saved copies stay as
        // they were.
        if (listAdapter == null) {
            return;
        }
        // Any single change triggers a full rebuild. For example, if only the album path changed,
        // all three saved copies are overwritten and every row is rebuilt through setItems.
        if (MainUtil.isEqualText(savedDownLocation, downLocation)
                && MainUtil.isEqualText(savedAlbumLocation, albumLocation)
                && MainUtil.isEqualText(savedZipLocation, zipLocation)) {
            return;
        }
        savedDownLocation = downLocation;
        savedAlbumLocation = albumLocation;
        savedZipLocation = zipLocation;
        listAdapter.setItems(buildSettingItems());
    }
}
