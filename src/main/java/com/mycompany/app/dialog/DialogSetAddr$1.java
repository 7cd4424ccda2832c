/*
 * Fills in the address bar settings dialog once its bottom-sheet layout is inflated. It binds each
 * view into public fields of the owning DialogSetAddr, applies the dark or light scheme, and wires
 * every listener. Visible items sit in a horizontal RecyclerView fed by AddrIconAdapter and
 * reordered through an ItemTouchHelper driven by MenuDragHelper. A row of image buttons brings
 * hidden items back. The views must be bound before updateIconButtons runs, and the dialog is
 * shown only at the end.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.main.AddrIconAdapter;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.MenuDragHelper;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;

    /**
     * Passed to setBotView by the DialogSetAddr constructor; owner is the dialog whose fields it
     * fills.
     */
    class DialogSetAddr$1 implements MyDialogBottom.BotViewListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$1(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onViewCreated(View bottomDialog) {
            DialogSetAddr s = owner;
            // With no inflated view nothing is bound and show() is skipped, so the dialog never
            // appears.
            if (bottomDialog == null) {
                return;
            }
            s.addrView = bottomDialog.findViewById(R.id.bar_addr);
            s.recyclerView = bottomDialog.findViewById(R.id.bar_view);
            s.iconTitle = bottomDialog.findViewById(R.id.icon_title);
            s.iconFrame = bottomDialog.findViewById(R.id.icon_frame);
            s.infoFrame = bottomDialog.findViewById(R.id.info_frame);
            s.infoText1 = bottomDialog.findViewById(R.id.info_text_1);
            s.infoText2 = bottomDialog.findViewById(R.id.info_text_2);
            s.applyView = bottomDialog.findViewById(R.id.apply_view);
            s.resetView = bottomDialog.findViewById(R.id.reset_view);
            // MainApp.isDark picks the color scheme; in the light scheme the apply button gets a
            // text color of its own, unlike reset.
            if (MainApp.isDark) {
                s.iconTitle.setTextColor(-328966);
                s.infoText1.setTextColor(-328966);
                s.infoText2.setTextColor(-328966);
                s.applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                s.resetView.setBackgroundResource(R.drawable.selector_normal_dark);
                s.applyView.setTextColor(-328966);
                s.resetView.setTextColor(-328966);
            } else {
                s.iconTitle.setTextColor(-16777216);
                s.infoText1.setTextColor(-16777216);
                s.infoText2.setTextColor(-16777216);
                s.applyView.setBackgroundResource(R.drawable.selector_normal);
                s.resetView.setBackgroundResource(R.drawable.selector_normal);
                s.applyView.setTextColor(-14784824);
                s.resetView.setTextColor(-16777216);
            }
            s.addrView.setSettingColor(MainUtil.getBarColor(0, false));
            // One button slot per entry in ICON_VIEW_IDS; the tag holds the slot index so
            // DialogSetAddr$2 knows which hidden item was tapped.
            s.iconButtons = new MyButtonImage[DialogSetAddr.ICON_VIEW_IDS.length];
            for (int i = 0; i < DialogSetAddr.ICON_VIEW_IDS.length; ++i) {
                s.iconButtons[i] = bottomDialog.findViewById(DialogSetAddr.ICON_VIEW_IDS[i]);
                s.iconButtons[i].setTag(i);
                s.iconButtons[i].setOnClickListener(new DialogSetAddr$2(s));
            }
            // The size listener rebinds the adapter whenever the list view is resized, and the
            // touch helper lets items be dragged within it.
            s.layoutManager = new LinearLayoutManager(s.getContext(), LinearLayoutManager.HORIZONTAL, false);
            s.addrAdapter = new AddrIconAdapter(s.recyclerView, new DialogSetAddr$3(s));
            s.dragHelper = new MenuDragHelper(new DialogSetAddr$4(s));
            s.touchHelper = new ItemTouchHelper(s.dragHelper);
            s.touchHelper.attachToRecyclerView(s.recyclerView);
            s.recyclerView.setLayoutManager(s.layoutManager);
            s.recyclerView.setAdapter(s.addrAdapter);
            s.recyclerView.setSizeListener(new DialogSetAddr$5(s));
            s.applyView.setOnClickListener(new DialogSetAddr$6(s));
            s.resetView.setOnClickListener(new DialogSetAddr$7(s));
            // Syncs the hidden-item buttons with the adapter's state before the dialog first
            // appears.
            s.updateIconButtons();
            s.show();
        }
    }
