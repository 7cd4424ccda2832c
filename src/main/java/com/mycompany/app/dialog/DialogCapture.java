/*
 * Shows a captured bitmap full screen, with a zoom attacher on the image and an area view laid
 * over it. When the layout is inflated, the callback wires the save and edit buttons and starts
 * the attacher. While the pinch guide preference is on, it also inflates the guide asynchronously
 * ($8). Both buttons go through getAreaBitmap, which maps the area's relative edges onto bitmap
 * pixels. Saving writes under the download path; editing writes to the cache folder and starts the
 * editor. dismiss releases the helper views and drops the bitmap and activity references.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.editor.EditorActivity;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAreaView;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.zoom.ZoomImageAttacher;

import java.io.File;

/**
 * Full dialog to pick part of an image: the image can be zoomed, the area dragged over it. The
 * part is saved as a PNG in the download folder, or opened in the image editor (request 25,
 * the result comes back through onActivityResult).
 */
public class DialogCapture extends MyDialogNormal {
    /**
     * The request code editArea starts the editor with; onActivityResult claims only results that
     * carry it.
     */
    public static final int REQUEST_EDIT = 25;

    public MainActivity activity;
    public Context context;
    public Bitmap bitmap;
    public String title;
    public boolean hideBars;

    public RelativeLayout mainLayout;
    public ImageView imageView;
    public MyAreaView areaView;
    public MyLineText editView;
    public MyLineText applyView;
    public MyFadeFrame guideFrame;
    public ZoomImageAttacher imageAttacher;

    public DialogCapture(MainActivity activity, Bitmap bitmap, boolean hideBars, String title) {
        super(activity, R.style.DialogFullTheme);
        this.activity = activity;
        context = getContext();
        this.bitmap = bitmap;
        this.hideBars = hideBars;
        this.title = title;

        setBotView(R.layout.dialog_capture, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (RelativeLayout) view;
            imageView = view.findViewById(R.id.image_view);
            areaView = view.findViewById(R.id.area_view);
            editView = view.findViewById(R.id.edit_view);
            applyView = view.findViewById(R.id.apply_view);
            editView.setText(R.string.photo_editor);
            applyView.setText(R.string.save);
            editView.setOnClickListener(v -> editArea());
            applyView.setOnClickListener(v -> saveArea());
            imageView.setImageBitmap(this.bitmap);
            imageAttacher = new ZoomImageAttacher(imageView, new DialogCapture$7(this));
            // The guide is inflated only while the preference is on; $10 turns the preference off
            // on the first touch.
            if (PrefRead.mGuidePinch) {
                new AsyncLayoutInflater(context).inflate(R.layout.guide_noti_layout, mainLayout, new DialogCapture$8(this));
            }
            applySystemUi();
            show();
        });
    }

    /**
     * The dialog's window follows the activity's full screen state.
     */
    public void applySystemUi() {
        Window window = getWindow();
        if (window == null || activity == null || activity.getWindow() == null) {
            return;
        }
        // Only the FULLSCREEN flag is copied from the activity's window, so the dialog hides or
        // shows the status bar the same way the activity does.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void onOrientation(boolean isPort) {
        // The attacher is updated for either orientation.
        if (imageAttacher != null) {
            imageAttacher.update();
        }
    }

    /**
     * The part of the image the area covers, or null.
     */
    public Bitmap getAreaBitmap() {
        if (bitmap == null || bitmap.isRecycled() || areaView == null) {
            return null;
        }
        // The area's edges are multiplied by the bitmap size. For example, {0.25, 0.1, 0.75, 0.6}
        // on a 400x200 bitmap gives left 100, top 20, right 300 and bottom 120, which is a 200x100
        // crop.
        float[] area = areaView.getArea();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Clamping keeps the rectangle inside the bitmap, so createBitmap never gets coordinates
        // past its edges even when the area reaches beyond them.
        int left = Math.max(0, Math.round(area[0] * w));
        int top = Math.max(0, Math.round(area[1] * h));
        int right = Math.min(w, Math.round(area[2] * w));
        int bottom = Math.min(h, Math.round(area[3] * h));
        // A rectangle with no width or height after rounding and clamping returns null, which both
        // callers treat as a failure.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    public String getFileName() {
        String name = MainUtil.fixFileName(title);
        // The millisecond suffix keeps repeated saves from sharing a name. An empty fixed title
        // falls back to capture, giving capture_ followed by the time and .png.
        return (android.text.TextUtils.isEmpty(name) ? "capture" : name) + "_" + System.currentTimeMillis() + ".png";
    }

    public void saveArea() {
        Bitmap area = getAreaBitmap();
        // A file item is requested only when there is a crop, so a failed crop asks for no file
        // under the download path.
        MainUri.UriItem item = area == null ? null
                : MainUri.createUriItem(context, PrefPath.getDownPath(context), null, getFileName());
        // A missing item and a failed write both end in the fail toast, and the dialog stays open
        // for another try.
        if (item == null || !EditorActivity.saveBitmap(context, area, item.path)) {
            MainUtil.showToast(context, R.string.fail);
            return;
        }
        MainUtil.showToast(context, R.string.save_success);
        dismiss();
    }

    public void editArea() {
        Bitmap area = getAreaBitmap();
        // The editor works from a file in the app's cache folder, whose path goes in EXTRA_PATH.
        File file = new File(context.getCacheDir(), getFileName());
        if (area == null || !EditorActivity.saveBitmap(context, area, file.getPath())) {
            MainUtil.showToast(context, R.string.fail);
            return;
        }
        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra("EXTRA_PATH", file.getPath());
        // The dialog stays open while the editor runs; onActivityResult closes it only when the
        // editor reports RESULT_OK.
        activity.startRequest(REQUEST_EDIT, intent);
    }

    /**
     * True when the result was the editor's, which closes this dialog once the image was saved.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false so the caller can hand them elsewhere.
        if (requestCode != REQUEST_EDIT) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            dismiss();
        }
        return true;
    }

    @Override
    public void dismiss() {
        // Cleared before the context check, so a repeated dismiss returns early without touching
        // released views.
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (imageAttacher != null) {
            imageAttacher.release();
            imageAttacher = null;
        }
        if (guideFrame != null) {
            guideFrame.release();
            guideFrame = null;
        }
        if (editView != null) {
            editView.release();
            editView = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        activity = null;
        context = null;
        // The bitmap reference is only dropped here, not recycled.
        bitmap = null;
        mainLayout = null;
        imageView = null;
        areaView = null;
        super.dismiss();
    }
}
