/*
 * Builds the cast settings screen: a cast on/off switch, a repeat-play switch, an info block with
 * a preview bar, and four guide entries. onCreate passes the list from buildSettingItems to
 * SettingListAdapter with a callback keyed by item id. Id 1 saves castOn and restarts the activity
 * so the list is rebuilt. Id 2 saves castLoop and stops current playback, and ids 8 to 11 open a
 * DialogCastGuide. castLayout keeps the preview bar for reuse within one activity instance, and
 * mCastGuide holds the one open guide dialog until it is dismissed or the activity finishes.
 */
package com.mycompany.app.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.mycompany.app.cast.CastLocal;
import com.mycompany.app.dialog.DialogCastGuide;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyButtonImage;

import java.util.ArrayList;
import java.util.List;

public class SettingCast extends SettingActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Preview bar container, created on the first buildSettingItems call and reused by later
     * calls; cleared in onDestroy.
     */
    public FrameLayout castLayout;
    /**
     * Guide dialog currently open; it is non-null only between creation and dismissal, and the
     * list callback uses it to allow one guide at a time.
     */
    public DialogCastGuide mCastGuide;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.tv_cast);
        listMode = MainApp.isDark;
        // The cast holds because buildSettingItems builds an ArrayList; the callback gets the
        // tapped item's id as PID and the switch state as value.
        listAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) buildSettingItems(), false,
                layoutManager, (holder, PID, value, type) -> {
            int TOP = DEFAULT_VALUE;
            switch (PID) {
                case 1:
                    PrefMain.castOn = value;
                    // The new value goes both to the in-memory PrefMain field and to stored
                    // preferences under "mCastOn".
                    PrefSet.saveBoolean(5, context, "mCastOn", value);
                    // Turning casting off ends a connected session with stopCasting true; a
                    // failure there is only printed, so the setting is still saved and the screen
                    // still restarts.
                    if (!value && castContext != null) {
                        try {
                            if (castSession != null && castSession.isConnected()) {
                                castContext.getSessionManager().endCurrentSession(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The activity is restarted because item 2 reads PrefMain.castOn only while
                    // the list is built, so its state would otherwise stay stale.
                    finish();
                    startActivity(new Intent(context, SettingCast.class));
                    break;
                case 2:
                    PrefMain.castLoop = value;
                    PrefSet.saveBoolean(5, context, "mCastLoop", value);
                    // Changing repeat mode stops remote playback and the local CastLocal player,
                    // but only when a session with a remote media client exists.
                    if (castSession != null) {
                        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                        if (remoteMediaClient != null) {
                            try {
                                remoteMediaClient.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            CastLocal.getInstance().stop();
                        }
                    }
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                    // A second tap while a guide is showing is ignored, so only one dialog exists
                    // at a time.
                    if (mCastGuide != null) {
                        return;
                    }
                    if (mCastGuide != null) {
                        mCastGuide.dismiss();
                        mCastGuide = null;
                    }
                    // The item id is passed so the dialog can tell which of the four guide entries
                    // was tapped.
                    mCastGuide = new DialogCastGuide(this, PID);
                    // Clearing the field on dismiss lets the next tap open a guide again.
                    mCastGuide.setOnDismissListener(dialog -> {
                        if (mCastGuide != null) {
                            mCastGuide.dismiss();
                            mCastGuide = null;
                        }
                    });
                    break;
            }
        });
        mListView.setAdapter(listAdapter);
        finishCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The reference to the preview view tree is dropped, so the destroyed activity no longer
        // holds it.
        if (castLayout != null) {
            castLayout = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The guide is dismissed only when the activity is finishing, not on an ordinary pause, so
        // the dialog does not outlive its activity.
        if (isFinishing()) {
            if (mCastGuide != null) {
                mCastGuide.dismiss();
                mCastGuide = null;
            }
        }
    }

    /**
     * Items are added in display order with ids 0 to 12. Item 2 gets !PrefMain.castOn, so its
     * state reflects castOn at build time.
     */
    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        int icon;
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.cast_on,
                0, 1, PrefMain.castOn, true));
        items.add(new SettingListAdapter.SettingItem(2, R.string.repeat_play,
                0, PrefMain.castLoop, !PrefMain.castOn, !PrefMain.castOn, 2));
        items.add(new SettingListAdapter.SettingItem(3, false));
        items.add(new SettingListAdapter.SettingItem(
                getString(R.string.cast_info_1) + "\n" + getString(R.string.cast_info_2),
                getString(R.string.cast_info_3)));
        // A cached preview is reused; otherwise it is built once and stored in castLayout.
        FrameLayout castView = castLayout;
        if (castView == null) {
            int[] SIDE = {63, 1, 31, 35, 24};
            int iconDrawId;
            int iconAdjType;
            // The dark theme picks the dark icon with adjustment type 1, and the light theme picks
            // the black icon with type 0.
            if (MainApp.isDark) {
                iconDrawId = R.drawable.outline_cast_dark_24;
                iconAdjType = 1;
            } else {
                iconDrawId = R.drawable.outline_cast_black_24;
                iconAdjType = 0;
            }
            MyBarView titleView = new MyBarView(context);
            titleView.init(context, SIDE, null, null, 0,
                    false, 0, 0, false, iconAdjType, 0, 0, 1);
            titleView.setIcon(iconDrawId, iconAdjType);
            MyButtonImage iconView = new MyButtonImage(context);
            // The icon gets rounded corners of 5 dp and a red border of half a dp.
            iconView.setRadius(MainApp.dp * 5, false);
            iconView.setBorder(Color.RED, MainApp.dp / 2);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(MainApp.barItemWidth, MainApp.barHeight);
            // The icon is one bar item wide and one bar tall, pinned to the end side of the bar.
            iconParams.gravity = Gravity.END;
            FrameLayout mainView = new FrameLayout(context);
            mainView.setBackgroundColor(MainApp.isDark ? Color.BLACK : Color.WHITE);
            // consume clicks on the preview bar
            mainView.setOnClickListener(v -> {
            });
            // The bar fills the width (-1 is MATCH_PARENT) at the app's bar height.
            mainView.addView(titleView, -1, MainApp.barHeight);
            mainView.addView(iconView, iconParams);
            castLayout = new FrameLayout(context);
            castLayout.setPadding(MainApp.padding, MainApp.padding, MainApp.padding, MainApp.padding);
            // The padded wrapper fills the width and wraps its content in height (-2 is
            // WRAP_CONTENT).
            castLayout.addView(mainView, -1, -2);
            castView = castLayout;
        }
        items.add(new SettingListAdapter.SettingItem(castView));
        items.add(new SettingListAdapter.SettingItem(6, false));
        // The help header icon follows the theme.
        icon = MainApp.isDark ? R.drawable.outline_help_dark_4_20 : R.drawable.outline_help_black_4_20;
        items.add(new SettingListAdapter.SettingItem(7, 0, null, icon, false));
        // The stream label is appended after a space to the video and image entry names.
        String typeStr = getString(R.string.web_stream);
        // Both branches add the same ids 8 to 11, which match the guide cases in onCreate; only
        // the icons differ by theme.
        if (MainApp.isDark) {
            items.add(new SettingListAdapter.SettingItem(8, R.string.local_file,
                    R.drawable.outline_live_tv_dark_24,
                    1));
            items.add(new SettingListAdapter.SettingItem(9, R.string.subtitle,
                    R.drawable.outline_subtitles_dark_24,
                    0));
            items.add(new SettingListAdapter.SettingItem(10,
                    getString(R.string.video) + " " + typeStr,
                    R.drawable.baseline_play_arrow_dark_24,
                    0));
            items.add(new SettingListAdapter.SettingItem(11,
                    getString(R.string.image) + " " + typeStr,
                    R.drawable.outline_image_dark_24,
                    2));
        } else {
            items.add(new SettingListAdapter.SettingItem(8, R.string.local_file,
                    R.drawable.outline_live_tv_black_24,
                    1));
            items.add(new SettingListAdapter.SettingItem(9, R.string.subtitle,
                    R.drawable.outline_subtitles_black_24,
                    0));
            items.add(new SettingListAdapter.SettingItem(10,
                    getString(R.string.video) + " " + typeStr,
                    R.drawable.baseline_play_arrow_black_24,
                    0));
            items.add(new SettingListAdapter.SettingItem(11,
                    getString(R.string.image) + " " + typeStr,
                    R.drawable.outline_image_black_24,
                    2));
        }
        // Closing item id 12 ends the list.
        items.add(new SettingListAdapter.SettingItem(12, false));
        return items;
    }
}
