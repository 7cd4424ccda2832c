/*
 * A bottom-sheet dialog that adds or edits one entry in one of several URL books, chosen by back.
 * The constructor hands the item to DialogEditUrl$1, which builds the view; the listeners it wires
 * post applyEdit, which then runs on the UI thread. applyEdit validates the fields, rejects
 * duplicates against the book's in-memory list and starts a DialogTask. The task writes the
 * database and the book data in doInBackground, updates the item in place and reports through
 * EditUrlListener in onPostExecute. isApplying blocks a second posted save, and starting a task
 * flags any previous task cancelled; cancelDialog and dismiss also flag it, and dismiss releases
 * every view.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookBlock;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookGesture;
import com.mycompany.app.data.book.DataBookJava;
import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.data.book.DataBookTrans;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;
import com.mycompany.app.db.book.DbBookBlock;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookGesture;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.db.book.DbBookLink;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebClean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class DialogEditUrl extends MyDialogBottom {
  // Book type being edited (19 ads, 20 pop, 21 link, 22 block, 23 filter, 25 gesture, 26 java, 27 trans)
  public final int back;

  /**
   * dismiss sets this to null, and both dismiss and doInBackground skip their work once it is
   * null, so a null context marks a dismissed dialog.
   */
  public Context context = this.getContext();
  /**
   * Holds the item only until DialogEditUrl$1 runs; that callback moves it into its listeners and
   * clears this field.
   */
  public MainItem.ChildItem childItem;
  public EditUrlListener listener;
  public MyDialogLinear mainLayout;
  public MyRoundImage iconView;
  public MyEditText nameText;
  public TextView urlTitle;
  public MyEditText urlText;
  public MyLineText applyView;
  public MyLineFrame textFrame;
  public TextView textTitle;
  public MyEditText extraText;
  /**
   * The running save, if any; cancelDialog uses its presence to choose between cancelling and
   * dismissing, and onPostExecute and onCancelled clear it.
   */
  public DialogEditUrl.DialogTask task;
  /**
   * Set when a save is posted and cleared once applyEdit returns, so taps and editor actions in
   * between are ignored.
   */
  public boolean isApplying;

  /**
   * The listener and item are assigned before setBotView so they are in place whenever
   * DialogEditUrl$1 reads them.
   */
  public DialogEditUrl(MainActivity activity, int type, MainItem.ChildItem item, DialogEditUrl.EditUrlListener listener) {
    super(activity);
    this.back = type;
    this.listener = listener;
    this.childItem = item;
    this.setBotView(R.layout.dialog_edit_url, new DialogEditUrl$1(this));
  }

  // Validates the inputs, warns about duplicates and otherwise starts saving the entry.
  public static void applyEdit(DialogEditUrl dialog, MainItem.ChildItem item) {
    // urlText is null after dismiss, so a save posted just before dismissal stops here.
    if (dialog.urlText == null) {
      return;
    }
    String extra = null;
    // Only type 23 has nameText; its text is kept in extra and later saved as the filter title.
    if (dialog.nameText != null) {
      extra = MainUtil.getEditText(dialog.nameText, true);
      if (TextUtils.isEmpty(extra)) {
        dialog.nameText.requestFocus();
        MainUtil.showToast(dialog.context, R.string.input_name);
        return;
      }
    }

    String input = MainUtil.getEditText(dialog.urlText, true);
    int type = dialog.back;
    // Empty input keeps focus on the URL field; only type 23 gets a different toast wording.
    if (TextUtils.isEmpty(input)) {
      dialog.urlText.requestFocus();
      if (type == 23) {
        MainUtil.showToast(dialog.context, R.string.input_url);
      } else {
        MainUtil.showToast(dialog.context, R.string.empty);
      }
      return;
    }

    // The duplicate check and the save both use the trimmed path, not the raw input.
    String path = MainUtil.trimPath(input);
    // Link entries refuse two built-in pages by exact match on the trimmed path; filter entries
    // must pass URLUtil.isNetworkUrl, which accepts http and https URLs.
    if (type == 21) {
      if ("file:///android_asset/shortcut.html".equals(path) || "about:blank".equals(path)) {
        dialog.urlText.requestFocus();
        MainUtil.showToast(dialog.context, R.string.not_supported_page);
        return;
      }
    } else if (type == 23 && !URLUtil.isNetworkUrl(path)) {
      dialog.urlText.requestFocus();
      MainUtil.showToast(dialog.context, R.string.invalid_url);
      return;
    }

    // For type 22 the image URL replaces extra and must itself be a non-empty network URL.
    if (dialog.extraText != null) {
      extra = MainUtil.getEditText(dialog.extraText, true);
      if (TextUtils.isEmpty(extra)) {
        dialog.extraText.requestFocus();
        MainUtil.showToast(dialog.context, R.string.input_url);
        return;
      }
      if (!URLUtil.isNetworkUrl(extra)) {
        dialog.extraText.requestFocus();
        MainUtil.showToast(dialog.context, R.string.invalid_url);
        return;
      }
    }

    boolean exists = false;
    if (!TextUtils.isEmpty(path)) {
      List list;
      // Each type is checked against its own book's list; an unknown type leaves list null, which
      // skips the check and lets the save go ahead.
      if (type == 19) {
        list = DataBookAds.getInstance().items;
      } else if (type == 20) {
        list = DataBookPop.getInstance().items;
      } else if (type == 21) {
        list = DataBookLink.getInstance().items;
      } else if (type == 22) {
        list = DataBookBlock.getInstance().items;
      } else if (type == 23) {
        list = DataBookFilter.getInstance().items;
      } else if (type == 25) {
        list = DataBookGesture.getInstance().items;
      } else if (type == 26) {
        list = DataBookJava.getInstance().items;
      } else if (type == 27) {
        list = DataBookTrans.getInstance().items;
      } else {
        list = null;
      }

      if (list != null && !list.isEmpty()) {
        if (type == 22) {
          // Block entries are duplicates only when both the path and the image match
          if (!TextUtils.isEmpty(extra)) {
            for (Object obj : list) {
              MainItem.ChildItem child = (MainItem.ChildItem) obj;
              // The edited item is skipped by id, so saving it unchanged is not a duplicate, and a
              // null item compares against every entry. Matching ignores case: with path a.com, an
              // entry A.COM counts as a duplicate.
              if (child != null && (item == null || item.id != child.id)
                  && path.equalsIgnoreCase(child.path) && extra.equalsIgnoreCase(child.title)) {
                exists = true;
                break;
              }
            }
          }
        } else {
          for (Object obj : list) {
            MainItem.ChildItem child = (MainItem.ChildItem) obj;
            if (child != null && (item == null || item.id != child.id)
                && path.equalsIgnoreCase(child.path)) {
              exists = true;
              break;
            }
          }
        }
      }
    }

    // The image field for type 22, or else the URL field, is selected and focused so the next
    // keystroke replaces the duplicate text.
    if (exists) {
      EditText focusText = dialog.extraText;
      if (focusText != null) {
        focusText.selectAll();
        dialog.extraText.requestFocus();
      } else {
        dialog.urlText.selectAll();
        dialog.urlText.requestFocus();
      }
      if (type == 23) {
        MainUtil.showToast(dialog.context, R.string.exist_url);
      } else {
        MainUtil.showToast(dialog.context, R.string.already_added);
      }
      return;
    }

    // An older task is only flagged, not awaited; its doInBackground reads the flag once, before
    // writing anything.
    MyAsyncTask oldTask = dialog.task;
    if (oldTask != null) {
      oldTask.cancelled = true;
    }
    dialog.task = null;
    // The DialogTask constructor disables the fields and turns the apply button into an activated
    // Cancel button before execute runs.
    dialog.task = new DialogTask(dialog, item, path, extra);
    dialog.task.execute();
  }

  /**
   * With a task running, flags it cancelled and shows progress with a disabled canceling button
   * instead of closing; DialogTask.onCancelled is where the dialog gets dismissed. With no task,
   * or once dismiss has cleared mainLayout, it just dismisses.
   */
  public final void cancelDialog() {
    if (this.mainLayout != null && this.task != null) {
      this.mainLayout.setProgressVisible(true);
      this.applyView.setEnabled(false);
      this.applyView.setActivated(true);
      this.applyView.setText(R.string.canceling);
      this.applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
      MyAsyncTask oldTask = this.task;
      if (oldTask != null) {
        oldTask.cancelled = true;
      }

      this.task = null;
    } else {
      this.dismiss();
    }
  }

  /**
   * Back presses and outside touches arrive here, so a running save is cancelled rather than
   * closed at once; DialogTask turns outside touches off while it runs.
   */
  @Override
  public final void cancel() {
    this.cancelDialog();
  }

  /**
   * Flags any task cancelled, releases every custom view and drops the views, context and
   * listener, so posted saves, tasks and callbacks that run later find nulls and stop. The context
   * check makes a second call do nothing, not even super.dismiss().
   */
  @Override
  public final void dismiss() {
    this.dialogShown = false;
    if (this.context != null) {
      MyAsyncTask oldTask = this.task;
      if (oldTask != null) {
        oldTask.cancelled = true;
      }

      this.task = null;
      MyDialogLinear layout = this.mainLayout;
      if (layout != null) {
        layout.release();
        this.mainLayout = null;
      }

      MyRoundImage image = this.iconView;
      if (image != null) {
        image.release();
        this.iconView = null;
      }

      MyEditText editText = this.nameText;
      if (editText != null) {
        editText.release();
        this.nameText = null;
      }

      editText = this.urlText;
      if (editText != null) {
        editText.release();
        this.urlText = null;
      }

      editText = this.extraText;
      if (editText != null) {
        editText.release();
        this.extraText = null;
      }

      MyLineText lineText = this.applyView;
      if (lineText != null) {
        lineText.release();
        this.applyView = null;
      }

      this.context = null;
      // With the listener gone, an onPostExecute that runs after dismissal reports nothing.
      this.listener = null;
      this.urlTitle = null;
      this.textTitle = null;
      super.dismiss();
    }
  }

  /**
   * Called from onPostExecute with the item's id, or 0 when there is no item. path and title are
   * non-null only for type 23 when a filter is added or its path changes, and null otherwise.
   */
  public interface EditUrlListener {
    void onUrlEdited(long id, String path, String title);
  }

  /**
   * Saves one entry for the dialog's type, holding the dialog only through a WeakReference so the
   * task does not keep it reachable.
   */
  public static class DialogTask extends MyAsyncTask {
    public final WeakReference dialogRef;
    public MainItem.ChildItem item;
    public String path;
    public String extra;
    /**
     * Set only for type 23 and passed on to the listener.
     */
    public String resultPath;
    public String resultTitle;

    /**
     * The dialog is read back right after wrapping it while the caller still holds it, so owner is
     * the dialog. The dialog is then put into its busy state: outside touches stop cancelling,
     * progress shows, the apply button becomes an activated Cancel button and every text field is
     * disabled.
     */
    public DialogTask(DialogEditUrl dialog, MainItem.ChildItem item, String path, String extra) {
      this.dialogRef = new WeakReference<>(dialog);
      DialogEditUrl owner = (DialogEditUrl) this.dialogRef.get();
      if (owner != null) {
        this.item = item;
        this.path = path;
        this.extra = extra;
        owner.setCanceledOnTouchOutside(false);
        owner.mainLayout.setProgressVisible(true);
        owner.applyView.setActivated(true);
        owner.applyView.setText(R.string.cancel);
        owner.applyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
        if (owner.nameText != null) {
          owner.nameText.setEnabled(false);
        }

        if (owner.urlText != null) {
          owner.urlText.setEnabled(false);
        }

        if (owner.extraText != null) {
          owner.extraText.setEnabled(false);
        }

      }
    }

    /**
     * Does nothing once the task is flagged cancelled, the dialog is collected or the context is
     * cleared. An item id of -1 means a new entry: the path goes into the book data, a row is
     * saved and this.item becomes the saved item. Any other id updates that row by id and, when
     * the path changed, swaps the old path for the new one in the book's entries list.
     */
    @Override
    public final void doInBackground() {
      WeakReference ref = this.dialogRef;
      if (ref != null) {
        DialogEditUrl dialog = (DialogEditUrl) ref.get();
        if (dialog != null) {
          Context context = dialog.context;
          if (!this.cancelled && context != null) {
            String extra = this.extra;
            String path = this.path;
            if (dialog.back == 19) {
              // Example: editing an ads entry from a.com to b.com writes b.com to _path, then
              // replaces a.com with b.com at the same index in entries; if a.com is not in
              // entries, indexOf gives -1 and the list is left as it is.
              if (this.item.id != -1L) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                DbUtil.update(DbBookAds.getInstance(context).getWritableDatabase(), "DbBookAds_table", values, this.item.id);
                if (!MainUtil.isEqualText(this.item.path, path)) {
                  DataBookAds data = DataBookAds.getInstance();
                  String oldPath = this.item.path;
                  try {
                    List paths = data.entries;
                    if (paths != null && !paths.isEmpty() && !TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(path)) {
                      int index = data.entries.indexOf(oldPath);
                      if (index >= 0 && index < data.entries.size()) {
                        data.entries.set(index, path);
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                // For a new entry the path joins entries before the row is saved, and the saved
                // item, with its new id, replaces this.item and is put into the book.
                DataBookAds.getInstance().addEntry(path);
                this.item = DbBookAds.saveItem(context, path);
                DataBookAds.getInstance().putItem(this.item);
              }
            } else if (dialog.back == 20) {
              if (this.item.id != -1L) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                DbUtil.update(DbBookPop.getInstance(context).getWritableDatabase(), "DbBookPop_table", values, this.item.id);
                if (!MainUtil.isEqualText(this.item.path, path)) {
                  DataBookPop data = DataBookPop.getInstance();
                  String oldPath = this.item.path;
                  try {
                    List paths = data.entries;
                    if (paths != null && !paths.isEmpty() && !TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(path)) {
                      int index = data.entries.indexOf(oldPath);
                      if (index >= 0 && index < data.entries.size()) {
                        data.entries.set(index, path);
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                DataBookPop.getInstance().addEntry(path);
                this.item = DbBookPop.saveItem(context, path);
                DataBookPop.getInstance().putItem(this.item);
              }
            } else if (dialog.back == 21) {
              if (this.item.id != -1L) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                DbUtil.update(DbBookLink.getInstance(context).getWritableDatabase(), "DbBookLink_table", values, this.item.id);
                if (!MainUtil.isEqualText(this.item.path, path)) {
                  DataBookLink data = DataBookLink.getInstance();
                  String oldPath = this.item.path;
                  try {
                    List paths = data.entries;
                    if (paths != null && !paths.isEmpty() && !TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(path)) {
                      int index = data.entries.indexOf(oldPath);
                      if (index >= 0 && index < data.entries.size()) {
                        data.entries.set(index, path);
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                DataBookLink.getInstance().addEntry(path);
                this.item = DbBookLink.saveItem(context, path);
                DataBookLink.getInstance().putItem(this.item);
              }
            } else if (dialog.back == 22) {
              if (this.item.id != -1L) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                values.put("_image", extra);
                DbUtil.update(DbBookBlock.getInstance(context).getWritableDatabase(), "DbBookBlock_table", values, this.item.id);
                // A block entry's image is kept in item.title, so a change to either the path or
                // the image updates WebClean's block map.
                if (!MainUtil.isEqualText(this.item.path, path) || !MainUtil.isEqualText(this.item.title, extra)) {
                  WebClean clean = WebClean.getInstance();
                  String oldPath = this.item.path;
                  String oldImage = this.item.title;
                  try {
                    Map map = clean.blockMap;
                    // The map is touched only when it already holds entries. A changed path moves
                    // the pair to a new key; the same path only swaps the image inside that path's
                    // list, so path a with image x changed to y loses x and gains y.
                    if (map != null && !map.isEmpty()) {
                      if (!MainUtil.isEqualText(oldPath, path)) {
                        clean.removeItem(oldPath, oldImage);
                        clean.addItem(path, extra);
                      } else if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(oldImage)) {
                        List list = (List) clean.blockMap.get(oldPath);
                        if (list != null && !list.isEmpty()) {
                          list.remove(oldImage);
                          list.add(extra);
                        }
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                // New block entries go into WebClean's map before the row is saved.
                WebClean.getInstance().addItem(path, extra);
                this.item = DbBookBlock.saveItem(context, path, extra);
                DataBookBlock.getInstance().putItem(this.item);
              }
            } else if (dialog.back == 23) {
              // Filters keep no entries list; resultPath and resultTitle are set only for a new
              // filter or a changed URL, so only then does the listener receive non-null values.
              if (this.item.id != -1L) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                values.put("_title", extra);
                DbUtil.update(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table", values, this.item.id);
                if (!MainUtil.isEqualText(this.item.path, path)) {
                  this.resultPath = path;
                  this.resultTitle = extra;
                }
              } else {
                this.item = DbBookFilter.insertItem(context, path, extra);
                DataBookFilter.getInstance().putItem(this.item);
                this.resultPath = path;
                this.resultTitle = extra;
              }
            } else if (dialog.back == 25) {
              if (this.item.id != -1L) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                DbUtil.update(DbBookGesture.getInstance(context).getWritableDatabase(), "DbBookGesture_table", values, this.item.id);
                if (!MainUtil.isEqualText(this.item.path, path)) {
                  DataBookGesture data = DataBookGesture.getInstance();
                  String oldPath = this.item.path;
                  try {
                    List paths = data.entries;
                    if (paths != null && !paths.isEmpty() && !TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(path)) {
                      int index = data.entries.indexOf(oldPath);
                      if (index >= 0 && index < data.entries.size()) {
                        data.entries.set(index, path);
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                DataBookGesture.getInstance().addEntry(path);
                this.item = DbBookGesture.saveItem(context, path);
                DataBookGesture.getInstance().putItem(this.item);
              }
            } else if (dialog.back == 26) {
              if (this.item.id != -1L) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                DbUtil.update(DbBookJava.getInstance(context).getWritableDatabase(), "DbBookJava_table", values, this.item.id);
                if (!MainUtil.isEqualText(this.item.path, path)) {
                  DataBookJava data = DataBookJava.getInstance();
                  String oldPath = this.item.path;
                  try {
                    List paths = data.entries;
                    if (paths != null && !paths.isEmpty() && !TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(path)) {
                      int index = data.entries.indexOf(oldPath);
                      if (index >= 0 && index < data.entries.size()) {
                        data.entries.set(index, path);
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                DataBookJava.getInstance().addEntry(path);
                this.item = DbBookJava.saveItem(context, path);
                DataBookJava.getInstance().putItem(this.item);
              }
            } else if (dialog.back == 27) {
              if (this.item.id != -1L) {
                ContentValues values = new ContentValues();
                values.put("_path", path);
                DbUtil.update(DbBookTrans.getInstance(context).getWritableDatabase(), "DbBookTrans_table", values, this.item.id);
                if (!MainUtil.isEqualText(this.item.path, path)) {
                  DataBookTrans data = DataBookTrans.getInstance();
                  String oldPath = this.item.path;
                  try {
                    List paths = data.entries;
                    if (paths != null && !paths.isEmpty() && !TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(path)) {
                      int index = data.entries.indexOf(oldPath);
                      if (index >= 0 && index < data.entries.size()) {
                        data.entries.set(index, path);
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                DataBookTrans.getInstance().addEntry(path);
                this.item = DbBookTrans.saveItem(context, path);
                DataBookTrans.getInstance().putItem(this.item);
              }
            }

            // The item is updated in place with the saved values; a null item is left alone.
            MainItem.ChildItem child = this.item;
            if (child != null) {
              child.path = path;
              if (dialog.back == 22) {
                this.item.title = extra;
                this.item.displayUrl = path;
              } else if (dialog.back == 23) {
                this.item.title = extra;
                String oldFile = this.item.filePath;
                this.item.filePath = MainUtil.getFilterPath(context, path);

                try {
                  if (!TextUtils.isEmpty(this.item.filePath)) {
                    // File.length() returns 0 for a missing file, so a file not yet present shows
                    // a size of 0.
                    this.item.size = new File(this.item.filePath).length();
                    child = this.item;
                    child.displayUrl = MainUtil.getSizeText(child.size);
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }

                // Remove the file that belonged to the previous URL
                if (!TextUtils.isEmpty(oldFile) && !oldFile.equals(this.item.filePath)) {
                  try {
                    (new File(oldFile)).delete();
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                // Other types show the path as the title and its host name as displayUrl.
                child = this.item;
                child.title = path;
                child.displayUrl = MainUtil.getHostName(path, false);
              }
            }
          }
        }
      }
    }

    /**
     * task is cleared before dismiss, so dismiss finds no task to flag and then closes the dialog.
     */
    @Override
    public final void onCancelled() {
      WeakReference ref = this.dialogRef;
      if (ref != null) {
        DialogEditUrl dialog = (DialogEditUrl) ref.get();
        if (dialog != null) {
          dialog.task = null;
          dialog.dismiss();
        }
      }
    }

    /**
     * Clears task so a later cancelDialog dismisses rather than cancels, then reports the result;
     * the dialog itself is left open here.
     */
    @Override
    public final void onPostExecute() {
      WeakReference ref = this.dialogRef;
      if (ref != null) {
        DialogEditUrl dialog = (DialogEditUrl) ref.get();
        if (dialog != null) {
          dialog.task = null;
          if (dialog.listener != null) {
            if (this.item != null) {
              dialog.listener.onUrlEdited(this.item.id, this.resultPath, this.resultTitle);
            } else {
              dialog.listener.onUrlEdited(0L, this.resultPath, this.resultTitle);
            }
          }

        }
      }
    }
  }
}
