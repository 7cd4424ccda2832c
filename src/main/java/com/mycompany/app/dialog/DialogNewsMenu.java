/*
 * Shows a popup menu of news items anchored to a view inside a parent layout, styled by the night
 * mode, with taps reported to a DownMenuListener. The layout is inflated off the main thread, and
 * the inflate callback wires up the list, adapter and setting button. It then chains three
 * parentView.post steps: wrap the menu and place it with createLayoutParams, attach the wrapper,
 * and scale the menu in from the anchor point. hideMenu cancels any running show animation and
 * plays the reverse. When that ends or is cancelled, release detaches the wrapper, calls
 * onMenuHide and drops the references. A non-null showAnimator or hideMenu's hideAnimator marks an
 * animation in flight and blocks starting another.
 */
package com.mycompany.app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.NewsMenuAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBrightRelative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundLinear;
import com.mycompany.app.web.WebViewActivity;

/**
 * State lives in public fields shared by the constructor's posted callbacks, hideMenu,
 * createLayoutParams and release; each deferred step rechecks them because release may already
 * have cleared them.
 */
public class DialogNewsMenu {

    // constant
    public final int nightMode;
    /**
     * Chooses whether the menu's left edge starts at the anchor or its right edge ends there; see
     * createLayoutParams.
     */
    public final boolean leftAligned;

    // main
    public Activity activity;
    public DialogMenuMain.DownMenuListener listener;

    // layout
    public MyBrightRelative parentView;
    public FrameLayout wrapperLayout;
    /**
     * Set to contentView once the wrapper is built; hideMenu does nothing while it is null, and
     * release clears it.
     */
    public MyRoundLinear shownView;

    public NewsMenuAdapter menuAdapter;
    public MyRecyclerView listView;
    public MyRoundLinear contentView;
    public MyLineFrame headerView;
    public MyButtonImage settingButton;
    public View anchorView;

    // animation
    public ValueAnimator showAnimator;
    /**
     * Set by createLayoutParams relative to the menu's top-left corner, so the menu grows from and
     * shrinks back to the anchor point.
     */
    public int pivotX;
    public int pivotY;
    public ValueAnimator hideAnimator;

    public DialogNewsMenu(WebViewActivity activity, MyBrightRelative parent, View anchor,
                          boolean isLeft, DialogMenuMain.DownMenuListener downListener) {
        this.activity = activity;
        listener = downListener;
        parentView = parent;
        anchorView = anchor;
        leftAligned = isLeft;
        // Nonzero selects the dark colours below and is also passed to the adapter.
        nightMode = MainUtil.getNightMode(0, true);
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(activity);
        // AsyncLayoutInflater delivers the result on the main thread; if view is null the menu is
        // never built, so hideMenu later returns false.
        inflater.inflate(R.layout.dialog_news_menu, null, (view, resid, root) -> {
            if (view == null) {
                return;
            }
            contentView = (MyRoundLinear) view;
            listView = contentView.findViewById(R.id.list_view);
            headerView = contentView.findViewById(R.id.header_view);
            settingButton = contentView.findViewById(R.id.setting_icon);
            // set values
            contentView.setDarkMode(nightMode != 0);
            // Kept invisible until the show step has set alpha and scale to zero, so no full-size
            // frame appears before the animation.
            contentView.setVisibility(View.INVISIBLE);
            contentView.initRound();
            contentView.setElevation(MainUtil.dpToPx(this.activity, 2.0f));
            // 위로 배경에 이벤트 전파 방지
            contentView.setOnClickListener(v -> {
            });
            // Light and dark modes each get their own set of ARGB colours and icon for the
            // background, header line and setting button.
            if (nightMode == 0) {
                contentView.setColor(-1);
                headerView.setLineColor(-2434342);
                settingButton.setImageResource(R.drawable.outline_language_black_20);
                settingButton.setBgPreColor(553648128);
            } else {
                contentView.setColor(-14606047);
                headerView.setLineColor(-12632257);
                settingButton.setImageResource(R.drawable.outline_language_dark_20);
                settingButton.setBgPreColor(-12632257);
            }
            settingButton.setMaxAlpha(1.0f);
            settingButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSettingClick();
                }
            });
            // set adapters
            menuAdapter = new NewsMenuAdapter(nightMode,
                    (holder, group, child, value) -> {
                        if (listener != null) {
                            listener.onItemClick(null, group);
                        }
                    });
            UiHelpers.setLinearLayout(1, listView);
            listView.setAdapter(menuAdapter);
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    MyRecyclerView recyclerView1 = listView;
                    if (recyclerView1 == null) {
                        return;
                    }
                    // The divider appears once the list has scrolled away from its top and
                    // disappears when it is back at the top.
                    if (recyclerView1.computeVerticalScrollOffset() > 0) {
                        listView.showDivider();
                    } else {
                        listView.hideDivider();
                    }
                    // During a fling, if the list can scroll in only one direction (it has reached
                    // its top or bottom edge), the fling is stopped; a list too short to scroll
                    // fails both checks and is left alone.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (recyclerView.canScrollVertically(-1)
                                != recyclerView.canScrollVertically(1)) {
                            recyclerView.stopScroll();
                        }
                    }
                }
            });
            // parentView is null if release already ran before inflation finished.
            if (parentView == null) {
                return;
            }
            parentView.post(() -> {
                if (parentView == null || anchorView == null) {
                    return;
                }
                try {
                    shownView = contentView;
                    // 위젯 생성
                    wrapperLayout = new FrameLayout(this.activity);
                    // A tap anywhere on the full-screen wrapper outside the menu hides it;
                    // contentView's empty click listener keeps taps on the menu from reaching this
                    // handler.
                    wrapperLayout.setOnClickListener(v -> hideMenu());
                    // createLayoutParams must run before the show step because it also sets pivotX
                    // and pivotY, which the animation reads.
                    wrapperLayout.addView(shownView, createLayoutParams());
                    // 레이아웃 추가
                    parentView.post(() -> {
                        if (wrapperLayout == null) {
                            return;
                        }
                        parentView.addView(wrapperLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // 애니메이션 생성
                        parentView.post(() -> {
                            if (parentView == null) {
                                return;
                            }
                            // A non-null animator means a show already started or hideMenu has
                            // begun, so no second show is started.
                            if (shownView == null || showAnimator != null || hideAnimator != null) {
                                return;
                            }
                            // The menu starts fully transparent and collapsed onto the pivot
                            // before it is made visible.
                            shownView.setPivotX(pivotX);
                            shownView.setPivotY(pivotY);
                            shownView.setAlpha(0.0f);
                            shownView.setScaleX(0.0f);
                            shownView.setScaleY(0.0f);
                            shownView.setVisibility(View.VISIBLE);
                            showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                            showAnimator.setDuration(200);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                UiHelpers.setDecelerateInterpolator(showAnimator);
                            }
                            // The animated value goes from 0 to 1 over 200 ms and drives alpha and
                            // both scales together; at 0.5 the menu is half opaque and half size
                            // around the pivot.
                            showAnimator.addUpdateListener(animation -> {
                                if (showAnimator == null || shownView == null) {
                                    return;
                                }
                                float value = (float) animation.getAnimatedValue();
                                shownView.setAlpha(value);
                                shownView.setScaleX(value);
                                shownView.setScaleY(value);
                            });
                            showAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Clearing showAnimator here marks the show as finished, so
                                    // hideMenu no longer has an animation to cancel.
                                    if (showAnimator != null && shownView != null) {
                                        showAnimator = null;
                                        shownView.invalidate();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    // hideMenu's cancel lands here; Android then also calls
                                    // onAnimationEnd, which finds showAnimator already null and
                                    // does nothing.
                                    if (showAnimator != null && shownView != null) {
                                        showAnimator = null;
                                        shownView.invalidate();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                            showAnimator.start();
                        });
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (contentView == null) {
                        return;
                    }
                    // Posting hideMenu lets the reverse animation run, and its end listener calls
                    // release, which removes the wrapper if it was already attached.
                    contentView.post(this::hideMenu);
                }
            });
        });
    }

    /**
     * Returns false when nothing is shown or a hide is already running, and true once the hide
     * animation starts; release follows when it ends or is cancelled.
     */
    public final boolean hideMenu() {
        if (shownView == null || hideAnimator != null) {
            return false;
        }
        shownView.setPivotX(pivotX);
        shownView.setPivotY(pivotY);
        // Runs the show animation in reverse, from full size and opacity down to zero around the
        // same pivot.
        hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideAnimator.setDuration(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            hideAnimator.setInterpolator(new AccelerateInterpolator());
        }
        hideAnimator.addUpdateListener(animation -> {
            if (hideAnimator == null || shownView == null) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            shownView.setAlpha(value);
            shownView.setScaleX(value);
            shownView.setScaleY(value);
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The null check makes release run only once, because a cancel is followed by an
                // end callback.
                if (hideAnimator != null) {
                    hideAnimator = null;
                    release();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (hideAnimator != null) {
                    hideAnimator = null;
                    release();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // 등장 애니메이션 중지
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        // The hide always starts from value 1, so a menu whose show was cut short jumps to full
        // size before shrinking.
        hideAnimator.start();
        return true;
    }

    /**
     * Places the menu above the anchor point: its bottom edge sits at the anchor's y and it is
     * clamped inside the parent. Example with zero offsets, a 1080x2000 parent and a 660x1716
     * menu: a right-aligned anchor at (900, 1900) gives left 240, right 900, top 184, bottom 1900,
     * and pivot (660, 1716), the menu's bottom-right corner.
     */
    public final RelativeLayout.LayoutParams createLayoutParams() {
        int width = parentView.getWidth();
        int height = parentView.getHeight();
        int menuWidth = Math.round(MainUtil.dpToPx(activity, 220.0f));
        int menuHeight = Math.round(MainUtil.dpToPx(activity, 572.0f));
        int[] position = new int[2];
        // Both screen positions go into the same array; subtracting the parent's origin converts
        // the anchor to the parent's coordinates.
        parentView.getLocationOnScreen(position);
        int parentLeft = position[0];
        int parentTop = position[1];
        anchorView.getLocationOnScreen(position);
        position[0] -= parentLeft;
        position[1] -= parentTop;
        position[1] += MainApp.menuOffsetY;
        int anchorX;
        int menuLeft;
        int menuRight;
        // Example: with a left-aligned anchor at x 600 and the 660-pixel menu, the right edge 1260
        // exceeds 1080, so the menu moves to 420..1080 and pivotX becomes 180.
        if (leftAligned) {
            anchorX = position[0] + MainApp.menuOffsetLeft;
            menuLeft = anchorX;
            menuRight = menuLeft + menuWidth;
            if (menuRight > width) {
                menuLeft = width - menuWidth;
                menuRight = width;
            }
            if (menuLeft < 0) {
                menuLeft = 0;
            }
        } else {
            anchorX = position[0] + MainApp.menuOffsetRight;
            menuRight = anchorX;
            menuLeft = menuRight - menuWidth;
            if (menuLeft < 0) {
                menuLeft = 0;
                menuRight = 0 + menuWidth;
            }
            if (menuRight > width) {
                menuRight = width;
            }
        }
        int menuTop = position[1] - menuHeight;
        int menuBottom;
        // If there is no room above the anchor, the menu is pinned to the top with its full height
        // and then cut at the parent's bottom; pivotY can then fall outside the menu.
        if (menuTop < 0) {
            menuTop = 0;
            menuBottom = 0 + menuHeight;
        } else {
            menuBottom = position[1];
        }
        if (menuBottom > height) {
            menuBottom = height;
        }
        // center_x, center_y
        pivotX = anchorX - menuLeft;
        pivotY = position[1] - menuTop;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT and these margins, the menu fills exactly the computed rectangle
        // inside the full-size wrapper.
        lp.setMargins(menuLeft, menuTop, width - menuRight, height - menuBottom);
        return lp;
    }

    /**
     * After the first call activity is null, so repeated calls return at once. The wrapper is
     * removed before onMenuHide is sent, and the child views and the adapter's listener are
     * released afterwards.
     */
    public final void release() {
        if (activity == null) {
            return;
        }
        if (parentView != null) {
            parentView.removeView(wrapperLayout);
            parentView = null;
        }
        shownView = null;
        wrapperLayout = null;
        if (listener != null) {
            listener.onMenuHide();
            listener = null;
        }
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
        if (headerView != null) {
            headerView.release();
            headerView = null;
        }
        if (settingButton != null) {
            settingButton.release();
            settingButton = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        if (menuAdapter != null) {
            menuAdapter.listener = null;
            menuAdapter = null;
        }
        activity = null;
        anchorView = null;
    }
}
