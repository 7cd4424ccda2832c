/*
 * Runs an image editor screen: onCreate decodes the image into an EditorView and wires four
 * buttons, three of which first close any open dialog, so at most one dialog exists and each field
 * is cleared when its dialog is dismissed. Emoji and text choices become items in the view, and
 * the eraser switch sets the view's mode and size. Saving renders the image at its own pixel size,
 * writes it as PNG and hands the path back to the caller.
 */
package com.mycompany.app.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.dialog.DialogEditorEmoji;
import com.mycompany.app.dialog.DialogEditorErase;
import com.mycompany.app.dialog.DialogEditorText;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image editor: the image of EXTRA_PATH, with emoji and text laid on it (dragged into place) and
 * an eraser that clears what it is drawn over. Save writes a PNG to EXTRA_OUTPUT or the download
 * folder and returns its path as EXTRA_PATH.
 */
public class EditorActivity extends MainActivity {
    public Context context;
    public String imagePath;
    public EditorView editorView;
    public TextView eraseView;
    public DialogEditorEmoji emojiDialog;
    public DialogEditorText textDialog;
    public DialogEditorErase eraseDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.editor_activity);
        imagePath = getIntent().getStringExtra("EXTRA_PATH");
        Bitmap bitmap = loadBitmap(context, imagePath);
        // A missing path or an image that cannot be decoded ends the screen at once; the return
        // keeps the views below from being wired.
        if (bitmap == null) {
            MainUtil.showToast(context, R.string.invalid_file);
            finish();
            return;
        }
        editorView = new EditorView(context, bitmap);
        FrameLayout frame = findViewById(R.id.editor_frame);
        frame.addView(editorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView emojiView = findViewById(R.id.emoji_view);
        TextView textView = findViewById(R.id.text_view);
        eraseView = findViewById(R.id.erase_view);
        TextView saveView = findViewById(R.id.save_view);
        emojiView.setText(R.string.editor_emoji);
        textView.setText(R.string.editor_text);
        eraseView.setText(R.string.editor_erase);
        saveView.setText(R.string.save);
        emojiView.setOnClickListener(v -> showEmojiDialog());
        textView.setOnClickListener(v -> showTextDialog());
        eraseView.setOnClickListener(v -> showEraseDialog());
        saveView.setOnClickListener(v -> saveImage());
    }

    /**
     * Returns null for an empty path, a stream MainUtil cannot open, data BitmapFactory cannot
     * decode, or any exception.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            InputStream input = MainUtil.getInputStream(context, path);
            if (input == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void closeDialogs() {
        if (emojiDialog != null) {
            emojiDialog.dismiss();
            emojiDialog = null;
        }
        if (textDialog != null) {
            textDialog.dismiss();
            textDialog = null;
        }
        if (eraseDialog != null) {
            eraseDialog.dismiss();
            eraseDialog = null;
        }
    }

    public void showEmojiDialog() {
        closeDialogs();
        // The eraser is switched off so the next touch can grab and drag the new item.
        setEraseMode(false);
        emojiDialog = new DialogEditorEmoji(this, (textColor, text) -> {
            if (editorView != null && !TextUtils.isEmpty(text)) {
                // Emoji are always added in black, and this callback does not dismiss the dialog
                // itself.
                editorView.addItem(text, Color.BLACK);
            }
        });
        emojiDialog.setOnDismissListener(dialog -> emojiDialog = null);
    }

    public void showTextDialog() {
        closeDialogs();
        setEraseMode(false);
        textDialog = new DialogEditorText(this, null, 0, (textColor, text) -> {
            if (textDialog != null) {
                // The dialog is closed before the item is added; the dismiss listener also clears
                // the field, and both leave it null.
                textDialog.dismiss();
                textDialog = null;
            }
            if (editorView != null && !TextUtils.isEmpty(text)) {
                editorView.addItem(text, textColor);
            }
        });
        textDialog.setOnDismissListener(dialog -> textDialog = null);
    }

    /**
     * The eraser goes off with a tap on its button; on, the size dialog comes first.
     */
    public void showEraseDialog() {
        closeDialogs();
        if (editorView != null && editorView.eraseMode) {
            setEraseMode(false);
            return;
        }
        // The callback's arguments are unused: it only confirms, and the eraser comes on once the
        // dialog is closed.
        eraseDialog = new DialogEditorErase(this, (textColor, text) -> {
            if (eraseDialog != null) {
                eraseDialog.dismiss();
                eraseDialog = null;
            }
            setEraseMode(true);
        });
        eraseDialog.setOnDismissListener(dialog -> eraseDialog = null);
    }

    public void setEraseMode(boolean erase) {
        if (editorView == null) {
            return;
        }
        editorView.eraseMode = erase;
        // The size is read from PrefRead.mEraseSize on every switch, on or off, so the view takes
        // whatever value is stored at that moment.
        editorView.eraseSize = PrefRead.mEraseSize;
        // The button is tinted while the eraser is on and white otherwise.
        eraseView.setTextColor(erase ? 0xFF4FC3F7 : Color.WHITE);
    }

    public void saveImage() {
        if (editorView == null) {
            return;
        }
        // A caller-given output path wins; otherwise a new file named soul_edit_ plus the current
        // time in milliseconds and .png is created in the download folder.
        String path = getIntent().getStringExtra("EXTRA_OUTPUT");
        if (TextUtils.isEmpty(path)) {
            MainUri.UriItem item = MainUri.createUriItem(context, PrefPath.getDownPath(context), null,
                    "soul_edit_" + System.currentTimeMillis() + ".png");
            path = item == null ? null : item.path;
        }
        // A file that cannot be created and a failed write give the same failure toast, and the
        // screen stays open.
        if (TextUtils.isEmpty(path) || !saveBitmap(context, editorView.render(), path)) {
            MainUtil.showToast(context, R.string.fail);
            return;
        }
        MainUtil.showToast(context, R.string.save_success);
        // The saved path goes back under EXTRA_PATH, the key the image came in by.
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_PATH", path));
        finish();
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try {
            OutputStream output = MainUtil.getOutputStream(context, path, false);
            if (output == null) {
                return false;
            }
            // PNG is lossless, so quality 100 changes nothing and erased transparent pixels are
            // kept; the result is whether compress succeeded.
            boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed so none outlive the activity, and editorView is nulled so callbacks
        // that arrive later find it null and do nothing.
        closeDialogs();
        editorView = null;
        super.onDestroy();
    }

    /**
     * The image fitted into the view, and the text laid on it. Item positions and the eraser work
     * in image pixels; the view maps touches through its fit matrix.
     */
    public static class EditorView extends View {
        /**
         * A mutable ARGB_8888 copy of the decoded image; the eraser paints into it, so erasing
         * changes these pixels for good.
         */
        public final Bitmap bitmap;
        /**
         * List order is draw order: later items are drawn over earlier ones, and findItem searches
         * from the end.
         */
        public final List<EditorItem> items = new ArrayList<>();
        public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * fitMatrix maps image pixels to view pixels and touchMatrix is its inverse; both stay
         * identity until the first size change.
         */
        public final Matrix fitMatrix = new Matrix();
        public final Matrix touchMatrix = new Matrix();
        public boolean eraseMode;
        public int eraseSize = 10;
        /**
         * Set on down and cleared on up or cancel; lastX and lastY hold the previous touch point
         * in image pixels.
         */
        public EditorItem dragItem;
        public float lastX;
        public float lastY;

        public static class EditorItem {
            public String text;
            public int color;
            public float x;
            public float y;
        }

        public EditorView(Context context, Bitmap source) {
            super(context);
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // One text size for all items, an eighth of the image width but at least 24; a 1200 px
            // wide image gives 150, a 100 px wide one gives 24.
            textPaint.setTextSize(Math.max(24, bitmap.getWidth() / 8f));
            // CLEAR makes stroked pixels fully transparent; round caps join successive move
            // segments without gaps.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * Adds a text (or emoji) at the middle of the image.
         */
        public void addItem(String text, int color) {
            EditorItem item = new EditorItem();
            item.text = text;
            item.color = color;
            // x is the centre of the text (center alignment) and y its baseline; an 800 by 600
            // image puts the item at 400, 300.
            item.x = bitmap.getWidth() / 2f;
            item.y = bitmap.getHeight() / 2f;
            items.add(item);
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // CENTER keeps the aspect ratio: a 1000 by 500 image in a 500 by 500 view is scaled
            // 0.5 and shifted 125 down, so a touch at 250, 250 maps back to 500, 250.
            fitMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            fitMatrix.invert(touchMatrix);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // save and restore keep the fit transform from carrying over into later drawing on
            // this canvas.
            canvas.save();
            canvas.concat(fitMatrix);
            drawImage(canvas);
            canvas.restore();
        }

        /**
         * Shared by onDraw and render, so the screen and the saved file show the same layers.
         */
        public void drawImage(Canvas canvas) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            for (EditorItem item : items) {
                textPaint.setColor(item.color);
                canvas.drawText(item.text, item.x, item.y, textPaint);
            }
        }

        /**
         * The edited image at its own size.
         */
        public Bitmap render() {
            // Erased areas stay transparent in the result, since nothing is drawn under the
            // bitmap.
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            drawImage(new Canvas(result));
            return result;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // Mapping first means drag deltas and eraser lines come out in the same pixels as the
            // items and the bitmap.
            touchMatrix.mapPoints(point);
            float x = point[0];
            float y = point[1];
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragItem = eraseMode ? null : findItem(x, y);
                    lastX = x;
                    lastY = y;
                    // Returning true on down is what makes the view receive the moves that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (eraseMode) {
                        // eraseSize is taken as dp: times density gives view pixels, and
                        // mapRadius(1) turns those into image pixels; size 10, density 2 and view
                        // scale 0.5 give 10 x 2 x 2 = 40 image pixels, 20 on screen.
                        erasePaint.setStrokeWidth(eraseSize * getResources().getDisplayMetrics().density
                                * touchMatrix.mapRadius(1));
                        // Each move draws the segment from the last point to this one straight
                        // into the bitmap.
                        new Canvas(bitmap).drawLine(lastX, lastY, x, y, erasePaint);
                    } else if (dragItem != null) {
                        dragItem.x += x - lastX;
                        dragItem.y += y - lastY;
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragItem = null;
                    return true;
            }
            // Other actions, such as a second pointer, get the default handling.
            return super.onTouchEvent(event);
        }

        /**
         * The top item whose text box holds the point.
         */
        public EditorItem findItem(float x, float y) {
            for (int i = items.size() - 1; i >= 0; i--) {
                EditorItem item = items.get(i);
                // The box spans half the measured width each side of x, and from one text size
                // above the baseline to a quarter below; size 100 and width 200 at 400, 300 give x
                // 300 to 500 and y 200 to 325.
                float half = textPaint.measureText(item.text) / 2;
                float size = textPaint.getTextSize();
                if (x >= item.x - half && x <= item.x + half && y >= item.y - size && y <= item.y + size / 4) {
                    return item;
                }
            }
            return null;
        }
    }
}
