/*
 * Apply callback for the settings popup. Type 1 rebuilds the link menu; any other type rebuilds
 * the image menu, using the current flags. Rebuilding also refreshes the matching item count. When
 * a pager exists, it is rebuilt so that its page choice and padding use the new counts.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainLinkAdapter;

class DialogUrlLink$22 implements DialogSetFull.DialogApplyListener {
    public final DialogUrlLink link;
    public final int type;

    public DialogUrlLink$22(DialogUrlLink link, int type) {
        this.link = link;
        this.type = type;
    }

    @Override
    public void onApply() {
        if (type == 1) {
            MainLinkAdapter adapter = link.mLinkAdapter;
            if (adapter == null) {
                return;
            }
            adapter.items = link.buildMenuItems(false);
            adapter.notifyDataSetChanged();
        } else {
            MainLinkAdapter adapter = link.mImageAdapter;
            if (adapter == null) {
                return;
            }
            adapter.items = link.buildMenuItems(true);
            adapter.notifyDataSetChanged();
        }

        // Without a pager, only one list is shown directly, so refreshing its adapter is enough.
        if (link.mViewPager == null) {
            return;
        }
        link.setupViewPager();
    }
}
