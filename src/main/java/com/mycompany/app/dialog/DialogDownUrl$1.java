/*
 * Fills in the download dialog once its bottom-sheet layout exists, writing every result into
 * fields of the DialogDownUrl it holds. The pass binds the views, decides whether a loading cover
 * replaces the edit form, and applies dark or light colors. It then chooses between the name/icon
 * and an ad, checks the download folder, sets the file name and wires the click and text
 * listeners. Only after show() does it start the load the URL needs, then it posts the icon load
 * and, separately, the ad request. Later runnables read fields set here, such as pendingIcon,
 * rootView and adFrame.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bottom-sheet callback whose single method performs the whole setup pass; its only state is the
 * dialog reference.
 */
class DialogDownUrl$1 implements MyDialogBottom.BotViewListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$1(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onViewCreated(View view) {
        DialogDownUrl dialogDownUrl = this.dialog;
        // The initial name is taken once and the field is cleared, so a later read sees null;
        // every naming step below uses this local copy.
        String nameText = dialogDownUrl.initName;
        dialogDownUrl.initName = null;
        // With a null view the whole setup is skipped, and only the ad post at the end can still
        // run, and only if adFrame was already set.
        if (view != null) {
            dialogDownUrl.iconFrame = (MyLineFrame) view.findViewById(R.id.icon_frame);
            dialogDownUrl.iconView = (MyRoundImage) view.findViewById(R.id.icon_view);
            dialogDownUrl.nameView = (TextView) view.findViewById(R.id.name_view);
            dialogDownUrl.imageView = (MyRoundImage) view.findViewById(R.id.image_view);
            dialogDownUrl.scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
            dialogDownUrl.editFrame = (MyLineLinear) view.findViewById(R.id.edit_frame);
            dialogDownUrl.existTitle = (TextView) view.findViewById(R.id.exist_title);
            dialogDownUrl.editTitle = (TextView) view.findViewById(R.id.edit_title);
            dialogDownUrl.editText = (MyEditText) view.findViewById(R.id.edit_text);
            dialogDownUrl.sizeView = (TextView) view.findViewById(R.id.size_view);
            dialogDownUrl.itemInfo = (MyButtonImage) view.findViewById(R.id.item_info);
            dialogDownUrl.iconSetting = (MyButtonImage) view.findViewById(R.id.icon_setting);
            dialogDownUrl.pathView = (MyLineRelative) view.findViewById(R.id.path_view);
            dialogDownUrl.pathInfo = (TextView) view.findViewById(R.id.path_info);
            dialogDownUrl.tempView = (ImageView) view.findViewById(R.id.temp_view);
            dialogDownUrl.loadView = (MyCoverView) view.findViewById(R.id.load_view);
            dialogDownUrl.listView = (MyRecyclerView) view.findViewById(R.id.list_view);
            dialogDownUrl.buttonView = (MyLineLinear) view.findViewById(R.id.button_view);
            dialogDownUrl.applyView = (TextView) view.findViewById(R.id.apply_view);
            int urlType = dialogDownUrl.urlType;
            int pendingType = dialogDownUrl.pendingType;
            // the loading cover is skipped only for a plain url without a face list
            boolean showLoad = true;
            // Types 1, 3, 5, 7, 9 and 13, a post of the tweet site and any nonzero pendingType get the cover.
            if (urlType != 1 && urlType != 3 && urlType != 5 && urlType != 7 && urlType != 9 && urlType != 13 && pendingType == 0
                    && !DialogDownUrl.isSnsPost(dialogDownUrl.downUrl)) {
                // Example: urlType 2, pendingType 0 and a URL that is not a tweet post reach here;
                // with a null or empty faceList the cover is skipped, and with any faces it is
                // still shown.
                List<WebViewActivity.FaceItem> faceList = dialogDownUrl.faceList;
                if (faceList == null || faceList.isEmpty()) {
                    showLoad = false;
                }
            }
            // Visibility 8 is View.GONE and 0 is View.VISIBLE. This method assigns rootView only
            // in this branch, and the load step after show() runs only when rootView is non-null.
            if (showLoad) {
                dialogDownUrl.iconFrame.setDrawLine(true);
                dialogDownUrl.editFrame.setVisibility(8);
                dialogDownUrl.buttonView.setVisibility(8);
                dialogDownUrl.loadView.setVisibility(0);
                dialogDownUrl.rootView = view;
            }
            view.findViewById(R.id.item_frame).setVisibility(0);
            dialogDownUrl.itemOther = (MyButtonImage) view.findViewById(R.id.item_other);
            dialogDownUrl.itemShare = (MyButtonImage) view.findViewById(R.id.item_share);
            dialogDownUrl.itemCopy = (MyButtonImage) view.findViewById(R.id.item_copy);
            dialogDownUrl.itemOther.setVisibility(0);
            dialogDownUrl.itemShare.setVisibility(0);
            dialogDownUrl.itemCopy.setVisibility(0);
            // The play button is bound only when canPlay is set; otherwise this method leaves
            // itemPlay unset, and the later null checks skip its styling and its click listener.
            if (dialogDownUrl.canPlay) {
                MyButtonImage myButtonImage = (MyButtonImage) view.findViewById(R.id.item_play);
                dialogDownUrl.itemPlay = myButtonImage;
                myButtonImage.setVisibility(0);
            }
            // Boost is offered unless it is disabled, downType is 3 or urlType is 13; for urlType
            // 13 the load step later starts a loading thread instead.
            if (!dialogDownUrl.boostDisabled && dialogDownUrl.downType != 3 && dialogDownUrl.urlType != 13) {
                MyLineText myLineText = (MyLineText) view.findViewById(R.id.boost_view);
                dialogDownUrl.boostView = myLineText;
                myLineText.setVisibility(0);
            }
            // Colors are packed ARGB ints written as signed decimals; each dark-theme setting has
            // a light counterpart in the else branch.
            if (MainApp.isDark) {
                ((TextView) view.findViewById(R.id.path_title)).setTextColor(-6184543);
                dialogDownUrl.existTitle.setBackgroundColor(-12632257);
                dialogDownUrl.existTitle.setTextColor(-2434342);
                dialogDownUrl.editTitle.setTextColor(-6184543);
                dialogDownUrl.nameView.setTextColor(-328966);
                dialogDownUrl.editText.setTextColor(-328966);
                dialogDownUrl.sizeView.setTextColor(-328966);
                dialogDownUrl.pathInfo.setTextColor(-328966);
                dialogDownUrl.pathView.setBackgroundResource(R.drawable.selector_normal_dark);
                dialogDownUrl.applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                dialogDownUrl.applyView.setTextColor(-328966);
                dialogDownUrl.itemInfo.setImageResource(R.drawable.outline_contact_support_dark_20);
                dialogDownUrl.iconSetting.setImageResource(R.drawable.outline_settings_dark_20);
                // Each action button is styled only if its field is set; itemPlay and boostView
                // may be unset because of the conditions above.
                MyButtonImage otherButton = dialogDownUrl.itemOther;
                if (otherButton != null) {
                    otherButton.setImageResource(R.drawable.outline_open_with_dark_24);
                    dialogDownUrl.itemOther.setBgNorColor(-11513776);
                }
                MyButtonImage shareButton = dialogDownUrl.itemShare;
                if (shareButton != null) {
                    shareButton.setImageResource(R.drawable.outline_share_dark_24);
                    dialogDownUrl.itemShare.setBgNorColor(-11513776);
                }
                MyButtonImage copyButton = dialogDownUrl.itemCopy;
                if (copyButton != null) {
                    copyButton.setImageResource(R.drawable.outline_link_dark_24);
                    dialogDownUrl.itemCopy.setBgNorColor(-11513776);
                }
                MyButtonImage playButton = dialogDownUrl.itemPlay;
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.baseline_play_arrow_dark_24);
                    dialogDownUrl.itemPlay.setBgNorColor(-11513776);
                }
                AppCompatTextView boostText = dialogDownUrl.boostView;
                if (boostText != null) {
                    boostText.setBackgroundResource(R.drawable.selector_normal_dark);
                    dialogDownUrl.boostView.setTextColor(-328966);
                }
            } else {
                ((TextView) view.findViewById(R.id.path_title)).setTextColor(-10395295);
                dialogDownUrl.existTitle.setBackgroundColor(-460552);
                dialogDownUrl.existTitle.setTextColor(ContextCompat.getColor(dialogDownUrl.context, R.color.text_sub));
                dialogDownUrl.editTitle.setTextColor(-10395295);
                dialogDownUrl.nameView.setTextColor(-16777216);
                dialogDownUrl.editText.setTextColor(-16777216);
                dialogDownUrl.sizeView.setTextColor(-16777216);
                dialogDownUrl.pathInfo.setTextColor(-16777216);
                dialogDownUrl.pathView.setBackgroundResource(R.drawable.selector_normal);
                dialogDownUrl.applyView.setBackgroundResource(R.drawable.selector_normal);
                dialogDownUrl.applyView.setTextColor(-14784824);
                dialogDownUrl.itemInfo.setImageResource(R.drawable.outline_contact_support_black_20);
                dialogDownUrl.iconSetting.setImageResource(R.drawable.outline_settings_black_20);
                MyButtonImage otherButton = dialogDownUrl.itemOther;
                if (otherButton != null) {
                    otherButton.setImageResource(R.drawable.outline_open_with_black_24);
                    dialogDownUrl.itemOther.setBgNorColor(-460552);
                }
                MyButtonImage shareButton = dialogDownUrl.itemShare;
                if (shareButton != null) {
                    shareButton.setImageResource(R.drawable.outline_share_black_24);
                    dialogDownUrl.itemShare.setBgNorColor(-460552);
                }
                MyButtonImage copyButton = dialogDownUrl.itemCopy;
                if (copyButton != null) {
                    copyButton.setImageResource(R.drawable.outline_link_black_24);
                    dialogDownUrl.itemCopy.setBgNorColor(-460552);
                }
                MyButtonImage playButton = dialogDownUrl.itemPlay;
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.baseline_play_arrow_black_24);
                    dialogDownUrl.itemPlay.setBgNorColor(-460552);
                }
                AppCompatTextView boostText = dialogDownUrl.boostView;
                if (boostText != null) {
                    boostText.setBackgroundResource(R.drawable.selector_normal);
                    dialogDownUrl.boostView.setTextColor(-14784824);
                }
            }
            // The ad frame is bound only when ads are wanted and not disabled, and useAd records
            // that choice; a null adFrame later means the name is shown directly.
            if (dialogDownUrl.showAd && !dialogDownUrl.adDisabled) {
                dialogDownUrl.useAd = true;
                dialogDownUrl.adFrame = (MyRoundFrame) view.findViewById(R.id.ad_frame);
            }
            // the name and icon are shown only when no loaded ad takes their place
            boolean showIcon;
            // When the shared ad exists and shouldRequest() returns true, nameView gets no text
            // here and showIcon is false; an absent ad is handled the same way as no ad.
            if (dialogDownUrl.adFrame != null) {
                MyAdNative myAdNative = DataAdDefault.getInstance().adNative;
                if (myAdNative == null ? false : myAdNative.shouldRequest()) {
                    showIcon = false;
                } else {
                    dialogDownUrl.nameView.setText(nameText);
                    showIcon = true;
                }
            } else {
                dialogDownUrl.nameView.setText(nameText);
                showIcon = true;
            }
            // The storage volume list is kept on the dialog, and the saved download folder in
            // PrefPath.mUriDown is checked against it and written back every time the layout is
            // built.
            ArrayList volumes = MainUri.getUriList(dialogDownUrl.context);
            dialogDownUrl.pathList = volumes;
            PrefPath.mUriDown = MainUri.checkUriPath(dialogDownUrl.context, PrefPath.mUriDown, volumes);
            // With a pending type, the derived name is only stored in pendingName; without one, it
            // is applied at once through setName.
            if (pendingType != 0) {
                dialogDownUrl.pendingName = dialogDownUrl.makeName(nameText);
            } else {
                dialogDownUrl.setName(dialogDownUrl.makeName(nameText));
            }
            MainUtil.initEditText(dialogDownUrl.editText, false);
            dialogDownUrl.editText.addTextChangedListener(new DialogDownUrl$2(dialogDownUrl));
            dialogDownUrl.editText.setOnEditorActionListener(new DialogDownUrl$3(dialogDownUrl));
            if (PrefRead.notiEnabled) {
                dialogDownUrl.pathView.setNoti(true);
            }
            dialogDownUrl.pathView.setOnClickListener(new DialogDownUrl$4(dialogDownUrl));
            // The existing-file check runs only for a URL that is not type 13, has no pending type
            // and has no face list; type 13 and face-list URLs go through the load step after
            // show() instead.
            if (dialogDownUrl.urlType != 13 && pendingType == 0) {
                List<WebViewActivity.FaceItem> faceList = dialogDownUrl.faceList;
                if (faceList == null || faceList.isEmpty()) {
                    dialogDownUrl.checkFile();
                }
            }
            dialogDownUrl.itemInfo.setOnClickListener(new DialogDownUrl$5(dialogDownUrl));
            dialogDownUrl.iconSetting.setVisibility(0);
            dialogDownUrl.iconSetting.setOnClickListener(new DialogDownUrl$6(dialogDownUrl));
            MyButtonImage otherButton = dialogDownUrl.itemOther;
            if (otherButton != null) {
                otherButton.setOnClickListener(new DialogDownUrl$7(dialogDownUrl));
            }
            MyButtonImage shareButton = dialogDownUrl.itemShare;
            if (shareButton != null) {
                shareButton.setOnClickListener(new DialogDownUrl$8(dialogDownUrl));
            }
            MyButtonImage copyButton = dialogDownUrl.itemCopy;
            if (copyButton != null) {
                copyButton.setOnClickListener(new DialogDownUrl$9(dialogDownUrl));
            }
            MyButtonImage playButton = dialogDownUrl.itemPlay;
            if (playButton != null) {
                playButton.setOnClickListener(new DialogDownUrl$10(dialogDownUrl));
            }
            dialogDownUrl.applyView.setOnClickListener(new DialogDownUrl$11(dialogDownUrl));
            AppCompatTextView boostText = dialogDownUrl.boostView;
            if (boostText != null) {
                boostText.setOnClickListener(new DialogDownUrl$12(dialogDownUrl));
            }
            // Re-applies the dialog's current expanded state to the newly bound views.
            dialogDownUrl.setExpanded(dialogDownUrl.isExpanded());
            // listMode 1 opens list mode with second argument 0 and listMode 2 with 1; any other
            // value leaves the mode untouched.
            int listMode = dialogDownUrl.listMode;
            if (listMode == 1) {
                dialogDownUrl.setListMode(0, 0, dialogDownUrl.downUrl);
            } else if (listMode == 2) {
                dialogDownUrl.setListMode(0, 1, dialogDownUrl.downUrl);
            }
            // The dialog is shown before any load starts, so the loading cover is already on
            // screen while the load runs.
            dialogDownUrl.show();
            // A load starts only with no pending type and the cover shown. Type 13 gets the cover,
            // a DialogDownUrl$18 callback on loadView 5000 ms later and a DialogDownUrl$21 thread.
            // A tweet post uses startSnsLoad, and other URLs reuse a loaded list or fetch one.
            if (pendingType == 0 && dialogDownUrl.rootView != null) {
                if (dialogDownUrl.urlType == 13) {
                    MyCoverView myCoverView = dialogDownUrl.loadView;
                    if (myCoverView != null) {
                        if (myCoverView != null) {
                            dialogDownUrl.showLoading(true);
                            dialogDownUrl.loadView.postDelayed(new DialogDownUrl$18(dialogDownUrl), 5000L);
                        }
                        new DialogDownUrl$21(dialogDownUrl).start();
                    }
                } else if (DialogDownUrl.isSnsPost(dialogDownUrl.downUrl)) {
                    dialogDownUrl.startSnsLoad();
                } else if (dialogDownUrl.loadView != null) {
                    // A list that was already loaded is shown again without fetching.
                    if (dialogDownUrl.listLoaded) {
                        dialogDownUrl.showList(false);
                    } else {
                        // loadedFaces is searched for an entry whose url equals downUrl; an
                        // exception during the scan is printed and leaves found false, which leads
                        // to a fresh fetch.
                        List<WebViewActivity.FaceItem> loadedFaces = dialogDownUrl.loadedFaces;
                        boolean found = false;
                        if (loadedFaces != null) {
                            try {
                                Iterator<WebViewActivity.FaceItem> iterator = loadedFaces.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        break;
                                    } else if (dialogDownUrl.downUrl.equals(iterator.next().url)) {
                                        found = true;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Example: a downUrl not found in loadedFaces gets the cover, the 5000 ms
                        // DialogDownUrl$18 callback and a DialogDownUrl$20 thread; a match shows
                        // the list straight away.
                        if (!found) {
                            if (dialogDownUrl.loadView != null) {
                                dialogDownUrl.showLoading(true);
                                dialogDownUrl.loadView.postDelayed(new DialogDownUrl$18(dialogDownUrl), 5000L);
                            }
                            new DialogDownUrl$20(dialogDownUrl).start();
                        } else {
                            dialogDownUrl.showList(false);
                        }
                    }
                }
            }
            // The icon type is parked in pendingIcon and the load is posted to iconView, so
            // DialogDownUrl$13 runs after this pass and checks the ad state again before loading.
            if (showIcon) {
                dialogDownUrl.pendingIcon = dialogDownUrl.iconType;
                dialogDownUrl.iconView.post(new DialogDownUrl$13(dialogDownUrl));
            }
        }
        // This runs whether or not view was null; the ad request is posted to the ad frame, so it
        // happens after this callback returns.
        View adFrame = dialogDownUrl.adFrame;
        if (adFrame == null) {
            return;
        }
        adFrame.post(new DialogDownUrl$1$1(this));
    }
}
