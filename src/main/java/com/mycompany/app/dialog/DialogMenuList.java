/*
 * Builds and shows a pop-up menu over an anchor layout, either as a card next to the anchor view
 * (inline) or as a draggable bottom sheet. The constructor inflates the menu layout off the main
 * thread, binds its header icons, list and adapter, and then runs three nested posts on
 * anchorLayout: build the view tree, attach it, then add the bottom bar and play a scale-and-fade
 * show animation. hide() plays the reverse animation and calls release() when it ends, which
 * detaches everything, tells the listener through onMenuHide() and nulls all references. The two
 * animator fields share state with the callbacks: while either is non-null, no new show starts and
 * a second hide() is refused.
 */
package com.mycompany.app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.behavior.MyBehaviorDialog;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.main.MenuListAdapter;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyBrightRelative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundCoord;
import com.mycompany.app.view.MyRoundLinear;

/**
 * Each instance is used once: the constructor shows the menu, and hide() or a swipe on the sheet
 * ends its life through release().
 */
public class DialogMenuList {

    /**
     * ----------------------------------------------------------------------------
     *         Up       ===>    anchorLayout (MyBrightRelative)
     *     Root Layout  ===>    rootLayout (FrameLayout)
     *    Content View  ===>    contentView (MyRoundCoord or FrameLayout)
     * Behavior Dialog  ===>    MyBehaviorDialog
     *       Layout     ===>    menuLayout (MyRoundLinear)
     * ----------------------------------------------------------------------------
     */
    public Activity activity;
    /**
     * Nulled by release(), and release() then returns at once, so a second release() does nothing.
     */
    public Context context;
    /**
     * Receives every user action from the menu; set to null after onMenuHide() in release(), so no
     * callback arrives after the menu is gone.
     */
    public DialogMenuMain.DownMenuListener listener;
    /**
     * Hosts the menu: its size and screen position bound the menu area, and it is the parent of
     * rootLayout before Android O or the window anchor from O on.
     */
    public final MyBrightRelative anchorLayout;
    /**
     * Its centre, relative to anchorLayout, is the point the menu is aligned to and scales from.
     */
    public View anchorView;

    /**
     * Stays null until asynchronous inflation finishes, so every handler checks it before use.
     */
    public MyRoundLinear menuLayout;
    public MyRecyclerView listView;
    public MenuListAdapter adapter;

    public MyButtonImage cleanIcon;
    public TextView cleanText;
    public MyButtonImage coffeeIcon;
    public MyButtonImage typeIcon;
    public MyButtonImage settingIcon;
    public MyBarView barView;

    /**
     * Items shown in the scrolling list through MenuListAdapter.
     */
    public int[] menuItems;
    /**
     * Ids for the bottom bar; a null or empty array means no bar is added and no bottom padding is
     * reserved.
     */
    public int[] menuIds;
    /**
     * Set from the constructor's expand argument: true places the menu next to the anchor view,
     * false makes it a bottom sheet (see the constructor comment).
     */
    public final boolean isInline;
    /**
     * Set from expand2; only used in sheet mode, where true opens the sheet in state 3 instead of
     * 4.
     */
    public final boolean isExpanded;
    /**
     * Set from align; true puts the menu to the left of the anchor's centre, false to the right.
     */
    public final boolean isAlignLeft;
    /**
     * A value above zero switches the clean icon to its red image and shows the count beside it.
     */
    public final int badgeCount;

    /**
     * Only created on Android O and later; on older versions rootLayout is added to anchorLayout
     * directly.
     */
    public PopupWindow popupWindow;
    /**
     * Full-size transparent layer behind the menu; a tap on it that the menu does not consume
     * calls hide().
     */
    public FrameLayout rootLayout;
    /**
     * Direct parent of menuLayout and the view that both animators scale and fade.
     */
    public ViewGroup contentView;
    /**
     * Pivot in contentView coordinates, computed by createMenuParams() so the menu grows from and
     * shrinks toward the anchor's centre.
     */
    public int pivotX;
    public int pivotY;

    /**
     * Non-null only while the show animation runs; the end and cancel listeners clear it.
     */
    public ValueAnimator showAnimator;
    /**
     * Non-null from the start of hide() until its animation ends; it makes hide() refuse to run
     * twice and stops a late show from starting.
     */
    public ValueAnimator hideAnimator;

    /**
     * Registered on the sheet behavior in createSheetParams(), so dragging the sheet fully down
     * goes through hide() and then release().
     */
    public final MyBehaviorDialog.BottomSheetCallback sheetCallback =
            new MyBehaviorDialog.BottomSheetCallback() {
                @Override
                public final void onSlide() {
                }

                @Override
                public final void onStateChanged(int newState) {
                    // 5 : hidden
                    if (newState == 5) {
                        hide();
                    }
                }
            };

    /**
     * ----------------------------------------------------------------------------
     * Inline 매개변수는 MenuLayout의 위치를 결정함
     * false : Bottom Sheet
     * true : View Up / Down
     * ----------------------------------------------------------------------------
     */
    public DialogMenuList(Activity act, Context ctx, MyBrightRelative layout,
                   View view, int[] items, int[] ids, boolean expand, boolean expand2, boolean align,
                   int badge, DialogMenuMain.DownMenuListener menuListener) {
        // The constructor only stores the arguments and starts inflation, so the menu appears
        // later; everything that follows runs in callbacks on the main thread.
        this.activity = act;
        this.context = ctx;
        this.listener = menuListener;
        anchorLayout = layout;
        anchorView = view;
        menuItems = items;
        menuIds = ids;
        isInline = expand;
        isExpanded = expand2;
        isAlignLeft = align;
        badgeCount = badge;

        // Inflation runs in the background, and onInflateFinished is called on the main thread, so
        // the view fields are only filled in from that point.
        AsyncLayoutInflater asyncInflater = new AsyncLayoutInflater(act);
        asyncInflater.inflate(R.layout.dialog_web_menu_list, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                // If inflation failed, nothing is built, contentView stays null and hide() later
                // returns false.
                if (view == null) {
                    return;
                }

                menuLayout = (MyRoundLinear) view;
                listView = menuLayout.findViewById(R.id.list_view);
                cleanIcon = menuLayout.findViewById(R.id.clean_icon);
                cleanText = menuLayout.findViewById(R.id.clean_text);
                typeIcon = menuLayout.findViewById(R.id.type_icon);
                settingIcon = menuLayout.findViewById(R.id.setting_icon);

                menuLayout.initRound();
                // A clickable menuLayout consumes taps inside the menu; without this they would
                // fall through to rootLayout, whose click handler hides the menu.
                menuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 이벤트 처리를 위해 필요함
                    }
                });

                if (MainApp.isDark) {
                    typeIcon.setImageResource(R.drawable.outline_view_agenda_dark_20);
                    settingIcon.setImageResource(R.drawable.outline_settings_dark_20);
                } else {
                    typeIcon.setImageResource(R.drawable.outline_view_agenda_black_20);
                    settingIcon.setImageResource(R.drawable.outline_settings_black_20);
                }
                // The red icon in the badge branch gets no setMaxAlpha call here, while the other
                // icons are set to full alpha.
                typeIcon.setMaxAlpha(1.0f);
                settingIcon.setMaxAlpha(1.0f);
                if (badgeCount > 0) {
                    cleanIcon.setImageResource(R.drawable.outline_verified_user_red_20);
                    cleanText.setText(Integer.toString(badgeCount));
                } else {
                    if (MainApp.isDark) {
                        cleanIcon.setImageResource(R.drawable.outline_verified_user_dark_20);
                    } else {
                        cleanIcon.setImageResource(R.drawable.outline_verified_user_black_20);
                    }
                    cleanIcon.setMaxAlpha(1.0f);
                }
                // The notification dot stays on until the user taps the clean icon once; the
                // cleared flag is then saved so it stays off next time.
                if (PrefAlbum.notiClean) {
                    cleanIcon.setNoti(true);
                }
                cleanIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefAlbum.notiClean) {
                            PrefAlbum.notiClean = false;
                            PrefSet.saveBoolean(0, context, "mNotiClean", false);
                            if (cleanIcon != null) {
                                cleanIcon.setNoti(false);
                            }
                        }

                        if (listener != null) {
                            listener.onCleanClick();
                        }
                    }
                });

                // The coffee icon is only looked up and bound when both conditions hold; otherwise
                // coffeeIcon stays null and release() skips it.
                if (PrefMain.showCoffee && MainApp.isCoffeeAvailable(context)) {
                    coffeeIcon = menuLayout.findViewById(R.id.coffee_icon);
                    if (MainApp.isDark) {
                        coffeeIcon.setImageResource(R.drawable.outline_local_cafe_dark_20);
                    } else {
                        coffeeIcon.setImageResource(R.drawable.outline_local_cafe_black_20);
                    }
                    coffeeIcon.setMaxAlpha(1.0f);
                    coffeeIcon.setVisibility(View.VISIBLE);
                    coffeeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onCoffeeClick();
                            }
                        }
                    });
                }

                typeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A non-null popupMenu means one is already open, so a second tap does
                        // nothing; the dismiss listener clears the field so the next tap can open
                        // a new popup.
                        if (activity == null || popupMenu != null) {
                            return;
                        }
                        if (popupMenu != null) {
                            popupMenu.dismiss();
                            popupMenu = null;
                        }
                        if (view == null) {
                            return;
                        }

                        // In dark mode the popup is built on a context wrapped with the dark menu
                        // theme, so it matches the dark menu.
                        if (MainApp.isDark) {
                            Context listContext = new ContextThemeWrapper(activity, R.style.MenuThemeDark);
                            popupMenu = new PopupMenu(listContext, view);
                        } else {
                            popupMenu = new PopupMenu(activity, view);
                        }

                        // Each item id is the menuType value it selects, and the checked item
                        // marks the current type; expand mode (id 2) is added last, so the list
                        // order differs from the id order.
                        Menu menu = popupMenu.getMenu();
                        MenuItem item = menu.add(0, 0, 0, R.string.small_list);
                        item.setCheckable(true);
                        item.setChecked(PrefMain.menuType == 0);

                        item = menu.add(0, 1, 0, R.string.large_list);
                        item.setCheckable(true);
                        item.setChecked(PrefMain.menuType == 1);

                        item = menu.add(0, 3, 0, R.string.two_lines);
                        item.setCheckable(true);
                        item.setChecked(PrefMain.menuType == 3);

                        item = menu.add(0, 4, 0, R.string.three_lines);
                        item.setCheckable(true);
                        item.setChecked(PrefMain.menuType == 4);

                        item = menu.add(0, 2, 0, R.string.expand_mode);
                        item.setCheckable(true);
                        item.setChecked(PrefMain.menuType == 2);

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Every id is below 5, so the modulo leaves it unchanged: tapping
                                // three lines (id 4) gives type 4. Choosing the current type
                                // returns early without saving or notifying the listener.
                                int type = menuItem.getItemId() % 5;
                                if (PrefMain.menuType == type) {
                                    return true;
                                }
                                PrefMain.menuType = type;
                                PrefSet.saveInt(context, 5, type, "mMenuType");
                                if (listener != null) {
                                    listener.onTypeChanged();
                                }
                                return true;
                            }
                        });
                        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                if (popupMenu != null) {
                                    popupMenu.dismiss();
                                    popupMenu = null;
                                }
                            }
                        });
                        // The popup is shown from a post on menuLayout, so the click handling
                        // finishes before show() runs; the posted check skips it if hide()
                        // dismissed the popup in between.
                        if (menuLayout != null) {
                            menuLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (popupMenu != null) {
                                        popupMenu.show();
                                    }
                                }
                            });
                        }
                    }
                });
                settingIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSettingClick();
                        }
                    }
                });

                // List taps pass only the child id on to the listener; the group id is dropped.
                adapter = new MenuListAdapter(menuItems, new MenuIconAdapter.MenuListener() {
                    @Override
                    public void onMoreClick(MenuIconAdapter.MenuHolder holder) {
                        if (listener != null) {
                            listener.onMoreClick();
                        }
                    }

                    @Override
                    public void onItemClick(View view, int groupId, int childId) {
                        if (listener != null) {
                            listener.onItemClick(view, childId);
                        }
                    }
                });

                listView.setBackgroundColor(MainApp.isDark ? Color.BLACK : -460552);
                UiHelpers.setLinearLayout(1, listView);
                listView.setAdapter(adapter);
                // The divider shows once the list has scrolled down at all and hides when it is
                // back at the top.
                listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (listView == null) {
                            return;
                        }

                        if (listView.computeVerticalScrollOffset() > 0) {
                            listView.showDivider();
                        } else {
                            listView.hideDivider();
                        }

                        // During a fling, if the list can scroll in only one direction, the fling
                        // stops. For example, at the top canScrollVertically(-1) is false and
                        // canScrollVertically(1) is true, so they differ and stopScroll() is
                        // called. When both are false, nothing is stopped.
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                            if (recyclerView.canScrollVertically(-1) !=
                                    recyclerView.canScrollVertically(1)) {
                                recyclerView.stopScroll();
                            }
                        }
                    }
                });

                if (anchorLayout != null) {
                    // Posting waits until anchorLayout has been laid out, so createMenuParams()
                    // reads real sizes and screen positions.
                    anchorLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (anchorLayout == null || anchorView == null) {
                                return;
                            }
                            try {
                                // Inline mode wraps the menu in a plain FrameLayout at full width.
                                // Sheet mode puts it in a MyRoundCoord with the sheet behavior.
                                // createSheetParams() runs here before createMenuParams(), so the
                                // pivot is set by the later call.
                                if (isInline) {
                                    contentView = new FrameLayout(activity);
                                    contentView.addView(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else {
                                    contentView = new MyRoundCoord(activity);
                                    contentView.addView(menuLayout, createSheetParams());
                                }
                                // Kept invisible until the show animation sets its scale and alpha
                                // to zero, so it never appears at full size first.
                                contentView.setVisibility(View.INVISIBLE);

                                rootLayout = new FrameLayout(activity);
                                rootLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hide();
                                    }
                                });
                                rootLayout.addView(contentView, createMenuParams());

                                // From Android O the layer is shown in its own full-screen
                                // PopupWindow; before that it is stacked on top of anchorLayout as
                                // a child.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    popupWindow = new PopupWindow(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                } else {
                                    anchorLayout.addView(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                }

                                // The second post shows the popup window only after the view tree
                                // has been set up; the third post adds the bar and starts the
                                // animation after that.
                                anchorLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            if (popupWindow == null) {
                                                return;
                                            }
                                            popupWindow.showAtLocation(anchorLayout, Gravity.NO_GRAVITY, 0, 0);
                                        }

                                        anchorLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The labelled block lets a missing parent skip bar
                                                // creation with break while still reaching the show
                                                // animation below.
                                                int itemCount = menuIds != null ? menuIds.length : 0;
                                                // without a parent for the bar, go straight to the show animation
                                                addBar:
                                                if (itemCount != 0) {
                                                    if (isInline) {
                                                        if (menuLayout == null) {
                                                            break addBar;
                                                        }
                                                    } else {
                                                        if (contentView == null) {
                                                            break addBar;
                                                        }
                                                        // In sheet mode two corner views sit just above the
                                                        // bar, at the bottom-left and bottom-right of the
                                                        // sheet, with a dark or light background to match
                                                        // the theme.
                                                        View viewTop = new View(context);
                                                        View viewBot = new View(context);
                                                        if (MainApp.isDark) {
                                                            viewTop.setBackgroundResource(R.drawable.round_bot_left_b);
                                                            viewBot.setBackgroundResource(R.drawable.round_bot_right_b);
                                                        } else {
                                                            viewTop.setBackgroundResource(R.drawable.round_bot_left_g);
                                                            viewBot.setBackgroundResource(R.drawable.round_bot_right_g);
                                                        }

                                                        int btnSize = MainApp.cornerSize;
                                                        CoordinatorLayout.LayoutParams layoutLeft = new CoordinatorLayout.LayoutParams(btnSize, btnSize);
                                                        layoutLeft.gravity = Gravity.START | Gravity.BOTTOM;
                                                        // The bottom margin equals the bar height, so the
                                                        // corners rest on top of the bar rather than behind
                                                        // it.
                                                        layoutLeft.bottomMargin = MainApp.barHeight;
                                                        CoordinatorLayout.LayoutParams layoutRight = new CoordinatorLayout.LayoutParams(btnSize, btnSize);
                                                        layoutRight.gravity = Gravity.END | Gravity.BOTTOM;
                                                        layoutRight.bottomMargin = MainApp.barHeight;
                                                        try {
                                                            contentView.addView(viewTop, layoutLeft);
                                                            contentView.addView(viewBot, layoutRight);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    int option = MainUtil.getNightMode(0, false);
                                                    barView = new MyBarView(context);
                                                    // The bar gets the same ids and the same background
                                                    // colour as the list, so the two look like one
                                                    // surface.
                                                    barView.init(context, menuIds, null, null, 0, false, 0, 0, false, option, 0, 0, 0);
                                                    barView.setBackgroundColor(MainApp.isDark ? Color.BLACK : -460552);
                                                    barView.setListener(new MyBarView.BarListener() {
                                                        @Override
                                                        public void onBarClick(int id, View view, boolean more) {
                                                            // The bar's more button and its items lead to the
                                                            // same listener calls as the list's more and item
                                                            // taps.
                                                            if (more) {
                                                                if (listener != null) {
                                                                    listener.onMoreClick();
                                                                }
                                                            } else {
                                                                if (listener != null) {
                                                                    listener.onItemClick(view, id);
                                                                }
                                                            }
                                                        }
                                                    });

                                                    try {
                                                        // Inline mode appends the bar to menuLayout itself.
                                                        // Sheet mode pins it to the bottom of the
                                                        // coordinator, over the padding that
                                                        // createSheetParams() reserved on menuLayout.
                                                        if (isInline) {
                                                            menuLayout.addView(barView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                                                        } else {
                                                            CoordinatorLayout.LayoutParams layoutMenu = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                                                            layoutMenu.gravity = Gravity.BOTTOM;
                                                            contentView.addView(barView, layoutMenu);
                                                        }
                                                    } catch (Exception e) {
                                                        // If the bar cannot be added, the menu is closed
                                                        // from a post rather than left without its bar.
                                                        e.printStackTrace();
                                                        if (menuLayout != null) {
                                                            menuLayout.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    hide();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }

                                                // No show starts once a hide has begun, and never
                                                // twice; the view starts at zero scale and alpha
                                                // around the pivot and grows to full size over 200
                                                // ms.
                                                if (contentView != null && showAnimator == null && hideAnimator == null) {
                                                    contentView.setPivotX(pivotX);
                                                    contentView.setPivotY(pivotY);
                                                    contentView.setAlpha(0.0f);
                                                    contentView.setScaleX(0.0f);
                                                    contentView.setScaleY(0.0f);
                                                    contentView.setVisibility(View.VISIBLE);

                                                    showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                                    showAnimator.setDuration(200);
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                        UiHelpers.setDecelerateInterpolator(showAnimator);
                                                    }
                                                    showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                        @Override
                                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                            // Updates can still arrive after hide() cancelled
                                                            // this animator or release() cleared contentView;
                                                            // the null checks make them do nothing.
                                                            if (showAnimator == null || contentView == null) {
                                                                return;
                                                            }
                                                            float animVal = (float) valueAnimator.getAnimatedValue();
                                                            contentView.setAlpha(animVal);
                                                            contentView.setScaleX(animVal);
                                                            contentView.setScaleY(animVal);
                                                        }
                                                    });
                                                    showAnimator.addListener(new Animator.AnimatorListener() {
                                                        @Override
                                                        public void onAnimationStart(Animator animation) { // unused
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            if (showAnimator == null || contentView == null) {
                                                                return;
                                                            }
                                                            // Clearing the field on end or cancel marks the show
                                                            // as finished; the last frame is then redrawn at its
                                                            // final values.
                                                            showAnimator = null;
                                                            contentView.invalidate();
                                                        }

                                                        @Override
                                                        public void onAnimationCancel(Animator animation) {
                                                            if (showAnimator == null || contentView == null) {
                                                                return;
                                                            }
                                                            showAnimator = null;
                                                            contentView.invalidate();
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animator animation) { // unused
                                                        }
                                                    });
                                                    showAnimator.start();
                                                }
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure while building the tree closes the menu from a post;
                                // hide() only acts once contentView has been created.
                                if (menuLayout != null) {
                                    menuLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hide();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns false when nothing has been built yet or a hide is already running; otherwise it
     * closes any type popup, animates contentView from full size to zero around the same pivot
     * over 200 ms, and returns true.
     */
    public final boolean hide() {
        if (contentView == null || hideAnimator != null) {
            return false;
        }

        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        contentView.setPivotX(pivotX);
        contentView.setPivotY(pivotY);
        hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideAnimator.setDuration(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            hideAnimator.setInterpolator(new AccelerateInterpolator());
        }
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (hideAnimator == null || contentView == null) {
                    return;
                }
                float animVal = (float) valueAnimator.getAnimatedValue();
                contentView.setAlpha(animVal);
                contentView.setScaleX(animVal);
                contentView.setScaleY(animVal);
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { // unused
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Whether the hide ends or is cancelled, the field is cleared and release() is
                // called exactly once, because the second callback sees a null field.
                if (hideAnimator == null) {
                    return;
                }
                hideAnimator = null;
                release();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (hideAnimator == null) {
                    return;
                }
                hideAnimator = null;
                release();
            }

            @Override
            public void onAnimationRepeat(Animator animation) { // unused
            }
        });
        // A show still running is cancelled, so the two animators never write scale and alpha at
        // the same time; the hide then starts from full scale and alpha.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        hideAnimator.start();
        return true;
    }

    /**
     * Works out the margins that place contentView inside the full-size root, and as a side effect
     * sets pivotX and pivotY. Requires anchorLayout and anchorView to have been laid out.
     */
    public final RelativeLayout.LayoutParams createMenuParams() {
        int itemCount = menuIds != null ? menuIds.length : 0;

        int upWidth = anchorLayout.getWidth();
        int upHeight = anchorLayout.getHeight();
        // The menu is 244 dp wide for fewer than 7 bar ids and 284 dp for 7 or more.
        int width = (int) MainUtil.dpToPx(context, itemCount < 7 ? 244f : 284f);
        int left;
        int right;

        int[] coords = new int[2];
        anchorLayout.getLocationOnScreen(coords);
        int basisX = coords[0];
        int basisY = coords[1];

        anchorView.getLocationOnScreen(coords);
        // Both values are positions relative to anchorLayout; viewBottom is the vertical centre of
        // anchorView, not its bottom edge.
        int viewCenterX = coords[0] - basisX + (anchorView.getWidth() / 2);
        int viewBottom = coords[1] - basisY + (anchorView.getHeight() / 2);

        // For example, with upWidth 1080, width 732 and viewCenterX 1000: left alignment gives
        // left 268 and right 1000; right alignment first gives right 1732, which is clamped to
        // 1080 so that left becomes 348. Both branches then clamp to the anchor's edges.
        if (isAlignLeft) {
            left = viewCenterX - width;
            if (left < 0) {
                left = 0;
                right = width;
            } else {
                right = viewCenterX;
            }
            if (right > upWidth) {
                right = upWidth;
            }
        } else {
            right = viewCenterX + width;
            if (right > upWidth) {
                right = upWidth;
                left = right - width;
            } else {
                left = viewCenterX;
            }
            if (left < 0) {
                left = 0;
            }
        }

        int top;
        int bottom;
        // Inline menus fill from the anchor's centre down to the bottom of anchorLayout. Sheet
        // menus fill from the top down to that centre, limited to the anchor's height.
        if (isInline) {
            bottom = upHeight;
            top = viewBottom;
        } else {
            top = 0;
            bottom = viewBottom > upHeight ? upHeight : viewBottom;
        }

        // The pivot is the anchor's centre in contentView's own coordinates, so the animations
        // grow from and shrink toward the anchor; in the example above with right alignment,
        // pivotX is 1000 − 348 = 652.
        pivotX = viewCenterX - left;
        pivotY = viewBottom - top;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The right and bottom margins are the distances from right and bottom to the anchorLayout
        // edges, so the MATCH_PARENT view fills exactly the computed box.
        layoutParams.setMargins(left, top, upWidth - right, upHeight - bottom);
        return layoutParams;
    }

    /**
     * Prepares menuLayout for sheet mode and returns coordinator params that carry a new sheet
     * behavior; menuLayout is normally already set here because this is called after inflation.
     */
    public final CoordinatorLayout.LayoutParams createSheetParams() {
        if (menuLayout != null) {
            int itemCount = menuIds != null ? menuIds.length : 0;
            // The bottom padding equals the bar height, so the bar added later at the bottom of
            // the coordinator does not cover the last list rows.
            if (itemCount > 0) {
                menuLayout.setPadding(0, 0, 0, MainApp.barHeight);
            }
            // Gives accessibility services a dismiss action on the sheet, which goes through the
            // same hide() path as a tap outside.
            ViewCompat.setAccessibilityDelegate(menuLayout, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat node) {
                    super.onInitializeAccessibilityNodeInfo(view, node);
                    node.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    node.setDismissable(true);
                }

                @Override
                public boolean performAccessibilityAction(View view, int action, Bundle args) {
                    if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                        hide();
                        return true;
                    }
                    return super.performAccessibilityAction(view, action, args);
                }
            });
        }

        MyBehaviorDialog behavior = new MyBehaviorDialog<>(context);
        // 4 : collapsed, 3 : expanded
        if (!behavior.skipCollapsed && !isExpanded) {
            behavior.expanded = false;
            behavior.state = 4;
        } else {
            behavior.expanded = true;
            behavior.state = 3;
        }
        // The contains check keeps sheetCallback from being registered twice on the same behavior.
        if (!behavior.callbacks.contains(sheetCallback)) {
            behavior.callbacks.add(sheetCallback);
        }
        // Hideable and draggable together let a downward drag reach the hidden state, which
        // sheetCallback turns into hide().
        behavior.setHideable(true);
        behavior.draggable = true;

        CoordinatorLayout.LayoutParams params;
        params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setBehavior(behavior);
        return params;
    }

    /**
     * Tears the menu down in a fixed order: first the window or view it is attached to, then the
     * listener notification, then the child views, the adapter and the remaining references.
     */
    public final void release() {
        if (context == null) {
            return;
        }

        // Undoes whichever attachment the constructor used: dismissing the PopupWindow from
        // Android O on, or removing rootLayout from anchorLayout before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } else {
            if (rootLayout != null) {
                if (anchorLayout != null) {
                    anchorLayout.removeView(rootLayout);
                }
                rootLayout = null;
            }
        }

        contentView = null;
        rootLayout = null;
        // onMenuHide() is sent only once, because the listener is cleared straight after.
        if (listener != null) {
            listener.onMenuHide();
            listener = null;
        }

        if (menuLayout != null) {
            menuLayout.release();
            menuLayout = null;
        }
        if (cleanIcon != null) {
            cleanIcon.release();
            cleanIcon = null;
        }
        if (coffeeIcon != null) {
            coffeeIcon.release();
            coffeeIcon = null;
        }
        if (typeIcon != null) {
            typeIcon.release();
            typeIcon = null;
        }
        if (settingIcon != null) {
            settingIcon.release();
            settingIcon = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        // The adapter's items and listener are cleared too, so it no longer refers to the menu's
        // arrays or to this object.
        if (adapter != null) {
            adapter.items = null;
            adapter.listener = null;
            adapter = null;
        }
        if (barView != null) {
            barView.release();
            barView = null;
        }

        activity = null;
        context = null;
        anchorView = null;
        menuItems = null;
        menuIds = null;
        cleanText = null;
    }

    /**
     * The type-selection popup; non-null only while it is open, and dismissed by hide().
     */
    public PopupMenu popupMenu;

    /**
     * Switches the clean icon to its red state and shows the count; does nothing before inflation
     * has finished or after release().
     */
    public final void setBadgeCount(int count) {
        if (cleanIcon == null) {
            return;
        }
        // The update runs from a post on the icon and checks it again, because release() may have
        // cleared it in the meantime.
        cleanIcon.post(new Runnable() {
            @Override
            public void run() {
                if (cleanIcon == null) {
                    return;
                }
                cleanIcon.setImageResource(R.drawable.outline_verified_user_red_20);
                cleanIcon.setMaxAlpha(1.0f);
                cleanText.setText(Integer.toString(count));
            }
        });
    }
}
