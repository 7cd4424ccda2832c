/*
 * Scroll listener for the expandable list that keeps the header, scroll bar and swipe gesture in
 * step with scrolling. onScrollStateChanged repositions the header when scrolling reaches state 0
 * and rechecks group headers when told they changed. onScrolled sets swipe, records the last
 * position, and moves the header by each scroll delta away from position 0, or shows or hides it
 * on returning to position 0.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.view.MyScrollBar;

class MainListView$14 implements FragmentExpandView.FragmentScrollListener {
    public final MainListView listView;

    public MainListView$14(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(int state, boolean changed) {
        if (state == 0) {
            this.listView.updateHeaderPosition();
        }

        if (changed) {
            this.listView.updateGroupHeaderVisibility(false);
        }
    }

    @Override
    public final void onScrolled(int position, int scrollY, int dy, int scrollState, int barOffset, int barRange) {
        if (this.listView.expandView != null) {
            // A non-zero view mode outside find mode disables swipe; otherwise swipe is enabled
            // only while scrollY is positive.
            if (!this.listView.inFindMode && PrefUtil.getViewMode(this.listView.listType) != 0) {
                this.listView.expandView.setSwipeEnabled(false);
            } else {
                this.listView.expandView.setSwipeEnabled(scrollY > 0);
            }

            // Away from position 0, any scroll cancels a pending scroll restore and refreshes the
            // scroll bar.
            if (position != 0) {
                this.listView.lastPosition = position;
                this.listView.needScrollRestore = false;
                MyScrollBar scrollBar = this.listView.scrollBar;
                if (scrollBar != null) {
                    scrollBar.refresh();
                }

                View headerView = this.listView.headerView;
                if (headerView != null) {
                    float translation;
                    if (this.listView.useTranslation) {
                        // move the header with the scroll, clamped between fully hidden and fully shown
                        translation = headerView.getTranslationY() - (float) dy;
                        // For example, with headerHeight 120 and translation -100, dy 30 gives
                        // -130, which is clamped to -120; dy -150 gives 50, which is clamped to 0.
                        float minTranslation = (float) (-MainApp.headerHeight);
                        if (translation < minTranslation) {
                            translation = minTranslation;
                        } else if (translation > 0.0F) {
                            translation = 0.0F;
                        }

                        this.listView.animateHeader(translation, false);
                    } else {
                        // Without translation mode the header stays fully shown.
                        this.listView.animateHeader(0.0F, false);
                    }
                }
            } else {
                // On returning to position 0 this runs only on the first callback there. Near the
                // top or in state 2 the header is shown; in state 1 it is slid fully up unless it
                // is already there.
                if (this.listView.lastPosition != position) {
                    this.listView.lastPosition = position;
                    if (scrollY < MainApp.headerHeight || scrollState == 2) {
                        this.listView.showHeader();
                    } else if (scrollState == 1) {
                        View headerView = this.listView.headerView;
                        if (headerView != null && Float.compare(headerView.getTranslationY(), (float) (-MainApp.headerHeight)) != 0) {
                            this.listView.animateHeader((float) (-MainApp.headerHeight), true);
                        }
                    }
                }

            }
        }
    }
}
