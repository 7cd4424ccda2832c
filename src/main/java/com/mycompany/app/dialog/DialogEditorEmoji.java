/*
 * Shows a bottom dialog with a fixed 400-cell grid of emoji buttons; tapping a cell sends that
 * button's text to the listener under index 0 and closes the dialog. All layout work runs in the
 * bot-view callback, once the dialog's view exists. The column count starts at 3 and grows until a
 * square cell fits the MainApp.maxItemSize cap. The leftover screen width then becomes the list's
 * start margin. dismiss() drops the activity, context, listener and list references, and the
 * adapter's bind step reads the shared itemSize field.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.editor.EditorActivity;
import com.mycompany.app.editor.EditorEmoji;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyDialogBottom;

public class DialogEditorEmoji extends MyDialogBottom {

    /**
     * Default index.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Activity
     */
    public Activity activity;
    public Context context;

    /**
     * View
     */
    public DialogEditorText.EditorSetListener listener;
    public RecyclerView recyclerView;

    /**
     * Values
     */
    public int columnCount;
    public int itemSize;
    /**
     * Twelve density-independent pixels converted to pixels; it is the gap unit used when sizing
     * the grid.
     */
    public final int edgeMargin;

    /**
     * <p>Constructor</p>
     * @param activity Parent Activity
     * @param listener Set listener
     */
    public DialogEditorEmoji(EditorActivity activity,
                               DialogEditorText.EditorSetListener listener) {
        super(activity);
        this.setDialogType(DEFAULT_INDEX);
        this.mIsFixedSize = true;

        this.activity = activity;
        this.context = getContext();
        this.listener = listener;
        this.edgeMargin = (int) MainUtil.dpToPx(context, 12.0f);
        setBotView(R.layout.dialog_editor_emoji, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.view_nor));
                recyclerView = view.findViewById(R.id.list_view);

                // 전체 영역 크기
                int pageWidth = MainUtil.getWindowWidth(DialogEditorEmoji.this.activity);
                // The first pass reserves four gaps, whatever the column count.
                int maxWidth = pageWidth - (edgeMargin * 4);
                // 열 개수
                columnCount = 3;
                // 항목 크기
                itemSize = maxWidth / columnCount;

                // 계산된 크기로 다시 계산한다.
                int useMargin = edgeMargin;
                // Each loop pass adds a column and reserves columnCount+1 gaps. Example with
                // pageWidth 1080 and edgeMargin 36 and a cap of 200: 3 columns give
                // (1080-144)/3=312, 4 give (1080-180)/4=225, and 5 give (1080-216)/5=172, where
                // the loop stops.
                while (itemSize > MainApp.maxItemSize) {
                    maxWidth = pageWidth - (++columnCount + 1) * useMargin;
                    itemSize = maxWidth / columnCount;
                }

                ViewGroup.MarginLayoutParams params =
                        (RelativeLayout.LayoutParams)recyclerView.getLayoutParams();
                if (params != null) {
                    // The margin is recomputed from what the cells leave over. Continuing the
                    // example, 1080-172*5=220 and 220/6 rounds to 37, which is set as the start
                    // margin only.
                    int totalWidth = pageWidth - itemSize * columnCount;
                    useMargin = Math.round((float)totalWidth / (columnCount + 1));
                    params.setMarginStart(useMargin);
                }

                GridLayoutManager layoutManager =
                        new GridLayoutManager(context, columnCount);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(new EmojiAdapter());
                setListView(recyclerView, null);
                show();
            }
        });
    }

    /**
     * Adapter
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.editor_emoji_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position) {
            // The bounds match the fixed count from getItemCount(), so a position outside 0..399
            // binds nothing.
            if (position < 0 || position >= 400) {
                return;
            }

            final String emojiText = EditorEmoji.emojiList[position];
            MyButtonText button = holder.button;
            button.setText(emojiText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (!(v instanceof MyButtonText)) {
                        return;
                    }
                    // The text is read back from the clicked view rather than from emojiText, so
                    // the value sent is whatever the button shows when it is tapped.
                    CharSequence value = ((MyButtonText) v).getText();
                    if (value == null) {
                        return;
                    }
                    listener.onTextSet(DEFAULT_INDEX, value.toString());
                    dismiss();
                }
            });
            // Setting both dimensions to itemSize makes every cell the same square size computed
            // in the constructor.
            ViewGroup.LayoutParams params = button.getLayoutParams();
            if (params != null) {
                params.width = itemSize;
                params.height = itemSize;
            }
        }

        @Override
        public final int getItemCount() {
            return 400;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public final MyButtonText button;

            public ViewHolder(View view) {
                super(view);
                // The item layout's root view must itself be a MyButtonText, or this cast fails.
                button = (MyButtonText) view;
            }
        }
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // A null context means the dialog was already dismissed, so a second call only resets
        // dialogShown and skips super.dismiss().
        if (context == null) {
            return;
        }
        activity = null;
        context = null;
        listener = null;
        recyclerView = null;
        super.dismiss();
    }
}
