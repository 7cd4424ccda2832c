/*
 * Toggles the check state of all tabs when clicked in edit mode, and keeps the select-all
 * checkbox, the title count and the delete button in step.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$4 implements View.OnClickListener {
    public final DialogTabMain main;

    public DialogTabMain$4(final DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        final WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter == null) {
            return;
        }
        if (!adapter.editMode) {
            return;
        }
        // The new state is the inverse of isAllChecked, so a partly checked list becomes fully
        // checked.
        boolean newFlag = !adapter.isAllChecked();
        main.selectAllCheck.setCheck(newFlag, true);
        adapter.setAllChecked(newFlag, true);
        // The counts are read after setAllChecked, so the title shows the new state.
        main.titleText.setText(MainUtil.getCountText(adapter.getCheckedCount(), adapter.getTabCount()));
        main.updateDeleteButton();
    }
}
