/*
 * A bottom-sheet dialog that lets the user pick a header color from MainConst.materialColors in a
 * four-column grid and previews it live on a bar built from the saved top-bar icon list. Tapping a
 * grid item only changes the local headIndex, bgColor and textColor and repaints the preview
 * through refreshBar. Apply is the only step that writes PrefWeb.mHeadIndex, persists it and
 * notifies the listener. dismiss releases the views and nulls the references, which is why the
 * callbacks check for null.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainHeadAdapter;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

public class DialogSetHead extends MyDialogBottom {
    public static final int DEFAULT_INDEX = 0;

    private Context context;

    private MainHeadAdapter adapter;
    /**
     * The pending selection. It starts from PrefWeb.mHeadIndex and is committed only when apply is
     * tapped.
     */
    private int headIndex;
    private int bgColor;
    /**
     * Starts as the saved header text color; after a grid tap it is derived from bgColor by
     * MainUtil.getTextColor.
     */
    private int textColor;

    private FrameLayout topFrame;
    private View topView;
    private MyBarView barView;
    private RecyclerView listView;
    private MyLineText applyView;

    private final DialogSetFull.DialogApplyListener listener;

    public DialogSetHead(Activity activity, DialogSetFull.DialogApplyListener applyListener) {
        super(activity);
        context = getContext();

        listener = applyListener;
        headIndex = PrefWeb.mHeadIndex;
        bgColor = PrefWeb.mHeadColor;
        textColor = PrefWeb.mHeadTextColor;

        setBotView(R.layout.dialog_set_head, new BotViewListener() {
            @Override
            public void onViewCreated(View titleLayout) {
                // A null layout means nothing below is set up, so refreshBar and dismiss depend on
                // their null checks.
                if (titleLayout == null) {
                    return;
                }
                topFrame = titleLayout.findViewById(R.id.top_frame);
                topView = titleLayout.findViewById(R.id.top_view);
                listView = titleLayout.findViewById(R.id.list_view);
                applyView = titleLayout.findViewById(R.id.apply_view);
                if (MainApp.isDark) {
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                } else {
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                }

                // Parses the top-bar icon list from its preference string and falls back to a
                // fixed default set when parsing yields null or no entries.
                int[] iconArray = MainUtil.parseIntArray(PrefMain.barListTop);
                if (iconArray == null || iconArray.length == 0) {
                    iconArray = new int[]{63, 1, 31, 35};
                }
                barView = new MyBarView(context);
                barView.init(context, iconArray, null, null, 0,
                        false, 0, 1, false, 2, textColor,
                        0, 1);
                FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                // Pushes the preview bar down by half its own height inside topFrame.
                barParams.topMargin = MainApp.barHeight / 2;
                topFrame.addView(barView, barParams);
                // Runs only after barView exists, because refreshBar returns early while it is
                // null.
                refreshBar();

                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                adapter = new MainHeadAdapter(headIndex, layoutManager, new MainSelectAdapter.MainSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Ignores a tap on the current item and any position outside the color
                        // table, so there is no redundant repaint and no out-of-range array read.
                        if (headIndex == position || position < 0 || position >= MainConst.materialColors.length) {
                            return;
                        }
                        headIndex = position;
                        bgColor = MainConst.materialColors[headIndex];
                        // For example, a tap on position 3 sets bgColor to materialColors[3] and
                        // picks the text color for that background.
                        textColor = MainUtil.getTextColor(bgColor);
                        refreshBar();
                    }
                });
                listView.setLayoutManager(layoutManager);
                listView.setAdapter(adapter);
                setListView(listView, null);
                listView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // listView is nulled by dismiss, and the outline may still be requested
                        // after that.
                        if (outline == null || listView == null) {
                            return;
                        }
                        outline.setRoundRect(0, 0, listView.getWidth(), listView.getHeight(), MainApp.cornerRadius);
                    }
                });
                listView.setClipToOutline(true);

                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If nothing changed or the index is out of range, the dialog closes
                        // without saving, without calling onHeadChanged and without notifying the
                        // listener.
                        if (PrefWeb.mHeadIndex == headIndex || headIndex < 0
                                || headIndex >= MainConst.materialColors.length) {
                            dismiss();
                            return;
                        }
                        // The in-memory preference is updated before onHeadChanged and before the
                        // save, so both see the new index.
                        PrefWeb.mHeadIndex = headIndex;
                        MainUtil.onHeadChanged();
                        PrefSet.saveInt(context, 14, PrefWeb.mHeadIndex, "mHeadIndex");
                        if (listener != null) {
                            listener.onApply();
                        }
                        dismiss();
                    }
                });

                show();
                // Posted so the scroll runs after the list has been laid out, which brings the
                // current color into view. The null check covers a dismiss that happens before the
                // runnable runs.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listView == null) {
                            return;
                        }
                        listView.scrollToPosition(headIndex);
                    }
                });
            }
        });
    }

    @Override
    public final void dismiss() {
        // Cleared before the context check. dismiss nulls context at its end, so a repeated call
        // only resets this flag and returns.
        dialogShown = false;
        if (context == null) {
            return;
        }

        if (barView != null) {
            barView.release();
            barView = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }

        if (adapter != null) {
            // Drops the adapter's layout manager and its selection listener, which captures this
            // dialog.
            adapter.layoutManager = null;
            adapter.listener = null;
            adapter = null;
        }

        context = null;
        topFrame = null;
        topView = null;
        listView = null;
        super.dismiss();
    }

    // Repaints the preview bar with the currently selected colors
    private void refreshBar() {
        // barView is null before the view is created and after dismiss.
        if (barView == null) {
            return;
        }
        topView.setBackgroundColor(bgColor);
        barView.setBackgroundColor(bgColor);
        barView.updateBar(context, null, null, 0,
                false, 0, 1, false, 2,
                textColor);
    }
}
