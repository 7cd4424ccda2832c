/*
 * Binds the mini tab dialog's bottom-sheet view once MyDialogBottom reports it created. It copies
 * each child widget into fields of the owning DialogTabMini, themes them for dark or light mode
 * and attaches click, scroll-bar and gesture handlers. Only then does it show the dialog and post
 * a follow-up runnable. Every handler created here receives the same dialog and reads the fields
 * filled here, so all of them are assigned before show() is called.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MyViewPager;

/**
 * Keeps only the dialog whose fields it fills; it holds no state of its own.
 */
class DialogTabMini$1 implements MyDialogBottom.BotViewListener {
    public final DialogTabMini dialog;

    public DialogTabMini$1(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void onViewCreated(View view) {
        // With a null view no field is assigned and the dialog is never shown.
        if (view != null) {
            this.dialog.mMainLayout = (MyDialogRelative)view;
            this.dialog.mIconMore = (MyButtonImage)this.dialog.mMainLayout.findViewById(R.id.icon_more);
            this.dialog.mCountView = (TextView)this.dialog.mMainLayout.findViewById(R.id.count_view);
            this.dialog.mIconCheck = (MyButtonCheck)this.dialog.mMainLayout.findViewById(R.id.icon_check);
            this.dialog.mIconFrame = (LinearLayout)this.dialog.mMainLayout.findViewById(R.id.icon_frame);
            this.dialog.mFrameNormal = (MyButtonRelative)this.dialog.mMainLayout.findViewById(R.id.frame_normal);
            this.dialog.mIconNormal = (ImageView)this.dialog.mMainLayout.findViewById(R.id.icon_normal);
            this.dialog.mFrameSecret = (MyButtonRelative)this.dialog.mMainLayout.findViewById(R.id.frame_secret);
            this.dialog.mIconSecret = (ImageView)this.dialog.mMainLayout.findViewById(R.id.icon_secret);
            this.dialog.mTabView = (TabLayout)this.dialog.mMainLayout.findViewById(R.id.tab_view);
            this.dialog.mPageView = (MyViewPager)this.dialog.mMainLayout.findViewById(R.id.page_view);
            // The scroll bar is only used by list types other than 0
            if (PrefZone.mTabListType != 0) {
                // For type 0 mScrollBar is not assigned here, which is why the listener setup
                // below checks it for null.
                this.dialog.mScrollBar = (MyScrollBar)this.dialog.mMainLayout.findViewById(R.id.scroll_bar);
            }

            this.dialog.mMainLayout.setRoundUp(true);
            // Colors and icons are picked once from MainApp.isDark at bind time; a later theme
            // change is not applied by this callback.
            if (MainApp.isDark) {
                this.dialog.mMainLayout.setBackgroundColor(-16777216);
                this.dialog.mCountView.setTextColor(-328966);
                this.dialog.mIconMore.setImageResource(R.drawable.outline_more_vert_dark_24);
                this.dialog.mIconNormal.setImageResource(R.drawable.outline_mood_dark_24);
                this.dialog.mIconSecret.setImageResource(R.drawable.outline_secret_mode_dark_24);
                this.dialog.mTabView.setSelectedTabIndicatorColor(-5197648);
            } else {
                this.dialog.mMainLayout.setBackgroundColor(-460552);
                this.dialog.mCountView.setTextColor(-16777216);
                this.dialog.mIconMore.setImageResource(R.drawable.outline_more_vert_black_24);
                this.dialog.mIconNormal.setImageResource(R.drawable.outline_mood_black_24);
                this.dialog.mIconSecret.setImageResource(R.drawable.outline_secret_mode_black_24);
                this.dialog.mTabView.setSelectedTabIndicatorColor(-5854742);
            }

            // The badge is only switched on here; the more-icon click handler DialogTabMini$2
            // switches it off again.
            if (PrefAlbum.mMoreNoti) {
                this.dialog.mIconMore.setNoti(true);
            }

            this.dialog.mIconMore.setOnClickListener(new DialogTabMini$2(this.dialog));
            this.dialog.mIconCheck.setOnClickListener(new DialogTabMini$3(this.dialog));
            if (this.dialog.mScrollBar != null) {
                this.dialog.mScrollBar.setListener(new DialogTabMini$4(this.dialog));
            }

            // The detector is only created here; no view is given it in this method.
            this.dialog.mGestureDetector = new GestureDetector(this.dialog.mContext, new DialogTabMini$5(this.dialog));
            this.dialog.mFrameNormal.setOnClickListener(new DialogTabMini$6(this.dialog));
            this.dialog.mFrameSecret.setOnClickListener(new DialogTabMini$7(this.dialog));
            // show() runs after every field and listener is set, so no handler can fire against a
            // half-bound layout.
            this.dialog.show();
            if (this.dialog.mMainLayout != null) {
                // post queues DialogTabMini$8 on the view's message queue, so it runs after this
                // callback and show() have returned.
                this.dialog.mMainLayout.post(new DialogTabMini$8(this.dialog));
            }

        }
    }
}
