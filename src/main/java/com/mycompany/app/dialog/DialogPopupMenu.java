/*
 * Builds a bottom-sheet popup for a single page path that shows the page icon, a display name, up
 * to five configurable menu rows, a settings button and an optional native ad slot. The
 * constructor only stores its arguments; the layout callback it registers looks up the views,
 * loads the icon from cache or an async loader, binds the rows, shows the dialog and then posts a
 * task that attaches a shared ad view. Row clicks report the chosen menu value, path and title to
 * a PopupMenuListener. Calling dismiss tears down every view, loader and ad reference and nulls
 * the fields, so late callbacks find nulls and return early.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.view.MyRoundImage;

public class DialogPopupMenu extends MyDialogBottom {
    /**
     * When true, the notification check accepts any path instead of requiring
     * MainUtil.getZoneIndex to return a nonzero value.
     */
    public final boolean ignoreCheck;
    /**
     * When true, hasNoti is never set and only menu value 5 can carry the notification mark.
     */
    public final boolean showNotiSetting;
    /**
     * Only when true is the ad frame looked up; otherwise adFrame stays null and every ad method
     * returns at once.
     */
    public final boolean adEnabled;
    /**
     * Set once while the view is built; cleared by a click on menu value 3 or 4, which also
     * persists mSpcNoti as false.
     */
    public boolean hasNoti;

    public Activity activity;
    public Context context;
    public PopupMenuListener listener;
    public MainListLoader iconLoader;
    public DialogSetPopup setPopup;

    public MyDialogLinear contentView;
    public MyLineFrame iconFrame;
    public MyRoundImage iconView;
    public TextView nameView;
    public FrameLayout[] menuFrames;
    public MyLineText[] menuTexts;
    public ImageView[] menuIcons;
    public MyButtonImage settingButton;

    public MyRoundFrame adFrame;
    public MyAdNative adView;

    public String path;
    public String title;
    public String iconPath;

    /**
     * The three arrays are parallel: index i gives the frame, icon and text ids of the i-th of the
     * five menu slots. Their length must match the fixed size 5 used to fill menuFrames, menuIcons
     * and menuTexts.
     */
    public static final int[] menuViewIds = {R.id.menu_view_1, R.id.menu_view_2,
            R.id.menu_view_3, R.id.menu_view_4, R.id.menu_view_5};
    public static final int[] menuIconIds = {R.id.menu_icon_1, R.id.menu_icon_2,
            R.id.menu_icon_3, R.id.menu_icon_4, R.id.menu_icon_5};
    public static final int[] menuTextIds = {R.id.menu_text_1, R.id.menu_text_2,
            R.id.menu_text_3, R.id.menu_text_4, R.id.menu_text_5};

    public DialogPopupMenu(Activity activity, int dark, String path, String title, boolean ignoreCheck, boolean showNotiSetting, boolean adEnabled, PopupMenuListener listener) {
        super(activity, dark);
        setDialogType(0);
        // A nonzero dark argument switches the base dialog into sheet mode; zero leaves the
        // default mode.
        if (dark != 0) {
            sheetMode = true;
        }
        this.activity = activity;
        context = getContext();
        this.path = path;
        this.title = title;
        this.showNotiSetting = showNotiSetting;
        this.listener = listener;
        this.adEnabled = adEnabled;
        this.ignoreCheck = ignoreCheck;

        setBotView(R.layout.dialog_popup_menu, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // A null view skips all setup and show(); adFrame then stays null, so the ad step
                // below also returns.
                if (view != null) {
                    contentView = (MyDialogLinear) view;
                    iconFrame = contentView.findViewById(R.id.icon_frame);
                    iconView = contentView.findViewById(R.id.icon_view);
                    nameView = contentView.findViewById(R.id.name_view);
                    settingButton = contentView.findViewById(R.id.icon_setting);
                    contentView.setRoundOutline();

                    menuFrames = new FrameLayout[5];
                    menuIcons = new ImageView[5];
                    menuTexts = new MyLineText[5];
                    for (int i = 0; i < 5; i++) {
                        menuFrames[i] = contentView.findViewById(menuViewIds[i]);
                        menuIcons[i] = contentView.findViewById(menuIconIds[i]);
                        menuTexts[i] = contentView.findViewById(menuTextIds[i]);
                        // Slot colours follow the app-wide dark flag at build time, not the dark
                        // constructor argument.
                        if (MainApp.isDark) {
                            menuFrames[i].setBackgroundResource(R.drawable.selector_normal_dark);
                            menuTexts[i].setTextColor(0xFFFAFAFA);
                        } else {
                            menuFrames[i].setBackgroundResource(R.drawable.selector_normal);
                            menuTexts[i].setTextColor(0xFF000000);
                        }
                    }
                    if (MainApp.isDark) {
                        nameView.setTextColor(0xFFFAFAFA);
                        settingButton.setImageResource(R.drawable.outline_settings_dark_20);
                    } else {
                        nameView.setTextColor(0xFF000000);
                        settingButton.setImageResource(R.drawable.outline_settings_black_20);
                    }
                    settingButton.setAlpha(1.0f);
                    if (adEnabled) {
                        adFrame = contentView.findViewById(R.id.ad_frame);
                    }

                    // iconPath serves as the icon cache key and as the placeholder text. If the
                    // display URL is empty, the raw path is used as the name.
                    iconPath = MainUtil.getIconKey(DialogPopupMenu.this.path);
                    String name = MainUtil.getDisplayUrl(DialogPopupMenu.this.path, false);
                    if (TextUtils.isEmpty(name)) {
                        name = DialogPopupMenu.this.path;
                    }
                    // The mark is set only when the saved mSpcNoti flag is on and either the check
                    // is ignored or the path has a nonzero zone index. For example, with mSpcNoti
                    // true, ignoreCheck false and a zone index of 2, hasNoti becomes true and rows
                    // 3 and 4 get the mark.
                    if (!showNotiSetting) {
                        if (PrefZone.mSpcNoti && (ignoreCheck
                                || MainUtil.getZoneIndex(DialogPopupMenu.this.path, iconPath) != 0)) {
                            hasNoti = true;
                        }
                    }
                    if (iconView != null) {
                        // An empty path gets the generic globe placeholder straight away.
                        // Otherwise a valid cached bitmap is used, and only on a cache miss is an
                        // async load queued.
                        if (TextUtils.isEmpty(DialogPopupMenu.this.path)) {
                            iconView.setTextWithColor(0xFFF8F8F8, R.drawable.outline_public_black_24, iconPath);
                        } else {
                            Bitmap iconImage = MainUtil.getCachedIcon(context, iconPath);
                            if (MainUtil.isValidBitmap(iconImage)) {
                                iconView.setIconSmall(true);
                                iconView.setImageBitmap(iconImage);
                            } else {
                                MainItem.ChildItem item = new MainItem.ChildItem();
                                item.listType = 18;
                                item.fileType = 11;
                                item.path = DialogPopupMenu.this.path;
                                iconLoader = new MainListLoader(context, false,
                                        new MainListLoader.ListLoadListener() {
                                    @Override
                                    public void onLoadSucceeded(MainItem.ChildItem item, View view, Bitmap iconImage) {
                                        // The load can finish after dismiss has nulled iconView,
                                        // so both callbacks return early in that case. An invalid
                                        // bitmap falls back to the same placeholder as a failed
                                        // load.
                                        if (iconView == null) {
                                            return;
                                        }
                                        if (MainUtil.isValidBitmap(iconImage)) {
                                            iconView.setIconSmall(true);
                                            iconView.setImageBitmap(iconImage);
                                        } else {
                                            iconView.setTextWithColor(0xFFF8F8F8, R.drawable.outline_public_black_24, iconPath);
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(View view, MainItem.ChildItem item) {
                                        if (iconView == null) {
                                            return;
                                        }
                                        iconView.setTextWithColor(0xFFF8F8F8, R.drawable.outline_public_black_24, iconPath);
                                    }
                                });
                                iconView.setTag(0);
                                iconLoader.enqueue(iconView, item);
                            }
                        }
                    }
                    nameView.setText(name);
                    // Rows are bound after the name is set, and the settings dialog's apply
                    // callback rebinds them so that edited flags and order take effect in place.
                    bindMenuItems();

                    settingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DialogPopupMenu.this.activity == null) {
                                return;
                            }
                            // A DialogSetPopup is created only when none is held. Its dismiss
                            // listener clears setPopup, so a later click can create a new one.
                            if (setPopup == null) {
                                if (setPopup != null) {
                                    setPopup.dismiss();
                                    setPopup = null;
                                }
                                DialogSetPopup dialog = new DialogSetPopup(DialogPopupMenu.this.activity, 0,
                                        new DialogSetFull.DialogApplyListener() {
                                            @Override
                                            public void onApply() {
                                                bindMenuItems();
                                            }
                                        });
                                setPopup = dialog;
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (setPopup != null) {
                                            setPopup.dismiss();
                                            setPopup = null;
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // The ad frame's visibility is set before show(), even though the ad view
                    // itself is attached later by the posted task.
                    setAdFrameVisible(isFullScreen());
                    show();
                }

                if (adFrame == null) {
                    return;
                }
                // Posting to the frame delays the ad work until after the current layout pass. The
                // task checks adFrame again because dismiss may have run in between.
                adFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adFrame == null) {
                            return;
                        }

                        // The ad view comes from the DataAdDefault singleton, so it may still be
                        // attached to another container, which updateAdView handles.
                        MyAdNative adView = DataAdDefault.getInstance().getAdNative(context);
                        if (adView == null) {
                            return;
                        }
                        DialogPopupMenu.this.adView = adView;
                        adView.setListener(new MyAdNative.AdNativeListener() {

                            // Ready and failed events only re-place the view without a new
                            // request. A click on the ad dismisses this dialog.
                            @Override
                            public void onAdReady(MyAdNative adNative) {
                                updateAdView(false);
                            }

                            @Override
                            public void onAdFailed(MyAdNative adNative) {
                                updateAdView(false);
                            }

                            @Override
                            public void onAdClicked() {
                                dismiss();
                            }
                        });
                        updateAdView(true);
                    }
                });
            }
        });
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        // The child settings popup is closed before the views it would rebind are released.
        if (setPopup != null) {
            setPopup.dismiss();
            setPopup = null;
        }
        if (adFrame != null) {
            try {
                // Clearing the frame detaches the shared ad view. The view is then hidden only
                // when it has no parent, so a view now shown elsewhere is left alone.
                adFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adFrame = null;
        }
        if (adView != null) {
            if (adView.getParent() == null) {
                adView.setVisibility(View.GONE);
            }
            adView = null;
        }
        // Resetting the loader stops pending icon loads before iconView is released and nulled.
        if (iconLoader != null) {
            iconLoader.reset();
            iconLoader = null;
        }
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
        if (iconFrame != null) {
            iconFrame.release();
            iconFrame = null;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (menuFrames != null) {
            for (int i = 0, length = menuFrames.length; i < length; i++) {
                menuFrames[i] = null;
            }
            menuFrames = null;
        }
        if (menuIcons != null) {
            for (int i = 0, length = menuIcons.length; i < length; i++) {
                menuIcons[i] = null;
            }
            menuIcons = null;
        }
        // Only the text rows have release() called on them; frames and icons are just dropped from
        // their arrays.
        if (menuTexts != null) {
            for (int i = 0, length = menuTexts.length; i < length; i++) {
                MyLineText menuText = menuTexts[i];
                if (menuText != null) {
                    menuText.release();
                    menuTexts[i] = null;
                }
            }
            menuTexts = null;
        }
        if (settingButton != null) {
            settingButton.release();
            settingButton = null;
        }
        activity = null;
        context = null;
        listener = null;
        nameView = null;
        path = null;
        title = null;
        iconPath = null;
        super.dismiss();
    }

    /**
     * There are three outcomes. With no ad view or one that cannot load, only the frame visibility
     * is refreshed. If a reload is needed, a new ad is requested only when isRequest is true,
     * which happens on the first call from the posted task and not from listener callbacks.
     * Otherwise the ready view is placed in the frame.
     */
    public final void updateAdView(boolean isRequest) {
        if (adFrame == null) {
            return;
        }
        if (adView == null || !adView.canLoad()) {
            setAdFrameVisible(isFullScreen());
            return;
        }
        if (adView.needsReload()) {
            setAdFrameVisible(isFullScreen());
            if (isRequest) {
                adView.requestAd();
            }
            return;
        }
        try {
            ViewParent adParent = adView.getParent();
            // The view is moved only when its parent differs from adFrame. It is first detached
            // from any other parent, then added at full width and wrapped height, centred
            // vertically in the cleared frame.
            if (adParent == null || !adParent.equals(adFrame)) {
                MainUtil.removeFromParent(adView);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                adFrame.removeAllViewsInLayout();
                adFrame.addView(adView, lp);
            }
            adView.setDarkMode(true);
            setAdFrameVisible(isFullScreen());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setAdFrameVisible(boolean show) {
        if (adFrame == null) {
            return;
        }
        // When show is true, MainApp.canShowAds must also allow ads. When show is false the
        // ternary yields true, so only adView.shouldRequest() decides. In every other case both
        // the ad view and the frame are set to GONE.
        if (show ? MainApp.canShowAds(context) : !show) {
            if (adView != null && adView.shouldRequest()) {
                adView.setVisibility(View.VISIBLE);
                adFrame.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        adFrame.setVisibility(View.GONE);
    }

    /**
     * MainUtil.getMaskIndexes supplies the display order: slot i shows menu value order[i]. Each
     * row is visible only when every bit of its mask is set in PrefZone.popFlags. For example,
     * order {2,0} puts value 2 in the first slot and value 0 in the second.
     */
    public final void bindMenuItems() {
        if (menuFrames == null) {
            return;
        }
        // An empty order returns without touching any slot, so the layout's existing rows stay as
        // they are.
        int[] order = MainUtil.getMaskIndexes(0, false);
        int size = order.length;
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            int n = order[i];
            boolean visible = (PrefZone.popFlags & DialogSetPopup.MASKS_MENU[n]) == DialogSetPopup.MASKS_MENU[n];
            int iconId;
            if (MainApp.isDark) {
                iconId = DialogSetPopup.ICON_IDS_DARK[n];
            } else {
                iconId = DialogSetPopup.ICON_IDS_LIGHT[n];
            }
            menuIcons[i].setBackgroundResource(iconId);
            menuIcons[i].setAlpha(1.0f);
            // When neither hasNoti nor showNotiSetting is set, setNoti is not called, so a mark
            // left from an earlier binding stays in place.
            if (hasNoti) {
                menuTexts[i].setNoti(n == 3 || n == 4);
            } else if (showNotiSetting) {
                menuTexts[i].setNoti(n == 5);
            }
            menuTexts[i].setText(DialogSetPopup.TITLE_IDS[n]);
            // The tag carries the menu value rather than the slot index, so the click handler
            // reports the same value whatever the order.
            menuFrames[i].setTag(n);
            menuFrames[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            menuFrames[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on value 3 or 4 while marked clears hasNoti, turns off and saves the
                    // mSpcNoti preference, and removes the mark from every row before notifying.
                    // Other values are reported unchanged.
                    int menuValue = (int) v.getTag();
                    if (listener == null) {
                        return;
                    }
                    if (menuValue == 3) {
                        if (hasNoti) {
                            hasNoti = false;
                            if (PrefZone.mSpcNoti) {
                                PrefZone.mSpcNoti = false;
                                PrefSet.saveBoolean(15, context, "mSpcNoti", false);
                            }
                            for (int i = 0, length = menuTexts.length; i < length; i++) {
                                menuTexts[i].setNoti(false);
                            }
                        }
                        listener.onPopupItemSelected(menuValue, path, title);
                    } else if (menuValue == 4) {
                        if (hasNoti) {
                            hasNoti = false;
                            if (PrefZone.mSpcNoti) {
                                PrefZone.mSpcNoti = false;
                                PrefSet.saveBoolean(15, context, "mSpcNoti", false);
                            }
                            for (int i = 0, length = menuTexts.length; i < length; i++) {
                                menuTexts[i].setNoti(false);
                            }
                        }
                        listener.onPopupItemSelected(menuValue, path, title);
                    } else {
                        listener.onPopupItemSelected(menuValue, path, title);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped menu value together with the path and title given to the constructor.
     */
    public interface PopupMenuListener {
        void onPopupItemSelected(int menuValue, String path, String title);
    }
}
