/*
 * Bottom-sheet dialog that shows a casting guide for SettingCast. The constructor records the
 * guide type and registers DialogCastGuide$1, which builds the content once the layout is created
 * and stores views and the adapter in the public fields. dismiss() releases those fields and
 * clears the context.
 */
package com.mycompany.app.dialog;

import android.content.Context;

import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.setting.SettingCast;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

public class DialogCastGuide extends MyDialogBottom {
    public static final int GUIDE_NONE = 0;

    public Context _context;
    public final int guideType;

    public MyDialogLinear dialogView;
    public MyRecyclerView recyclerView;
    public MenuIconAdapter iconAdapter;

    public DialogCastGuide(SettingCast activity, int type) {
        super(activity);
        _context = getContext();
        guideType = type;
        setBotView(R.layout.dialog_guide_cast, new DialogCastGuide$1(this));
    }

    @Override
    public final void dismiss() {
        // A second call finds _context null and returns after only clearing dialogShown, so
        // super.dismiss() runs once.
        dialogShown = false;
        if (_context == null) {
            return;
        }

        if (dialogView != null) {
            dialogView.release();
            dialogView = null;
        }
        if (recyclerView != null) {
            recyclerView.release();
            recyclerView = null;
        }
        if (iconAdapter != null) {
            iconAdapter.releaseAdapter();
            iconAdapter = null;
        }
        _context = null;
        super.dismiss();
    }
}
