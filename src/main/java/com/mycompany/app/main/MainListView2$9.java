/*
 * Keeps the list's top shadow and scroll state in step with scrolling. The shadow is shown only
 * when the offset y is above 0, and position changes update scrollPos, keepScroll and the scroll
 * bar. Nothing happens without a main layout.
 */
package com.mycompany.app.main;

import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.soulbrowser.R;

class MainListView2$9 implements FragmentExpandView.FragmentScrollListener {
    public final MainListView2 outer;

    public MainListView2$9(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onScrollStateChanged(int action, boolean over) {
    }

    @Override
    public void onScrolled(int pos, int y, int friction, int top, int thumbHeight, int headerHeight) {
        boolean show = false;
        if (this.outer.mainLayout != null) {
            if (this.outer.listView != null) {
                if (y > 0) {
                    show = true;
                }
                // Only a change in visibility updates the flag and redraws, which avoids an
                // invalidate on every scroll event.
                if (this.outer.listView.showShadow != show) {
                    this.outer.listView.showShadow = show;
                    if (this.outer.listView.showShadow) {
                        this.outer.listView.shadowReady = true;
                        // The shadow drawable is loaded once, the first time it is needed, then
                        // reused.
                        if (this.outer.listView.shadowUp == null) {
                            this.outer.listView.shadowUp = MainUtil.getDrawable(this.outer.listView.getContext(), R.drawable.shadow_list_up);
                        }
                    }
                    this.outer.listView.invalidate();
                }
            }
            // At position 0 only scrollPos is recorded, and the method returns before keepScroll
            // is cleared or the scroll bar is refreshed.
            if (pos == 0) {
                if (this.outer.scrollPos != pos) {
                    this.outer.scrollPos = pos;
                    return;
                }
                return;
            }
            // Any other position counts as a user scroll, so keepScroll is cleared and the scroll
            // bar is refreshed.
            this.outer.scrollPos = pos;
            this.outer.keepScroll = false;
            if (this.outer.scrollBar != null) {
                this.outer.scrollBar.refresh();
            }
        }
    }
}
