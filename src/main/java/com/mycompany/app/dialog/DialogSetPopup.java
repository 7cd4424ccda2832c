/*
 * Shows a bottom-sheet dialog listing up to a dozen toggleable, drag-reorderable entries for one
 * of three menu types, chosen by mPopupType. The dialog copies the type's bit flags and "/"-joined
 * order string from PrefZone into mFlags and mOrder. Toggles change bits through applyItemFlag,
 * and drags rewrite mOrder. Apply or reset writes the working copy back through saveSettings,
 * which persists only when something differs. dismiss releases every view and adapter reference,
 * so no member may be used after it runs.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mycompany.app.fragment.FragmentDragView;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDragAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

import java.util.ArrayList;
import java.util.List;

public class DialogSetPopup extends MyDialogBottom {

    /**
     * Bit masks per entry index for type 0; the default of 62 used on reset is 2+4+8+16+32, every
     * mask here set.
     */
    public static final int[] MASKS_MENU = {0, 2, 4, 8, 16, 32};
    /**
     * Title, light-icon and dark-icon tables are indexed by the same entry id as MASKS_MENU and
     * are read only for type 0.
     */
    public static final int[] TITLE_IDS = {
            R.string.list_menu,
            R.string.preview,
            R.string.new_url,
            R.string.only_image,
            R.string.image_list,
            R.string.pop_allow
    };
    public static final int[] ICON_IDS_LIGHT = {
            R.drawable.outline_menu_black_24,
            R.drawable.outline_visibility_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_photo_library_black_24,
            R.drawable.outline_cloud_download_black_24,
            R.drawable.outline_block_black_24
    };
    public static final int[] ICON_IDS_DARK = {
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_visibility_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_photo_library_dark_24,
            R.drawable.outline_cloud_download_dark_24,
            R.drawable.outline_block_dark_24
    };
    /**
     * Masks for types 1 and 2; the reset default 4094 is the sum 2+4+...+2048.
     */
    public static final int[] MASKS_LINK = {0, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048};
    public static final int[] MASKS_IMAGE = {0, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048};

    public Activity mActivity;
    public Context mContext;
    public DialogSetFull.DialogApplyListener mApplyListener;

    public TextView mTitleView;
    public FragmentDragView mListView;
    public TextView mApplyView;
    public MyLineText mResetView;
    public MainDragAdapter mAdapter;

    public MyDialogBottom mMsgDialog;

    /**
     * 0 selects the popFlags/popOrder pair and MASKS_MENU, 1 the link pair and MASKS_LINK, and any
     * other value the image pair and MASKS_IMAGE.
     */
    public final int mPopupType;
    /**
     * Working copy of the flags, edited in place until saveSettings copies it into PrefZone.
     */
    public int mFlags;
    /**
     * Working order as item ids joined by "/", for example "3/0/1/2/4/5"; an empty string is what
     * reset stores.
     */
    public String mOrder;

    public DialogSetPopup(Activity activity, int popupType, DialogSetFull.DialogApplyListener listener) {
        super(activity);

        mActivity = activity;
        mContext = getContext();
        mApplyListener = listener;
        mPopupType = popupType;

        // The whole UI is wired inside this callback, and show() is its last step, so the dialog
        // appears only after the adapter and listeners exist.
        setBotView(R.layout.dialog_set_drag, view -> {
            if (view == null) {
                return;
            }

            mTitleView = view.findViewById(R.id.title_view);
            mListView = view.findViewById(R.id.list_view);
            mApplyView = view.findViewById(R.id.apply_view);
            mResetView = view.findViewById(R.id.reset_view);

            if (MainApp.isDark) {
                mTitleView.setTextColor(-328966);
                mApplyView.setBackgroundResource(R.drawable.selector_list_back_dark);
                mResetView.setBackgroundResource(R.drawable.selector_list_back_dark);
                mApplyView.setTextColor(-328966);
                mResetView.setTextColor(-328966);
            } else {
                mTitleView.setTextColor(-16777216);
                mApplyView.setBackgroundResource(R.drawable.selector_list_back);
                mResetView.setBackgroundResource(R.drawable.selector_list_back);
                mApplyView.setTextColor(-14784824);
                mResetView.setTextColor(-16777216);
            }

            // The working state must be loaded before buildItems, because buildItems reads mFlags
            // to decide each row's checked state.
            if (mPopupType == 0) {
                mFlags = PrefZone.popFlags;
                mOrder = PrefZone.popOrder;
            } else if (mPopupType == 1) {
                mFlags = PrefZone.linkFlags;
                mOrder = PrefZone.linkOrder;
            } else {
                mFlags = PrefZone.imgFlags;
                mOrder = PrefZone.imgOrder;
            }
            ArrayList<MainDragAdapter.MainDragItem> itemList = buildItems(false);
            // The adapter's check callback passes the row position as the mask index.
            mAdapter = new MainDragAdapter(mActivity, mListView, itemList, (position, isChecked) ->
                    applyItemFlag(DialogSetPopup.this, position, isChecked));
            mListView.setAdapter(mAdapter);
            mListView.setDragEnabled(true);
            // The row click passes the list's id argument, not the position, as the mask index.
            mListView.setOnItemClickListener((parent, v, position, id) -> {
                if (mAdapter == null) {
                    return;
                }
                boolean isChecked = mAdapter.toggleChecked(position);
                applyItemFlag(DialogSetPopup.this, (int) id, isChecked);
            });
            mListView.setDropListener((from, to) -> {
                if (mAdapter == null) {
                    return;
                }
                // move the dragged item, clamping the target into the list bounds
                boolean isChanged = false;
                List<MainDragAdapter.MainDragItem> list = mAdapter.items;
                // Worked cases with six rows: from=2,to=9 gives target 5; from=5,to=9 is dropped
                // as a no-op; from=0,to=-1 is dropped; from=3,to=-1 moves the row to 0.
                if (list != null && from >= 0) {
                    int target = to;
                    boolean isValid = true;
                    if (target < 0) {
                        if (from == 0) {
                            isValid = false;
                        } else {
                            target = 0;
                        }
                    } else if (target > list.size() - 1) {
                        target = mAdapter.items.size() - 1;
                        if (target == from) {
                            isValid = false;
                        }
                    }
                    if (isValid) {
                        MainDragAdapter.MainDragItem item = mAdapter.getItem(from);
                        if (item != null) {
                            mAdapter.items.remove(from);
                            mAdapter.items.add(target, item);
                            mAdapter.notifyDataSetChanged();
                            isChanged = true;
                        }
                    }
                }
                if (isChanged) {
                    // build the order string as item ids joined by "/"
                    List<MainDragAdapter.MainDragItem> orderList = mAdapter.items;
                    String order = null;
                    if (orderList != null) {
                        int size = orderList.size();
                        if (size != 0) {
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < size; i++) {
                                MainDragAdapter.MainDragItem item = mAdapter.items.get(i);
                                // A null row abandons the whole string, so mOrder keeps its
                                // previous value rather than getting a partial order.
                                if (item == null) {
                                    builder = null;
                                    break;
                                }
                                builder.append(item.id);
                                if (i < size - 1) {
                                    builder.append("/");
                                }
                            }
                            if (builder != null) {
                                order = builder.toString();
                            }
                        }
                    }
                    // An empty or null result never overwrites mOrder.
                    if (!TextUtils.isEmpty(order)) {
                        mOrder = order;
                    }
                }
            });
            // Fixes the list height at 52dp per row, so every row is laid out without the list
            // scrolling.
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            if (params != null) {
                params.height = Math.round(MainUtil.dpToPx(mContext, 52.0F) * mAdapter.getCount());
            }
            mApplyView.setOnClickListener(v -> saveSettings(true));
            mResetView.setOnClickListener(v -> {
                // A confirmation already open blocks a second one, so only one message dialog
                // exists at a time.
                if (mActivity == null || mMsgDialog != null) {
                    return;
                }
                dismissMessage();
                mMsgDialog = new MyDialogBottom(mActivity);
                mMsgDialog.setBotView(R.layout.dialog_message, view1 -> {
                    if (mMsgDialog == null || view1 == null) {
                        return;
                    }

                    TextView messageView = view1.findViewById(R.id.message_view);
                    MyLineText applyView = view1.findViewById(R.id.apply_view);
                    messageView.setText(R.string.reset_setting);
                    if (MainApp.isDark) {
                        messageView.setTextColor(-328966);
                        applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                        applyView.setTextColor(-328966);
                    }
                    applyView.setText(R.string.reset);
                    applyView.setVisibility(View.VISIBLE);
                    applyView.setOnClickListener(v1 -> {
                        dismissMessage();
                        if (mAdapter == null) {
                            return;
                        }
                        // Restores every mask for the type, then rebuilds rows with isReset true
                        // so both the checks and the row order follow the defaults.
                        int defFlags = mPopupType == 0 ? 62 : 4094;
                        // The rebuild and repaint are skipped when state already equals the
                        // defaults, but saveSettings still runs so PrefZone matches.
                        if (mFlags != defFlags || !MainUtil.isEqualText(mOrder, "")) {
                            mFlags = defFlags;
                            mOrder = "";
                            ArrayList<MainDragAdapter.MainDragItem> newList = buildItems(true);
                            mAdapter.items = newList;
                            mAdapter.notifyDataSetChanged();
                            updateApplyColor();
                        }
                        // Passing false keeps the settings dialog open after the reset is saved.
                        saveSettings(false);
                    });
                    mMsgDialog.show();
                });
                // Dismissing the confirmation any other way also clears mMsgDialog, so the reset
                // button works again.
                mMsgDialog.setOnDismissListener(dialog -> dismissMessage());
            });
            show();
        });
    }

    /**
     * Sets or clears the one bit for the entry index in the mask table of the dialog's type, then
     * refreshes the Apply button. The index must be within the table's twelve or six entries.
     */
    public static void applyItemFlag(DialogSetPopup dialog, int index, boolean isChecked) {
        if (dialog.mPopupType == 0) {
            if (isChecked) {
                dialog.mFlags |= MASKS_MENU[index];
            } else {
                dialog.mFlags &= ~MASKS_MENU[index];
            }
            dialog.updateApplyColor();
        } else if (dialog.mPopupType == 1) {
            if (isChecked) {
                dialog.mFlags |= MASKS_LINK[index];
            } else {
                dialog.mFlags &= ~MASKS_LINK[index];
            }
            dialog.updateApplyColor();
        } else {
            if (isChecked) {
                dialog.mFlags |= MASKS_IMAGE[index];
            } else {
                dialog.mFlags &= ~MASKS_IMAGE[index];
            }
            dialog.updateApplyColor();
        }
    }

    @Override
    public final void dismiss() {
        // The mContext null check makes a repeat call return early after clearing dialogShown,
        // without reaching super.dismiss.
        dialogShown = false;
        if (mContext == null) {
            return;
        }
        dismissMessage();

        if (mListView != null) {
            // The drag view's stored touch event is recycled here and its reference dropped, so
            // the event is not used again.
            MotionEvent event = mListView.mTouchEvent;
            if (event != null) {
                event.recycle();
                mListView.mTouchEvent = null;
            }
            mListView.mDragListener = null;
            mListView.mDropListener = null;
            mListView = null;
        }
        if (mResetView != null) {
            mResetView.release();
            mResetView = null;
        }
        if (mAdapter != null) {
            mAdapter.context = null;
            mAdapter.dragView = null;
            mAdapter.items = null;
            mAdapter.listener = null;
            mAdapter = null;
        }

        mActivity = null;
        mContext = null;
        mApplyListener = null;
        mTitleView = null;
        mApplyView = null;
        mOrder = null;
        super.dismiss();
    }

    /**
     * Builds one row per index from MainUtil.getMaskIndexes, in the order that array gives. A row
     * is checked when all bits of its mask are set in mFlags. Returns null when there are no
     * indexes.
     */
    public final ArrayList<MainDragAdapter.MainDragItem> buildItems(boolean isReset) {
        int[] ids = MainUtil.getMaskIndexes(mPopupType, isReset);
        int count = ids.length;
        if (count == 0) {
            return null;
        }
        ArrayList<MainDragAdapter.MainDragItem> itemList = new ArrayList<>();

        if (mPopupType == 0) {
            int id;
            boolean isChecked;
            int resId;
            for (int i = 0; i < count; ++i) {
                id = ids[i];
                isChecked = (mFlags & MASKS_MENU[id]) == MASKS_MENU[id];
                resId = MainApp.isDark ? ICON_IDS_DARK[id] : ICON_IDS_LIGHT[id];
                itemList.add(new MainDragAdapter.MainDragItem(id, resId, TITLE_IDS[id],
                        isChecked));
            }
        } else if (mPopupType == 1) {
            int id;
            boolean isChecked;
            int resId;
            for (int i = 0; i < count; ++i) {
                id = ids[i];
                isChecked = (mFlags & MASKS_LINK[id]) == MASKS_LINK[id];
                // For type 1 in secret mode, entry 6 gets a different icon and the normal_tab
                // title instead of the shared menu tables.
                if (PrefSync.secretMode && id == 6) {
                    resId = MainApp.isDark ? R.drawable.outline_mood_dark_24 :
                            R.drawable.outline_mood_black_24;
                    itemList.add(new MainDragAdapter.MainDragItem(id, resId,
                            R.string.normal_tab, isChecked));
                } else {
                    resId = MainApp.isDark ? MainConst.menuIconDarkIds[id] :
                            MainConst.menuIconLightIds[id];
                    itemList.add(new MainDragAdapter.MainDragItem(id, resId,
                            MainConst.menuTitleIds[id], isChecked));
                }
            }
        } else {
            int id;
            boolean isChecked;
            int resId;
            for (int i = 0; i < count; ++i) {
                id = ids[i];
                isChecked = (mFlags & MASKS_IMAGE[id]) == MASKS_IMAGE[id];
                resId = MainApp.isDark ? MainConst.imageMenuIconDarkIds[id] :
                        MainConst.imageMenuIconLightIds[id];
                itemList.add(new MainDragAdapter.MainDragItem(id, resId,
                        MainConst.imageMenuTitleIds[id], isChecked));
            }
        }
        return itemList;
    }

    /**
     * Dismisses and forgets the confirmation dialog; a null check makes repeat calls do nothing.
     */
    public final void dismissMessage() {
        if (mMsgDialog != null) {
            mMsgDialog.dismiss();
            mMsgDialog = null;
        }
    }

    /**
     * Writes only when the flags or order differ from the PrefZone statics. The statics are
     * updated first, then a null order is stored as "", then both values go to PrefCore and a save
     * is requested. The apply listener is notified only on a real change.
     */
    public final void saveSettings(boolean isDismiss) {
        if (mPopupType == 0) {
            if (PrefZone.popFlags != mFlags || !MainUtil.isEqualText(PrefZone.popOrder, mOrder)) {
                PrefZone.popFlags = mFlags;
                PrefZone.popOrder = mOrder;

                PrefCore prefCore = PrefZone.getInstance(mContext, false);
                // A null mOrder, such as when the saved order was null and nothing was dragged, is
                // persisted as an empty string.
                if (PrefZone.popOrder == null) {
                    PrefZone.popOrder = "";
                }
                prefCore.putInt(PrefZone.popFlags, "mPopItem2");
                prefCore.putString("mPopOrder2", PrefZone.popOrder);
                prefCore.requestSave();

                if (mApplyListener != null) {
                    mApplyListener.onApply();
                }
            }
        } else if (mPopupType == 1) {
            if (PrefZone.linkFlags != mFlags || !MainUtil.isEqualText(PrefZone.linkOrder, mOrder)) {
                PrefZone.linkFlags = mFlags;
                PrefZone.linkOrder = mOrder;

                PrefCore prefCore = PrefZone.getInstance(mContext, false);
                if (PrefZone.linkOrder == null) {
                    PrefZone.linkOrder = "";
                }
                prefCore.putInt(PrefZone.linkFlags, "mUseLink6");
                prefCore.putString("mLinkOrder5", PrefZone.linkOrder);
                prefCore.requestSave();

                if (mApplyListener != null) {
                    mApplyListener.onApply();
                }
            }
        } else {
            if (PrefZone.imgFlags != mFlags || !MainUtil.isEqualText(PrefZone.imgOrder, mOrder)) {
                PrefZone.imgFlags = mFlags;
                PrefZone.imgOrder = mOrder;

                PrefCore prefCore = PrefZone.getInstance(mContext, false);
                if (PrefZone.imgOrder == null) {
                    PrefZone.imgOrder = "";
                }
                prefCore.putInt(PrefZone.imgFlags, "mUseImg4");
                prefCore.putString("mImgOrder3", PrefZone.imgOrder);
                prefCore.requestSave();

                if (mApplyListener != null) {
                    mApplyListener.onApply();
                }
            }
        }
        // Dismissal happens whether or not anything was saved, so Apply with no changes still
        // closes the dialog.
        if (isDismiss) {
            dismiss();
        }
    }

    /**
     * Greys out and disables Apply when no bit is set, so an all-off selection cannot be saved
     * from Apply. Reset can still save, since it always sets nonzero defaults.
     */
    public final void updateApplyColor() {
        if (mApplyView == null) {
            return;
        }
        if (mFlags == 0) {
            mApplyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            mApplyView.setEnabled(false);
        } else {
            mApplyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
            mApplyView.setEnabled(true);
        }
    }
}
