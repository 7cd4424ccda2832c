/*
 * Lets the user rename a group of tabs and pick one colour from a fixed palette, then writes that
 * name and colour into every WebTabItem of groupList and saves them through DbBookTab. The
 * constructor stores its inputs and inflates the sheet. The layout callback fills the name field,
 * builds one check button per COLOR_IDS entry and shows the dialog. A colour click only changes
 * groupColor and the checks; nothing is written until applyGroup runs. After dismiss, applyGroup
 * returns at once because context and editText are null.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

/**
 * Bottom dialog that renames a tab group and picks its colour (MainConst.themeColors); apply
 * writes both to every tab of the group and saves them.
 */
public class DialogTabEdit extends MyDialogBottom {
    /**
     * The colour buttons of layout dialog_quick_color, in the order of MainConst.themeColors.
     */
    public static final int[] COLOR_IDS = {R.id.quick_color_00, R.id.quick_color_01, R.id.quick_color_02,
            R.id.quick_color_03, R.id.quick_color_04, R.id.quick_color_05, R.id.quick_color_06, R.id.quick_color_07,
            R.id.quick_color_08, R.id.quick_color_09, R.id.quick_color_10, R.id.quick_color_11, R.id.quick_color_12,
            R.id.quick_color_13, R.id.quick_color_14, R.id.quick_color_15};

    public Context context;
    public List tabList;
    public List groupList;
    public DialogSetFull.DialogApplyListener listener;
    /**
     * The colour chosen so far, starting as the group's current colour; applyGroup stores it. If
     * it equals no palette entry, no button starts checked.
     */
    public int groupColor;

    public MyDialogLinear mainLayout;
    public MyEditText editText;
    public MyButtonCheck[] colorButtons;
    public MyLineText applyView;

    /**
     * groupName fills the text field and groupColor preselects the matching button. editText,
     * colorButtons and applyView are set only inside the layout callback, so they stay null until
     * it runs.
     */
    public DialogTabEdit(MainActivity activity, List tabList, List groupList, String groupName, int groupColor,
                         DialogSetFull.DialogApplyListener listener) {
        super(activity);
        context = getContext();
        this.tabList = tabList;
        this.groupList = groupList;
        this.groupColor = groupColor;
        this.listener = listener;

        setBotView(R.layout.dialog_tab_edit, view -> {
            // With no view, or after dismiss has cleared context, nothing is built and the sheet
            // is never shown.
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            editText = view.findViewById(R.id.edit_text);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                editText.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            editText.setText(groupName);
            // themeColors is indexed with the same i, so the palette needs at least as many
            // entries as COLOR_IDS (16) or this throws.
            colorButtons = new MyButtonCheck[COLOR_IDS.length];
            for (int i = 0; i < COLOR_IDS.length; i++) {
                // Captured per button so each click handler knows its own colour.
                final int color = MainConst.themeColors[i];
                colorButtons[i] = view.findViewById(COLOR_IDS[i]);
                colorButtons[i].setBgColor(color, color);
                if (MainApp.isDark) {
                    colorButtons[i].setLineColor(MainApp.darkLineColor);
                }
                // An exact int comparison, so a stored colour that differs from every palette
                // entry leaves all buttons unchecked.
                colorButtons[i].setChecked(this.groupColor == color, false);
                colorButtons[i].setOnClickListener(v -> {
                    this.groupColor = color;
                    // Buttons are rechecked by colour value, not by index, so every button whose
                    // palette colour equals the chosen one ends up checked.
                    for (int j = 0; j < colorButtons.length; j++) {
                        colorButtons[j].setChecked(MainConst.themeColors[j] == color, true);
                    }
                });
            }
            applyView.setText(R.string.apply);
            applyView.setOnClickListener(v -> applyGroup());
            // Shown only after every view is wired, so no click reaches a half-built sheet.
            show();
        });
    }

    /**
     * Checks the name, writes name and colour into each WebTabItem of groupList, saves the whole
     * list, then notifies the listener. The sheet is not closed here.
     */
    public void applyGroup() {
        if (context == null || editText == null) {
            return;
        }
        String name = MainUtil.getEditText(editText, true);
        // An empty name only shows a toast and keeps the sheet open; nothing is changed or saved.
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }
        // With a null groupList nothing is saved, but the listener is still told to apply.
        if (groupList != null) {
            // Entries that aren't WebTabItem are skipped here, yet they are still passed to
            // updateTabs with the rest of the list.
            for (Object object : groupList) {
                if (object instanceof WebTabAdapter.WebTabItem) {
                    WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) object;
                    item.groupName = name;
                    item.groupColor = groupColor;
                }
            }
            DbBookTab.updateTabs(context, groupList);
        }
        if (listener != null) {
            listener.onApply();
        }
    }

    @Override
    public void dismiss() {
        // Cleared before the early return, so the flag is reset on every call.
        dialogShown = false;
        // context is nulled at the end of this method, so a second call stops here and
        // super.dismiss runs only once.
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (colorButtons != null) {
            for (MyButtonCheck button : colorButtons) {
                // The array may hold nulls where findViewById found no view.
                if (button != null) {
                    button.release();
                }
            }
            colorButtons = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        tabList = null;
        groupList = null;
        listener = null;
        super.dismiss();
    }
}
