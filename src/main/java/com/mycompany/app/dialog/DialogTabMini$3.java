/*
 * Select-all toggle for the tab list in selection mode. It sets every item to the opposite of
 * whether all items are checked now, then refreshes the select-all box, the count label and the
 * selection UI.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$3 implements View.OnClickListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$3(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void onClick(View view) {
        WebTabAdapter adapter = tabMini.getAdapter(tabMini.mIsSecret);
        if (adapter == null) {
            return;
        }
        if (!adapter.mSelectMode) {
            return;
        }
        // Example: with 3 of 5 checked, isAllChecked is false, so all 5 become checked. With 5 of
        // 5 checked, all of them clear.
        boolean check = !adapter.isAllChecked();
        tabMini.mSelectAll.setChecked(check, true);
        adapter.setAllChecked(check, true);
        tabMini.mCountView.setText(MainUtil.getCountText(adapter.getCheckedCount(), adapter.getTabCount()));
        tabMini.updateSelect();
    }
}
