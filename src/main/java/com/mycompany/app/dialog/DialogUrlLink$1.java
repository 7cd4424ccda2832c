/*
 * Builds the dialog's content once its bottom-sheet layout has been inflated, and stores each view
 * it finds in fields of the shared DialogUrlLink so that later callbacks read them from there.
 * Dialog types 4 and 9 skip the menus entirely: the content stays a transparent, item-sized box
 * with the icon frame hidden, the dialog is shown, and work starts at once. Other types build one
 * menu list for the link URL and one for the image URL. When both URLs exist, the two lists go
 * into a tabbed pager; otherwise the single list is added directly, and the dialog is then shown.
 */
package com.mycompany.app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainLinkAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

class DialogUrlLink$1 implements MyDialogBottom.BotViewListener {
    public final DialogUrlLink link;

    public DialogUrlLink$1(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onViewCreated(View view) {
        // A null view returns before show(), so the dialog never appears.
        if (view == null) {
            return;
        }
        // The cast requires the layout's root to be a MyDialogLinear. Every later step, and
        // dismiss(), reach the content through this field.
        link.mContentView = (MyDialogLinear) view;

        // Types 4 and 9 return early, so for them mHasLink, mHasImage, the header views and the
        // recyclers are never set, and none of the code below runs.
        if (link.mDialogType == 4) {
            link.mContentView.setMinimumWidth(MainApp.itemSize);
            link.mContentView.setMinimumHeight(MainApp.itemSize);
            link.mContentView.setBackgroundColor(Color.TRANSPARENT);
            View iconFrame = link.mContentView.findViewById(R.id.icon_frame);
            iconFrame.setVisibility(View.GONE);
            link.show();
            // Passing true sets mPendingLoad, so once the MIME lookup finishes the listener
            // receives the image action without any click.
            link.startLinkLoad(true);
            return;
        } else if (link.mDialogType == 9) {
            link.mContentView.setMinimumWidth(MainApp.itemSize);
            link.mContentView.setMinimumHeight(MainApp.itemSize);
            link.mContentView.setBackgroundColor(Color.TRANSPARENT);
            View iconFrame = link.mContentView.findViewById(R.id.icon_frame);
            iconFrame.setVisibility(View.GONE);
            link.show();
            // This fetches the full image straight away; its result goes to onImageLoaded and then
            // to the share task.
            link.loadImageAsync();
            return;
        }

        link.mContentView.setRoundOutline();
        // Presence depends only on emptiness: a null or empty URL counts as missing. With both
        // URLs missing, no list is built and only the header is shown.
        link.mHasLink = !TextUtils.isEmpty(link.mLinkUrl);
        link.mHasImage = !TextUtils.isEmpty(link.mImageUrl);

        link.mLinkIcon = link.mContentView.findViewById(R.id.icon_link);
        link.mImageIcon = link.mContentView.findViewById(R.id.icon_image);
        link.mNameView = link.mContentView.findViewById(R.id.name_view);
        link.mSettingButton = link.mContentView.findViewById(R.id.icon_setting);
        if (MainApp.isDark) {
            link.mNameView.setTextColor(-328966);
            link.mSettingButton.setImageResource(R.drawable.outline_settings_dark_20);
        } else {
            link.mNameView.setTextColor(Color.BLACK);
            link.mSettingButton.setImageResource(R.drawable.outline_settings_black_20);
        }
        link.mSettingButton.setAlpha(1.0f);
        // The image icon is shown only when there is no link URL. setImageVisible also sets the
        // name text and posts the icon load, so the icons and mNameView must be found before this
        // call.
        link.setImageVisible(!link.mHasLink);

        link.mSettingButton.setOnClickListener(new DialogUrlLink$2(link));

        // The two selector texts and the tab strip are used only when both URLs exist. Their
        // listeners drive the pager that setupViewPager creates further down.
        if (link.mHasLink && link.mHasImage) {
            link.mButtonView = link.mContentView.findViewById(R.id.button_view);
            link.mSelectLinkView = link.mContentView.findViewById(R.id.select_link);
            link.mSelectImageView = link.mContentView.findViewById(R.id.select_img);
            link.mTabLayout = link.mContentView.findViewById(R.id.tab_view);
            link.mButtonView.setVisibility(View.VISIBLE);
            link.mTabLayout.setVisibility(View.VISIBLE);
            if (MainApp.isDark) {
                link.mSelectLinkView.setBackgroundResource(R.drawable.selector_normal_dark);
                link.mSelectImageView.setBackgroundResource(R.drawable.selector_normal_dark);
                link.mSelectLinkView.setTextColor(-328966);
                link.mSelectImageView.setTextColor(-6184543);
                link.mTabLayout.setSelectedTabIndicatorColor(-5197648);
            } else {
                link.mSelectLinkView.setBackgroundResource(R.drawable.selector_normal_gray);
                link.mSelectImageView.setBackgroundResource(R.drawable.selector_normal_gray);
                link.mSelectLinkView.setTextColor(-14784824);
                link.mSelectImageView.setTextColor(-10395295);
                link.mTabLayout.setSelectedTabIndicatorColor(-5854742);
            }
            link.mSelectLinkView.setOnClickListener(new DialogUrlLink$3(link));
            link.mSelectImageView.setOnClickListener(new DialogUrlLink$4(link));
            // Exactly two tabs are added, matching the two pages of ViewPagerAdapter: position 0
            // is the link list and position 1 is the image list.
            link.mTabLayout.addTab(link.mTabLayout.newTab());
            link.mTabLayout.addTab(link.mTabLayout.newTab());
            link.mTabLayout.addOnTabSelectedListener(new DialogUrlLink$5(link));
        }

        if (link.mHasLink) {
            link.mLinkRecycler = new MyRecyclerView(link.mContext);
            link.mLinkRecycler.setVerticalScrollBarEnabled(true);
            if (MainApp.isDark) {
                link.mLinkRecycler.setBackgroundColor(-14606047);
            } else {
                link.mLinkRecycler.setBackgroundColor(Color.WHITE);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(link.mContext,
                    LinearLayoutManager.VERTICAL, false);
            // buildMenuItems(false) also writes mLinkItemCount, which the pager and tab code
            // compare with mImageItemCount.
            link.mLinkAdapter = new MainLinkAdapter(link.buildMenuItems(false), layoutManager,
                    new DialogUrlLink$6(link));
            link.mLinkRecycler.setLayoutManager(layoutManager);
            link.mLinkRecycler.setAdapter(link.mLinkAdapter);
            link.mLinkRecycler.addOnScrollListener(new DialogUrlLink$7(link));
        }

        if (link.mHasImage) {
            link.mImageRecycler = new MyRecyclerView(link.mContext);
            link.mImageRecycler.setVerticalScrollBarEnabled(true);
            if (MainApp.isDark) {
                link.mImageRecycler.setBackgroundColor(-14606047);
            } else {
                link.mImageRecycler.setBackgroundColor(Color.WHITE);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(link.mContext,
                    LinearLayoutManager.VERTICAL, false);
            // buildMenuItems(true) writes mImageItemCount in the same way. It can return null when
            // no image entry is enabled.
            link.mImageAdapter = new MainLinkAdapter(link.buildMenuItems(true), layoutManager,
                    new DialogUrlLink$8(link));
            link.mImageRecycler.setLayoutManager(layoutManager);
            link.mImageRecycler.setAdapter(link.mImageAdapter);
            link.mImageRecycler.addOnScrollListener(new DialogUrlLink$9(link));
        }

        // A pager is built only when both recyclers exist. Otherwise the single list is added
        // straight to the content, and when neither exists nothing is added.
        if (link.mLinkRecycler != null && link.mImageRecycler != null) {
            link.setupViewPager();
        } else if (link.mLinkRecycler != null) {
            link.mContentView.addView(link.mLinkRecycler, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (link.mImageRecycler != null) {
            link.mContentView.addView(link.mImageRecycler, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        link.show();

        // For an image, startLinkLoad(false) begins the background MIME lookup with no pending
        // report. A later click on image item 4 can then often act at once.
        if (link.mHasImage) {
            link.startLinkLoad(false);
        }
    }
}
