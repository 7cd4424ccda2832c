/*
 * Screen for choosing the browser user agent: four built-in agents in a RecyclerView above a
 * MainListView of custom entries. Choosing either kind goes through applySelection, which updates
 * PrefZtwo.userAgentType and userAgentText, saves only when they changed, and closes the screen.
 * When opened as a popup, finish reports RESULT_OK if the stored type differs from the one read at
 * creation. Touch, back, configuration, pause and resume events are forwarded to the list view,
 * and onDestroy releases the views so later callbacks find null and do nothing.
 */
package com.mycompany.app.main.list;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.CastActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyStatusRelative;

import java.util.ArrayList;

public class MainListAgent extends CastActivity {
    public MyStatusRelative statusLayout;
    public MyRecyclerView recyclerView;
    public MainSelectAdapter selectAdapter;
    public MainListView listView;
    /**
     * True from onCreate until the first onResume, so onResume can tell the first showing apart
     * from later returns.
     */
    public boolean isCreating;
    public boolean isPopup;
    /**
     * User agent type read in onCreate. finish compares against it to decide whether the caller
     * gets a result.
     */
    public int savedSelection;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The list view sees every touch before normal dispatch, which still runs afterwards.
        MainListView listView = this.listView;
        if (listView != null) {
            listView.onTouchEnd(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // For example, if the screen opens with type 1 and a custom entry with id 2 is picked, the
        // type becomes 102 and the result is set. savedSelection is updated so a repeated finish
        // does not set the result again.
        if (isPopup && savedSelection != PrefZtwo.userAgentType) {
            savedSelection = PrefZtwo.userAgentType;
            Intent intent = new Intent();
            intent.putExtra("EXTRA_TYPE", 42);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        MainListView listView = this.listView;
        // If the list view consumes the back press, the activity stays open.
        if (listView != null && listView.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MainListView listView = this.listView;
        if (listView == null) {
            return;
        }
        // Colors are repainted only when the list view reports that the configuration change
        // applied. notifyDataSetChanged then rebinds the built-in rows for the current
        // MainApp.isDark.
        if (listView.applyConfiguration(newConfig)) {
            MyStatusRelative statusLayout = this.statusLayout;
            if (statusLayout != null) {
                statusLayout.setWindowColor(getWindow(),
                        MainApp.isDark ? 0xff000000 : 0xfff8f8f8);
            }
            MyRecyclerView mainView = this.recyclerView;
            if (mainView != null) {
                mainView.setBackgroundColor(MainApp.isDark ?
                        0xff212121 : 0xffffffff);
                selectAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any onResume can run.
        isCreating = true;
        isPopup = getIntent().getBooleanExtra("EXTRA_POPUP", false);
        savedSelection = PrefZtwo.userAgentType;
        MainUtil.initActivity(this);

        setContentView(R.layout.main_list_agent);
        statusLayout = findViewById(R.id.main_layout);
        recyclerView = findViewById(R.id.default_view);
        statusLayout.setWindow(getWindow());
        initMainScreenOn(statusLayout);
        if (MainApp.isDark) {
            recyclerView.setBackgroundColor(0xff212121);
        } else {
            recyclerView.setBackgroundColor(0xffffffff);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The ids 0 to 3 are both the userAgentNames index and the value stored in userAgentType
        // for a built-in agent.
        ArrayList<MainSelectAdapter.MainSelectItem> itemList = new ArrayList<>();
        itemList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_public_black_24,
                MainConst.userAgentNames[0], "S"));
        itemList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_public_black_24,
                MainConst.userAgentNames[1], "A"));
        itemList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_public_black_24,
                MainConst.userAgentNames[2], "I"));
        itemList.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_public_black_24,
                MainConst.userAgentNames[3], "I"));
        selectAdapter = new MainSelectAdapter(itemList, PrefZtwo.userAgentType, 2, true,
                position -> applySelection(this, position, null, true));
        recyclerView.setAdapter(selectAdapter);

        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.type = 33;
        config.hasTitle = true;
        config.rootLayout = statusLayout;
        config.titleRes = R.string.user_agent;
        config.headerOffset = 0;
        config.showFooterImage = true;
        config.showAddButton = true;
        config.useCustomEmpty = true;
        config.useLongClick = true;
        listView = new MainListView(this, appContext, config,
                new MainListListener() {
                    @Override
                    public void onItemClick(int groupId, MainItem.ChildItem item, boolean longClick) {
                        // A null item is treated as a request to close the screen.
                        if (item == null) {
                            finish();
                            return;
                        }
                        // Custom entries pass their id with isSelect false, so applySelection
                        // stores id plus 100 together with the entry text.
                        applySelection(MainListAgent.this, (int) item.id, item.text, false);
                    }

                    @Override
                    public void onDataChanged() {
                        if (selectAdapter == null) {
                            return;
                        }
                        int position = PrefZtwo.userAgentType;
                        // Only built-in types below 4 mark a row. A stored custom type of 100 or
                        // more leaves the built-in list without a selection, here and in the
                        // initial selection below.
                        if (position < itemList.size()) {
                            selectAdapter.changeSelect(position);
                        }
                    }
                });
        int position = PrefZtwo.userAgentType;
        if (position < itemList.size()) {
            selectAdapter.initSelect(position);
        }
        listView.applySearch(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.release();
            recyclerView = null;
        }
        if (selectAdapter != null) {
            selectAdapter.release();
            selectAdapter = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        statusLayout = null;
    }

    @Override
    public void onPause() {
        // Captured before super.onPause and passed so closeList knows whether the activity is
        // leaving for good.
        boolean finishing = isFinishing();
        super.onPause();
        MainListView listView = this.listView;
        if (listView != null) {
            listView.closeList(finishing);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // False on the first resume after onCreate and true on every later one, for both
        // setLoadState arguments.
        boolean isInit = !isCreating;
        isCreating = false;
        MainListView listView = this.listView;
        if (listView != null) {
            listView.setLoadState(isInit, isInit);
        }
    }

    // Stores the picked user agent (built-in index or custom entry offset by 100) and closes the screen.
    public static void applySelection(MainListAgent agent, int position, String value, boolean isSelect) {
        boolean changed = false;
        // The built-in path compares only the type and clears any custom text.
        if (isSelect) {
            if (PrefZtwo.userAgentType != position) {
                changed = true;
                PrefZtwo.userAgentType = position;
                PrefZtwo.userAgentText = null;
            }
        } else {
            // For example, custom id 2 with text "X" becomes type 102. If the type is already 102
            // and the text is equal, nothing changes and nothing is saved.
            position += 100;
            if (PrefZtwo.userAgentType != position || !MainUtil.isEqualText(PrefZtwo.userAgentText, value)) {
                changed = true;
                PrefZtwo.userAgentType = position;
                PrefZtwo.userAgentText = value;
            }
        }
        // Preferences are written only when the type or the text changed.
        if (changed) {
            PrefZtwo.save(agent.appContext);
        }
        // The screen closes in every case, so picking the current agent still dismisses it.
        agent.finish();
    }
}
