/*
 * Runs the share action for the checked rows of a MainListView. onClick reads the owning view's
 * adapter, list type and bottom-bar animator fields and takes one of three routes: list type 18
 * shares addresses as text, types 32 and 33 share one address, and every other type goes through
 * shareFiles. Each route calls setSelectMode before sharing and calls showCoverLoading only when
 * the share call returns true.
 */
package com.mycompany.app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MainListView$30 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$30(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        int i = 0;
        // Ignores taps while there is no adapter or while either bottom-bar animator is running;
        // the animator listeners null these fields when an animation ends or is cancelled, and
        // that makes the button respond again.
        if (this.listView.listAdapter != null && this.listView.bottomShowAnimator == null && this.listView.bottomHideAnimator == null) {
            // Above 100 checked items nothing is shared and only a toast is shown; exactly 100
            // still passes.
            if (this.listView.listAdapter.checkedCount > 100) {
                MainUtil.showToast(this.listView.activity, R.string.share_limit);
            } else if (this.listView.listType == 18) {
                List<MainItem.ChildItem> valueList = this.listView.listAdapter.getCheckedItems();
                if (valueList == null || valueList.isEmpty()) {
                    return;
                }
                if (valueList.size() == 1) {
                    MainItem.ChildItem item = (MainItem.ChildItem) valueList.get(0);
                    if (item == null) {
                        return;
                    }
                    // setSelectMode is called before the share starts, so it has already run even
                    // when the share call below fails.
                    this.listView.setSelectMode(-1, false, false, true);
                    if (MainUtil.shareUrl(this.listView.activity, item.path, item.title)) {
                        this.listView.showCoverLoading();
                    }
                    return;
                }
                // Joins every usable item as a title line, an address line and a blank line; for
                // items (A, u1) and (no title, u2) the text is "A\nu1\n\nu2\n\n".
                StringBuilder builder = new StringBuilder();
                Iterator<MainItem.ChildItem> iterator = valueList.iterator();
                while (iterator.hasNext()) {
                    MainItem.ChildItem item2 = (MainItem.ChildItem) iterator.next();
                    // Items with an empty path are dropped even when they have a title; an item
                    // with no title adds its address alone.
                    if (item2 != null && !TextUtils.isEmpty(item2.path)) {
                        if (!TextUtils.isEmpty(item2.title)) {
                            builder.append(item2.title);
                            builder.append("\n");
                        }
                        builder.append(item2.path);
                        builder.append("\n\n");
                    }
                }
                this.listView.setSelectMode(-1, false, false, true);
                if (MainUtil.shareUrl(this.listView.activity, builder.toString(), null)) {
                    this.listView.showCoverLoading();
                }
            } else if (this.listView.listType == 32 || this.listView.listType == 33) {
                List<MainItem.ChildItem> valueList2 = this.listView.listAdapter.getCheckedItems();
                if (valueList2 != null && !valueList2.isEmpty()) {
                    MainItem.ChildItem item3 = (MainItem.ChildItem) valueList2.get(0);
                    if (item3 == null) {
                        return;
                    }
                    this.listView.setSelectMode(-1, false, false, true);
                    if (MainUtil.shareUrl(this.listView.activity, item3.path, item3.title)) {
                        this.listView.showCoverLoading();
                    }
                }
            } else {
                List<MainItem.ChildItem> valueList3 = this.listView.listAdapter.getCheckedItems();
                if (valueList3 != null && !valueList3.isEmpty()) {
                    this.listView.setSelectMode(-1, false, false, true);
                    if (shareFiles(this.listView.listType, this.listView.activity, valueList3)) {
                        i = 1;
                    }
                    if (i != 0) {
                        this.listView.showCoverLoading();
                    }
                }
            }
        }
    }

    /**
     * Shares the checked file items and returns true when a share screen was started; it returns
     * false on an empty list, a null single item or a launch failure. valueList must not be null;
     * the caller checks that.
     */
    private static boolean shareFiles(int listType, MainActivity activity, List<MainItem.ChildItem> valueList) {
        if (activity == null || valueList.isEmpty()) {
            return false;
        }
        // One item goes through MainUtil.shareFile with the real list type, so only two or more
        // items reach the multi-file intent below.
        if (valueList.size() == 1) {
            MainItem.ChildItem item = valueList.get(0);
            if (item == null) {
                return false;
            }
            return MainUtil.shareFile(listType, activity, item.path, item.title, null);
        }
        String mimeType;
        // Types 4 to 7 use a fixed wildcard type and their titles are not inspected; any other
        // type derives a type from the item titles below.
        if (listType == 4) {
            mimeType = "image/*";
        } else if (listType == 5) {
            mimeType = "video/*";
        } else if (listType == 6) {
            mimeType = "audio/*";
        } else if (listType == 7) {
            mimeType = "text/*";
        } else {
            mimeType = null;
        }
        ArrayList<Uri> uriList = new ArrayList<>();
        if (mimeType != null) {
            for (MainItem.ChildItem item : valueList) {
                if (item == null) {
                    continue;
                }
                uriList.add(Uri.parse(item.path));
            }
        } else {
            if (valueList.isEmpty()) {
                return false;
            }
            if (valueList.size() == 1) {
                MainItem.ChildItem item = valueList.get(0);
                if (item == null) {
                    return false;
                }
                return MainUtil.shareFile(0, activity, item.path, item.title, null);
            }
            // mixed list: use the main type shared by all items, if there is one
            boolean isSame = true;
            boolean isFirst = true;
            for (MainItem.ChildItem item : valueList) {
                if (item == null) {
                    continue;
                }
                if (isSame) {
                    String mainType = MainUtil.getMimeType(item.title);
                    if (!TextUtils.isEmpty(mainType)) {
                        int index = mainType.indexOf("/");
                        if (index > 0) {
                            mainType = mainType.substring(0, index);
                        }
                    }
                    if (isFirst) {
                        mimeType = mainType;
                        isFirst = false;
                    } else if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(mainType)
                            || !TextUtils.isEmpty(mimeType) && !mimeType.equals(mainType)) {
                        mimeType = null;
                        isSame = false;
                    }
                }
                uriList.add(Uri.parse(item.path));
            }
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "*/*";
            } else if (!mimeType.contains("/")) {
                mimeType = mimeType.concat("/*");
            }
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType(mimeType);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uriList);
            intent.addFlags(3);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        } catch (ActivityNotFoundException e) {
            MainUtil.showToast(activity, R.string.apps_none);
            return false;
        } catch (Exception e) {
            MainUtil.showToast(activity, R.string.invalid_path);
            return false;
        }
        return true;
    }
}
