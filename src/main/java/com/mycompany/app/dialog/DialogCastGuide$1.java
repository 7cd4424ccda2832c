/*
 * Fills the cast guide bottom sheet once its layout exists. It stores the root view on the owning
 * DialogCastGuide and colours text and icons for the dark or light theme. It then fills three
 * numbered text slots and an optional illustration chosen by guideType: types 9, 10 and 11 each
 * have their own content, and every other value gets the local cast layout. Each illustration
 * stacks layers in a FrameLayout, so a red-bordered button placed by transparent spacers rings one
 * icon. Last, the apply button is wired to dismiss and show() is called, so the dialog appears
 * only after its content is set.
 */
package com.mycompany.app.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

/**
 * Listener passed to setBotView by the DialogCastGuide constructor; it writes into the dialog's
 * public fields so dismiss() and DialogCastGuide$8 can reach them later.
 */
class DialogCastGuide$1 implements MyDialogBottom.BotViewListener {
    public final DialogCastGuide guide;

    public DialogCastGuide$1(DialogCastGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onViewCreated(View view) {
        // With a null view nothing is filled, the apply button gets no listener and show() is
        // never called.
        if (view == null) {
            return;
        }

        // Kept on the dialog so dismiss() can release it and the type 11 branch can post to it;
        // the cast requires the layout root to be a MyDialogLinear.
        guide.dialogView = (MyDialogLinear) view;
        // text1, text2, text3 and applyView are used below without null checks, so the layout must
        // contain them; only frame1 and frame2 are checked before use.
        ImageView iconView = guide.dialogView.findViewById(R.id.icon_view);
        TextView nameView = guide.dialogView.findViewById(R.id.name_view);
        TextView text1 = guide.dialogView.findViewById(R.id.guide_1_text);
        FrameLayout frame1 = guide.dialogView.findViewById(R.id.guide_1_frame);
        TextView text2 = guide.dialogView.findViewById(R.id.guide_2_text);
        FrameLayout frame2 = guide.dialogView.findViewById(R.id.guide_2_frame);
        TextView text3 = guide.dialogView.findViewById(R.id.guide_3_text);
        TextView applyView = guide.dialogView.findViewById(R.id.apply_view);

        // Text, icon and button-background colours are picked from MainApp.isDark at the moment
        // the view is built; a later theme change does not restyle an open dialog.
        if (MainApp.isDark) {
            iconView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
            nameView.setTextColor(-328966);
            text1.setTextColor(-328966);
            text2.setTextColor(-328966);
            text3.setTextColor(-328966);
            applyView.setBackgroundResource(R.drawable.selector_list_back_dark);
            applyView.setTextColor(-328966);
        } else {
            iconView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
            nameView.setTextColor(Color.BLACK);
            text1.setTextColor(Color.BLACK);
            text2.setTextColor(Color.BLACK);
            text3.setTextColor(Color.BLACK);
            applyView.setBackgroundResource(R.drawable.selector_list_back);
            applyView.setTextColor(-14784824);
        }

        // Type 9 shows two numbered items, each built from strings added through
        // appendWithSeparator with a newline separator and ending with a string appended directly,
        // plus an unnumbered third line; no illustration is added.
        if (guide.guideType == 9) {
            StringBuilder item1 = new StringBuilder("1. ");
            UiHelpers.appendWithSeparator(guide._context, R.string.subtitle_info_1, item1, "\n");
            UiHelpers.appendWithSeparator(guide._context, R.string.subtitle_info_2, item1, "\n");
            item1.append(guide._context.getString(R.string.subtitle_info_3));
            StringBuilder item2 = new StringBuilder("2. ");
            UiHelpers.appendWithSeparator(guide._context, R.string.subtitle_info_4, item2, "\n");
            UiHelpers.appendWithSeparator(guide._context, R.string.subtitle_info_5, item2, "\n");
            item2.append(guide._context.getString(R.string.subtitle_info_6));

            text1.setText(item1.toString());
            text2.setText(item2.toString());
            text3.setText(R.string.subtitle_info_7);
            // Only types 9 and 10 set text3 visible; type 11 and the default branch leave it as
            // the layout declares it.
            text3.setVisibility(View.VISIBLE);
        } else if (guide.guideType == 10) {
            StringBuilder item1 = new StringBuilder("1. ");
            UiHelpers.appendWithSeparator(guide._context, R.string.video_down_guide_0, item1, "\n");
            item1.append(guide._context.getString(R.string.video_down_guide_1));
            String item2 = guide._context.getString(R.string.cast_info_4);
            StringBuilder item3 = new StringBuilder();
            UiHelpers.appendWithSeparator(guide._context, R.string.cast_info_6, item3, "\n");
            item3.append(guide._context.getString(R.string.cast_info_7));

            text1.setText(item1.toString());
            text2.setText("2. " + item2);
            text3.setText(item3.toString());
            text3.setVisibility(View.VISIBLE);

            if (frame2 != null) {
                // Four sample buttons laid out in one row to mimic a player toolbar; only their
                // look matters, because their click listeners below have empty bodies.
                MyButtonImage move = new MyButtonImage(guide._context);
                MyButtonImage share = new MyButtonImage(guide._context);
                MyButtonImage link = new MyButtonImage(guide._context);
                MyButtonImage play = new MyButtonImage(guide._context);
                if (MainApp.isDark) {
                    move.setImageResource(R.drawable.outline_open_with_dark_24);
                    share.setImageResource(R.drawable.outline_share_dark_24);
                    link.setImageResource(R.drawable.outline_link_dark_24);
                    play.setImageResource(R.drawable.baseline_play_arrow_dark_24);
                    move.setBgColor(-11513776, -12632257);
                    move.setBgColor(-11513776, -12632257);
                    share.setBgColor(-11513776, -12632257);
                    link.setBgColor(-11513776, -12632257);
                    play.setBgColor(-11513776, -12632257);
                } else {
                    move.setImageResource(R.drawable.outline_open_with_black_24);
                    share.setImageResource(R.drawable.outline_share_black_24);
                    link.setImageResource(R.drawable.outline_link_black_24);
                    play.setImageResource(R.drawable.baseline_play_arrow_black_24);
                    move.setBgColor(-460552, -2039584);
                    share.setBgColor(-460552, -2039584);
                    link.setBgColor(-460552, -2039584);
                    play.setBgColor(-460552, -2039584);
                }
                move.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                share.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                link.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                play.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                move.setRadius(MainApp.cornerRadius, true);
                share.setRadius(MainApp.cornerRadius, true);
                link.setRadius(MainApp.cornerRadius, true);
                play.setRadius(MainApp.cornerRadius, true);
                move.setOnClickListener(new DialogCastGuide$3());
                share.setOnClickListener(new DialogCastGuide$4());
                link.setOnClickListener(new DialogCastGuide$5());
                play.setOnClickListener(new DialogCastGuide$6());

                // Red ring drawn over the play button
                MyButtonImage back = new MyButtonImage(guide._context);
                back.setRadius(MainApp.dp * 5, false);
                back.setBorder(Color.RED, MainApp.dp / 2);

                // Every button is an iconSize square, and the start margins step by iconSize. With
                // iconSize 48 px the buttons start at 0, 48, 96 and 144 px, so the row is 192 px
                // wide with no gaps.
                FrameLayout.LayoutParams moveParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
                moveParams.setMarginStart(0);
                FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
                shareParams.setMarginStart(MainApp.iconSize * 1);
                FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
                linkParams.setMarginStart(MainApp.iconSize * 2);
                FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
                playParams.setMarginStart(MainApp.iconSize * 3);

                FrameLayout apps = new FrameLayout(guide._context);
                apps.setBackgroundColor(MainApp.isDark ? Color.BLACK : Color.WHITE);
                apps.addView(move, moveParams);
                apps.addView(share, shareParams);
                apps.addView(link, linkParams);
                apps.addView(play, playParams);
                // back reuses playParams so the red ring covers exactly the play button's square.
                // It is added after play, and FrameLayout draws later children on top, so the ring
                // stays visible.
                apps.addView(back, playParams);

                // The row wraps its content and is centred horizontally inside frame2.
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameParams.gravity = Gravity.CENTER_HORIZONTAL;
                frame2.addView(apps, frameParams);
                frame2.setVisibility(View.VISIBLE);
            }
        } else if (guide.guideType == 11) {
            StringBuilder item1 = new StringBuilder("1. ");
            UiHelpers.appendWithSeparator(guide._context, R.string.image_cast_guide_1, item1, "\n");
            item1.append(guide._context.getString(R.string.image_cast_guide_2));
            String item2 = guide._context.getString(R.string.image_cast_guide_3);

            text1.setText(item1.toString());
            text2.setText("2. " + item2);

            if (frame1 != null) {
                // The recycler view and adapter are stored on the dialog so dismiss() can release
                // them and DialogCastGuide$8 can fill the adapter.
                guide.recyclerView = new MyRecyclerView(guide._context);
                guide.iconAdapter = new MenuIconAdapter(guide.recyclerView, null, 0, false, new DialogCastGuide$7());
                // Five columns match the five equal-weight cells of the overlay row built below,
                // so each overlay cell lines up with one grid column.
                guide.recyclerView.setLayoutManager(new GridLayoutManager(guide._context, 5));
                guide.recyclerView.setAdapter(guide.iconAdapter);

                if (guide.dialogView != null) {
                    // The adapter's items are set later through a post to the dialog view; by then
                    // dismiss() may have cleared iconAdapter, which is why DialogCastGuide$8
                    // checks it for null.
                    guide.dialogView.post(new DialogCastGuide$8(guide));

                    View back1 = new View(guide._context);
                    View back2 = new View(guide._context);
                    View back3 = new View(guide._context);
                    // preWidth is used as the ring's corner radius. With iconSize 48 and
                    // iconPadding 8, halfWidth is 24 and preWidth is 16.
                    int halfWidth = MainApp.iconSize / 2;
                    int preWidth = halfWidth - MainApp.iconPadding;

                    MyButtonImage pre = new MyButtonImage(guide._context);
                    pre.setRadius(preWidth, false);
                    pre.setBorder(Color.RED, MainApp.dp / 2);

                    MyButtonImage play = new MyButtonImage(guide._context);
                    play.setRadius(preWidth, false);
                    play.setBorder(Color.RED, MainApp.dp / 2);

                    // Every cell has zero width and weight 1, so each takes one fifth of the row.
                    // The three plain Views are empty spacers, which push pre and play into the
                    // fourth and fifth fifths.
                    LinearLayout.LayoutParams back1Params = new LinearLayout.LayoutParams(0, MainApp.iconSize);
                    back1Params.weight = 1.0f;
                    LinearLayout.LayoutParams back2Params = new LinearLayout.LayoutParams(0, MainApp.iconSize);
                    back2Params.weight = 1.0f;
                    LinearLayout.LayoutParams back3Params = new LinearLayout.LayoutParams(0, MainApp.iconSize);
                    back3Params.weight = 1.0f;
                    LinearLayout.LayoutParams preParams = new LinearLayout.LayoutParams(0, MainApp.iconSize);
                    preParams.weight = 1.0f;
                    LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(0, MainApp.iconSize);
                    playParams.weight = 1.0f;

                    LinearLayout frame = new LinearLayout(guide._context);
                    frame.setOrientation(LinearLayout.HORIZONTAL);
                    frame.addView(back1, back1Params);
                    frame.addView(back2, back2Params);
                    frame.addView(back3, back3Params);
                    frame.addView(pre, preParams);
                    frame.addView(play, playParams);

                    // The grid goes in first and the overlay row second, so the rings are drawn
                    // over the first row of icons; the row's height of iconSize covers only that
                    // first row.
                    FrameLayout apps = new FrameLayout(guide._context);
                    apps.setBackgroundColor(MainApp.isDark ? Color.BLACK : Color.WHITE);
                    apps.addView(guide.recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    apps.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    frame1.addView(apps, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    frame1.setVisibility(View.VISIBLE);
                }
            }
        } else {
            String item1 = guide._context.getString(R.string.local_cast_guide_1);
            StringBuilder item2 = new StringBuilder("2. ").append(guide._context.getString(R.string.local_cast_guide_2));

            text1.setText("1. " + item1);
            text2.setText(item2.toString());

            if (frame1 != null) {
                // These five values are passed straight to MyBarView.init and matched by five
                // overlay cells below.
                int[] viewTypes = new int[]{21, 22, 23, 24, 25};

                int type;
                int tabCount;
                // The same theme flag picks both the icon drawable and tabCount; tabCount is
                // passed to both init and setIcon, so the two calls agree.
                if (MainApp.isDark) {
                    type = R.drawable.outline_live_tv_dark_24;
                    tabCount = 1;
                } else {
                    type = R.drawable.outline_live_tv_black_24;
                    tabCount = 0;
                }
                MyBarView barView = new MyBarView(guide._context);
                barView.init(guide._context, viewTypes, null, null, 0, false, 0, 0, false, tabCount, 0, 0, 0);
                barView.setBackgroundColor(MainApp.isDark ? Color.BLACK : -460552);
                barView.setIcon(type, tabCount);

                View back1 = new View(guide._context);
                View back2 = new View(guide._context);
                View back3 = new View(guide._context);
                View back4 = new View(guide._context);
                MyButtonImage cast = new MyButtonImage(guide._context);
                cast.setRadius(MainApp.dp * 5, false);
                cast.setBorder(Color.RED, MainApp.dp / 2);

                // The five overlay cells are barHeight tall, like the bar itself, and split the
                // width equally, so the ring on cast sits over the fourth fifth of the bar.
                LinearLayout.LayoutParams back1Params = new LinearLayout.LayoutParams(0, MainApp.barHeight);
                back1Params.weight = 1.0f;
                LinearLayout.LayoutParams back2Params = new LinearLayout.LayoutParams(0, MainApp.barHeight);
                back2Params.weight = 1.0f;
                LinearLayout.LayoutParams back3Params = new LinearLayout.LayoutParams(0, MainApp.barHeight);
                back3Params.weight = 1.0f;
                LinearLayout.LayoutParams castParams = new LinearLayout.LayoutParams(0, MainApp.barHeight);
                castParams.weight = 1.0f;
                LinearLayout.LayoutParams back4Params = new LinearLayout.LayoutParams(0, MainApp.barHeight);
                back4Params.weight = 1.0f;

                LinearLayout frame = new LinearLayout(guide._context);
                frame.setOrientation(LinearLayout.HORIZONTAL);
                frame.addView(back1, back1Params);
                frame.addView(back2, back2Params);
                frame.addView(back3, back3Params);
                frame.addView(cast, castParams);
                frame.addView(back4, back4Params);

                FrameLayout apps = new FrameLayout(guide._context);
                apps.setBackgroundColor(MainApp.isDark ? Color.BLACK : Color.WHITE);
                apps.addView(barView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                apps.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                frame1.addView(apps, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frame1.setVisibility(View.VISIBLE);
            }
        }

        // Tapping apply dismisses the dialog, and dismiss() releases the stored views and adapter.
        applyView.setOnClickListener(new DialogCastGuide$2(guide));
        // Called last so the dialog appears only once every branch has filled its content.
        guide.show();
    }
}
