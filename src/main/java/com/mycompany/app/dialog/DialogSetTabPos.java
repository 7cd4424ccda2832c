/*
 * Bottom-sheet dialog that lets the user choose where the tab bar sits relative to the top and
 * bottom bars. It previews the choice with stacked sample bar images and saves it only when the
 * apply button is pressed. The constructor inflates the layout through setBotView, and that
 * callback binds the views, themes them, wires the help, position and apply handlers, then shows
 * the dialog. The pending choice lives in mTabPos, seeded from PrefWeb.mTabBar2; the popup menu
 * changes it and updateTabPosView redraws the preview from it. dismiss closes the popup and help
 * dialog and releases every held view before handing off to the base class.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingTab;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineImage;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MySelectView;

/**
 * The two static arrays below are indexed differently: posValues by menu position, posTitles by
 * the stored position value, so the menu can list positions in a different order from their
 * values.
 */
public class DialogSetTabPos extends MyDialogBottom {

    // 메뉴 순서별 탭 위치 값
    public static final int[] posValues = {1, 2, 3, 4, 0};
    // 탭 위치 값별 제목
    public static final int[] posTitles = {
            R.string.not_show,
            R.string.above_top,
            R.string.below_top,
            R.string.above_bot,
            R.string.below_bot
    };

    /**
     * Assigned from the SettingTab passed to the constructor; it serves as the Glide and popup
     * context, and handlers treat null as "already dismissed".
     */
    public MainActivity mActivity;
    public Context mContext;
    /**
     * Invoked only from the apply button, and only when the chosen value differs from the saved
     * one.
     */
    public DialogSetFull.DialogApplyListener mApplyListener;

    public View mViewFrame;
    public MyButtonImage mHelpButton;
    public MyButtonRelative mOutFrame;
    public ImageView mBackView;
    public MyLineImage mStatusBar;
    public MyLineImage mNaviBar;
    /**
     * Four stacked preview slots; updateTabPosView decides which sample image each shows and which
     * are hidden.
     */
    public MyLineImage mBarView1;
    public MyLineImage mBarView2;
    public MyLineImage mBarView3;
    public MyLineImage mBarView4;
    /**
     * Highlight that updateTabPosView moves onto whichever slot currently holds the tab bar image.
     */
    public MySelectView mSelectView;

    public MyLineRelative mPosFrame;
    public View mPosAnchor;
    public TextView mPosTitle;
    public TextView mPosValue;
    /**
     * Non-null while a position menu is open; the click handler uses it to refuse a second menu,
     * and the menu's dismiss listener clears it.
     */
    public PopupMenu mPopupMenu;

    public MyLineText mApplyView;
    /**
     * Non-null while the help dialog is open, so the help button cannot stack a second one.
     */
    public MyDialogBottom mConfirmDialog;

    /**
     * Pending selection, committed only on apply; it must stay within 0..4 because
     * updateTabPosView uses it as an index into posTitles.
     */
    public int mTabPos;

    public DialogSetTabPos(SettingTab activity, DialogSetFull.DialogApplyListener applyListener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mApplyListener = applyListener;
        // Starting from the saved value lets the apply handler detect "no change" by a plain
        // comparison.
        mTabPos = PrefWeb.mTabBar2;

        // 레이아웃 설정
        setBotView(R.layout.dialog_set_tab_pos, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // Without a view there is nothing to bind, and the dialog is never shown.
                if (view == null) {
                    return;
                }

                // 뷰 지정
                mViewFrame = view.findViewById(R.id.view_frame);
                mHelpButton = view.findViewById(R.id.icon_help);
                mOutFrame = view.findViewById(R.id.out_frame);
                mBackView = view.findViewById(R.id.back_view);
                mStatusBar = view.findViewById(R.id.status_bar);
                mNaviBar = view.findViewById(R.id.navi_bar);
                mBarView1 = view.findViewById(R.id.bar_view_1);
                mBarView2 = view.findViewById(R.id.bar_view_2);
                mBarView3 = view.findViewById(R.id.bar_view_3);
                mBarView4 = view.findViewById(R.id.bar_view_4);
                mSelectView = view.findViewById(R.id.select_view);

                mPosFrame = view.findViewById(R.id.pos_frame);
                mPosAnchor = view.findViewById(R.id.pos_anchor);
                mPosTitle = view.findViewById(R.id.pos_title);
                mPosValue = view.findViewById(R.id.pos_value);
                mApplyView = view.findViewById(R.id.apply_view);

                // 테마 적용
                if (MainApp.isDark) {
                    mHelpButton.setImageResource(R.drawable.outline_help_dark_24);
                    mHelpButton.setBgPreColor(-12632257);
                    mOutFrame.setLineColor(-328966, MainApp.strokeWidth);
                    mBackView.setBackgroundColor(-12632257);
                    mPosFrame.setBackgroundResource(R.drawable.selector_normal_dark);
                    mPosTitle.setTextColor(-328966);
                    mPosValue.setTextColor(-8416779);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                    GlideApp.with(mActivity).load(R.drawable.sample_status_bar_b)
                            .into(mStatusBar);
                    GlideApp.with(mActivity).load(R.drawable.sample_navi_bar_b)
                            .into(mNaviBar);
                } else {
                    mHelpButton.setImageResource(R.drawable.outline_help_black_24);
                    mHelpButton.setBgPreColor(-2039584);
                    mOutFrame.setLineColor(-16777216, MainApp.strokeWidth);
                    mBackView.setBackgroundColor(-2434342);
                    mPosFrame.setBackgroundResource(R.drawable.selector_normal);
                    mPosTitle.setTextColor(-16777216);
                    mPosValue.setTextColor(-12627531);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                    GlideApp.with(mActivity).load(R.drawable.sample_status_bar_w)
                            .into(mStatusBar);
                    GlideApp.with(mActivity).load(R.drawable.sample_navi_bar_w)
                            .into(mNaviBar);
                }
                // The background sample image is the same in both themes, so it loads outside the
                // theme branch.
                GlideApp.with(mActivity).load(R.drawable.dev_dog)
                        .into(mBackView);
                mSelectView.setMaxAlpha(0.6f);

                // The preview frame is hidden only when the device is both landscape and short; in
                // portrait it always stays visible. The following updateTabPosView(false) fills
                // the preview without moving or showing the highlight.
                boolean isLand = MainUtil.isLandscape(getContext());
                if (mViewFrame != null) {
                    boolean hideFrame = isLand;
                    if (hideFrame) {
                        hideFrame = MainUtil.isSmallHeight(mContext);
                    }
                    mViewFrame.setVisibility(hideFrame ? View.GONE : View.VISIBLE);
                }

                // 항목 설정
                updateTabPosView(false);

                // 설명 버튼
                mHelpButton.setOnClickListener(v -> {
                    // A null activity means the dialog was already dismissed; a non-null
                    // mConfirmDialog means help is already showing.
                    if (mActivity == null || mConfirmDialog != null) {
                        return;
                    }
                    dismissConfirmDialog();
                    mConfirmDialog = new MyDialogBottom(mActivity);
                    // The help dialog fills its views in this callback and calls show() only at
                    // the end, after its text and theme are set.
                    mConfirmDialog.setBotView(R.layout.dialog_confirm, new BotViewListener() {
                        @Override
                        public void onViewCreated(View cView) {
                            // The field may have been cleared by a dismiss before the layout
                            // callback ran.
                            if (mConfirmDialog == null) {
                                return;
                            }
                            if (cView == null) {
                                return;
                            }
                            FrameLayout contentFrame = cView.findViewById(R.id.icon_frame);
                            ImageView iconView = cView.findViewById(R.id.icon_view);
                            TextView nameView = cView.findViewById(R.id.name_view);
                            TextView titleView = cView.findViewById(R.id.guide_1_title);
                            TextView textView = cView.findViewById(R.id.guide_1_text);
                            ImageView imageView = cView.findViewById(R.id.image_view);
                            TextView applyView = cView.findViewById(R.id.apply_view);

                            // 텍스트 설정
                            StringBuilder guideBuilder = new StringBuilder();
                            // Both guide strings go into the single title view, with "\n\n" passed
                            // to UiHelpers.appendWithSeparator as the separator before the second
                            // string is appended.
                            UiHelpers.appendWithSeparator(mContext, R.string.tab_guide_1, guideBuilder, "\n\n");
                            guideBuilder.append(mContext.getString(R.string.tab_guide_2));
                            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the guide text is 14dp.
                            titleView.setTextSize(1, 14);
                            titleView.setLineSpacing(MainApp.lineSpacing, 1.0f);
                            titleView.setText(guideBuilder.toString());

                            // The icon frame and illustration are shown and the second text view
                            // hidden, because all the guide text already sits in titleView.
                            contentFrame.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);

                            // 테마 적용
                            if (MainApp.isDark) {
                                iconView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
                                nameView.setTextColor(-328966);
                                titleView.setTextColor(-328966);
                                imageView.setImageResource(R.drawable.tabbar_help_dark);
                                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                                applyView.setTextColor(-328966);
                            } else {
                                iconView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
                                nameView.setTextColor(-16777216);
                                titleView.setTextColor(-16777216);
                                imageView.setImageResource(R.drawable.tabbar_help_light);
                                applyView.setBackgroundResource(R.drawable.selector_normal);
                                applyView.setTextColor(-14784824);
                            }

                            applyView.setOnClickListener(cApplyView -> dismissConfirmDialog());
                            mConfirmDialog.show();
                        }
                    });
                    // Clearing the field on any dismissal (OK button, outside tap, back)
                    // re-enables the help button.
                    mConfirmDialog.setOnDismissListener(dialog -> dismissConfirmDialog());
                });

                mPosFrame.setOnClickListener(v -> {
                    // The anchor is captured before the guards; the menu is only built when the
                    // activity, no open menu and the anchor all check out.
                    View anchorView = mPosAnchor;
                    if (mActivity == null) {
                        return;
                    }
                    if (mPopupMenu != null) {
                        return;
                    }
                    if (mPopupMenu != null) {
                        mPopupMenu.dismiss();
                        mPopupMenu = null;
                    }
                    if (anchorView == null) {
                        return;
                    }
                    // The dark theme needs a themed context wrapper so the popup picks up the dark
                    // menu style.
                    if (MainApp.isDark) {
                        mPopupMenu = new PopupMenu(new ContextThemeWrapper(mActivity,
                                R.style.MenuThemeDark), anchorView);
                    } else {
                        mPopupMenu = new PopupMenu(mActivity, anchorView);
                    }
                    Menu menu = mPopupMenu.getMenu();
                    // Item id is the menu position i and its title comes from posValues[i]; for
                    // example i=4 gives value 0 and title posTitles[0], so the "not shown" entry
                    // is listed last. Only the item whose value equals mTabPos is checked.
                    for (int i = 0; i < 5; i++) {
                        int value = posValues[i];
                        menu.add(Menu.NONE, i, Menu.NONE, posTitles[value]).setCheckable(true).setChecked(
                                mTabPos == value);
                    }
                    mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        // Matches the five items added above; the modulo below keeps the id within
                        // posValues.
                        private final int menuSize = 5;

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (mPosValue == null) {
                                return true;
                            }
                            // Converts the clicked item's id back to a position value; for example
                            // id 2 gives posValues[2] = 3.
                            int value = posValues[item.getItemId() % menuSize];
                            // Re-picking the current value leaves the preview untouched.
                            if (mTabPos == value) {
                                return true;
                            }
                            mTabPos = value;
                            // Passing true moves the highlight onto the new tab bar slot, or hides
                            // it for "not shown".
                            updateTabPosView(true);
                            return true;
                        }
                    });
                    // Clearing the field on dismissal lets the next click open a fresh menu.
                    mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {
                            if (mPopupMenu != null) {
                                mPopupMenu.dismiss();
                                mPopupMenu = null;
                            }
                        }
                    });
                    // mainView comes from the base dialog; showing is posted to it so the menu
                    // appears after the current click finishes, and nothing shows if the view is
                    // gone.
                    final View outView = mainView;
                    if (outView == null) {
                        return;
                    }
                    outView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because dismiss may have cleared the menu before the
                            // posted runnable ran.
                            if (mPopupMenu != null) {
                                mPopupMenu.show();
                            }
                        }
                    });
                });

                // 적용 버튼
                mApplyView.setOnClickListener(view1 -> {
                    // Only a changed value is written to PrefWeb, persisted under "mTabBar2" and
                    // reported to the listener; the dialog closes either way.
                    if (PrefWeb.mTabBar2 != mTabPos) {
                        PrefWeb.mTabBar2 = mTabPos;
                        PrefSet.saveInt(mContext, 14, mTabPos, "mTabBar2");
                        if (mApplyListener != null) {
                            mApplyListener.onApply();
                        }
                    }
                    dismiss();
                });
                // Shown only after every view is bound and wired, so the user never sees an empty
                // sheet.
                show();
            }
        });
    }

    @Override
    public final void dismiss() {
        // Cleared before the guard so the flag is reset even on a repeated call.
        dialogShown = false;
        // mContext is nulled at the end of the first dismiss, so a second call returns here and
        // never reaches super.dismiss again.
        if (mContext == null) {
            return;
        }

        // The popup and help dialog close first, while the views they were attached to still
        // exist.
        dismissConfirmDialog();
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        // The custom views each get release() before their reference is dropped; plain Android
        // views are simply nulled further down.
        if (mHelpButton != null) {
            mHelpButton.release();
            mHelpButton = null;
        }
        if (mOutFrame != null) {
            mOutFrame.release();
            mOutFrame = null;
        }
        if (mStatusBar != null) {
            mStatusBar.release();
            mStatusBar = null;
        }
        if (mNaviBar != null) {
            mNaviBar.release();
            mNaviBar = null;
        }
        if (mBarView1 != null) {
            mBarView1.release();
            mBarView1 = null;
        }
        if (mBarView2 != null) {
            mBarView2.release();
            mBarView2 = null;
        }
        if (mBarView3 != null) {
            mBarView3.release();
            mBarView3 = null;
        }
        if (mBarView4 != null) {
            mBarView4.release();
            mBarView4 = null;
        }
        if (mPosFrame != null) {
            mPosFrame.release();
            mPosFrame = null;
        }
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }

        mActivity = null;
        mContext = null;
        mApplyListener = null;
        mViewFrame = null;
        mBackView = null;
        mSelectView = null;
        mPosAnchor = null;
        mPosTitle = null;
        mPosValue = null;
        // The base class dismiss runs last, after all local state is torn down.
        super.dismiss();
    }

    /**
     * Safe to call repeatedly; it does nothing once the field is null.
     */
    public final void dismissConfirmDialog() {
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
    }

    /**
     * Lays out the four preview slots for mTabPos: slots 1 and 4 are always visible, and one of
     * slots 2 and 3 is hidden. The early return on a null mPosValue covers calls made after
     * dismiss. The anim flag only controls whether the highlight moves.
     */
    public final void updateTabPosView(boolean anim) {
        if (mPosValue == null) {
            return;
        }
        // Throws if mTabPos is outside 0..4, since posTitles has exactly five entries.
        mPosValue.setText(posTitles[mTabPos]);
        // Value 1 puts the tab bar in slot 1 above the top bar in slot 2 and the bottom bar in
        // slot 4, leaving slot 3 unused.
        if (mTabPos == 1) {
            if (MainApp.isDark) {
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_b)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b)
                        .into(mBarView2);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b)
                        .into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_w)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w)
                        .into(mBarView2);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w)
                        .into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the unused slot's space in the layout.
            mBarView3.setVisibility(View.INVISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (anim) {
                // The highlight takes the Y of the slot holding the tab bar image.
                mSelectView.setY(mBarView1.getY());
                mSelectView.showView(View.VISIBLE);
            }
        } else if (mTabPos == 2) {
            // Value 2 swaps slots 1 and 2 relative to value 1: top bar first, tab bar below it.
            if (MainApp.isDark) {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_b)
                        .into(mBarView2);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b)
                        .into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_w)
                        .into(mBarView2);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w)
                        .into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.VISIBLE);
            mBarView3.setVisibility(View.INVISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (anim) {
                mSelectView.setY(mBarView2.getY());
                mSelectView.showView(View.VISIBLE);
            }
        } else if (mTabPos == 3) {
            // Value 3 keeps the top bar in slot 1 and puts the tab bar in slot 3 directly above
            // the bottom bar in slot 4; slot 2 is hidden.
            if (MainApp.isDark) {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_b)
                        .into(mBarView3);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b)
                        .into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_w)
                        .into(mBarView3);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w)
                        .into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.INVISIBLE);
            mBarView3.setVisibility(View.VISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (anim) {
                mSelectView.setY(mBarView3.getY());
                mSelectView.showView(View.VISIBLE);
            }
        } else if (mTabPos == 4) {
            // Value 4 moves the bottom bar up into slot 3 and puts the tab bar in slot 4 beneath
            // it.
            if (MainApp.isDark) {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b)
                        .into(mBarView3);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_b)
                        .into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w)
                        .into(mBarView3);
                GlideApp.with(mActivity).load(R.drawable.sample_tab_bar_w)
                        .into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.INVISIBLE);
            mBarView3.setVisibility(View.VISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (anim) {
                mSelectView.setY(mBarView4.getY());
                mSelectView.showView(View.VISIBLE);
            }
        } else {
            // Covers value 0: only the top and bottom bars are shown, and the middle slots are
            // hidden.
            if (MainApp.isDark) {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_b)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_b)
                        .into(mBarView4);
            } else {
                GlideApp.with(mActivity).load(R.drawable.sample_top_bar_w)
                        .into(mBarView1);
                GlideApp.with(mActivity).load(R.drawable.sample_bot_bar_w)
                        .into(mBarView4);
            }
            mBarView1.setVisibility(View.VISIBLE);
            mBarView2.setVisibility(View.INVISIBLE);
            mBarView3.setVisibility(View.INVISIBLE);
            mBarView4.setVisibility(View.VISIBLE);
            if (anim) {
                // With no tab bar in the preview, the highlight is hidden instead of moved.
                mSelectView.hideView();
            }
        }
    }
}
