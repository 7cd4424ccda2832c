/*
 * Runs SettingPassList on logins written straight into DbBookPass and drives its overflow menu by
 * item id. Item 1 exports through DialogPassSave into the folder set in PrefPath.mUriDown. Item 0
 * imports through a document picker whose result the test delivers itself, after which
 * DialogPassLoad restores the login. Each test waits for the list adapter to hold data before
 * touching the menu, and for the save task to end before reading the CSV.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.setting.SettingPassList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the saved logins go out to a CSV file (the password list's menu, export: DialogPassSave)
 * and come back in from it (menu, import: the file picked comes back to the list, DialogPassLoad).
 */
@RunWith(RobolectricTestRunner.class)
public class PassDialogTest {

    /**
     * Opens the more menu and runs the item with itemId through the menu itself. _popupMenu is
     * cleared when the menu closes, so waiting for null confirms the item ran and lets the next
     * tapMenu start fresh.
     */
    private static void tapMenu(SettingPassList activity, int itemId) throws Exception {
        activity._moreButton.performClick();
        settle(() -> activity._popupMenu != null);
        // a tap on the item runs it and closes the menu
        activity._popupMenu.getMenu().performIdentifierAction(itemId, 0);
        settle(() -> activity._popupMenu == null);
    }

    @Test
    public void loginsAreExportedAndImported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DbBookPass.insertItem(app, "login.test", null, "alice", "s3cret", "https://login.test/signin");
        SettingPassList activity = Robolectric.buildActivity(SettingPassList.class).setup().get();
        // The list fills its rows after the activity is up, so the menu is used only once the
        // adapter reports data.
        settle(() -> activity._listAdapter != null && activity._listAdapter.getDataCount() > 0);

        File dir = new File(activity.getCacheDir(), "export");
        // mkdirs returns false when the folder already exists, so isDirectory is checked first.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        PrefPath.mUriDown = dir.getPath();

        // export
        tapMenu(activity, 1);
        DialogPassSave save = activity._saveDialog;
        assertNotNull(save);
        // The wait covers the dialog's text field and apply button, which the next two lines use.
        settle(() -> save.mEditText != null && save.mApplyView != null);
        // The name typed becomes the file name with .csv added, in the mUriDown folder.
        save.mEditText.setText("logins");
        save.mApplyView.performClick();
        File csv = new File(dir, "logins.csv");
        // A non-empty file could still be mid-write, so the wait also needs mTask to be null,
        // meaning the save task has ended before the file is read.
        settle(() -> csv.length() > 0 && save.mTask == null);
        assertTrue(csv.isFile());
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        // The header comes first, then the login's row with its user name and password in plain
        // text.
        assertTrue(text, text.startsWith("name,url,username,password"));
        assertTrue(text, text.contains("alice") && text.contains("s3cret"));
        // The dialog closes by itself after a successful export and clears _saveDialog.
        settle(() -> activity._saveDialog == null);

        // forget the login, then import the file again: the picker hands the file back
        DbUtil.delete(DbBookPass.getInstance(activity).getWritableDatabase(), "DbBookPass_table", null, null);
        // The delete above passes no where clause, so every saved login is gone and this lookup
        // must come back empty before the import.
        assertNull(DbBookPass.getPassItem(activity, "https://login.test/"));
        tapMenu(activity, 0);
        // The import item starts an ACTION_OPEN_DOCUMENT picker for a result; the test answers it
        // with the exported file's Uri, as the picker would.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        // The result creates _loadDialog at once, while the login reaches the database later, so
        // it is awaited.
        assertNotNull(activity._loadDialog);
        settle(() -> DbBookPass.getPassItem(activity, "https://login.test/") != null);
        MainItem.ChildItem item = DbBookPass.getPassItem(activity, "https://login.test/");
        assertNotNull(item);
        assertEquals("alice", item.userName);
        assertEquals("s3cret", item.password);
    }

    @Test
    public void loginWithoutPageIsExportedWithItsSite() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A login stored with no page address, passed as the null last argument.
        DbBookPass.insertItem(app, "site.test", null, "bob", "pw", null);
        SettingPassList activity = Robolectric.buildActivity(SettingPassList.class).setup().get();
        settle(() -> activity._listAdapter != null && activity._listAdapter.getDataCount() > 0);
        File dir = new File(activity.getCacheDir(), "export");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        PrefPath.mUriDown = dir.getPath();

        tapMenu(activity, 1);
        DialogPassSave save = activity._saveDialog;
        settle(() -> save.mEditText != null && save.mApplyView != null);
        save.mEditText.setText("bare");
        save.mApplyView.performClick();
        File csv = new File(dir, "bare.csv");
        settle(() -> csv.length() > 0 && save.mTask == null);
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("site.test,https://site.test,bob,pw"));
    }

    @Test
    public void loginWithoutLinkGetsItsSiteAddress() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DbBookPass.insertItem(app, "login.test", null, "alice", "s3cret", null);
        SettingPassList activity = Robolectric.buildActivity(SettingPassList.class).setup().get();
        settle(() -> activity._listAdapter != null && activity._listAdapter.getDataCount() > 0);

        MainItem.ChildItem item = (MainItem.ChildItem) activity._listAdapter.dataList.get(0);
        assertEquals("alice", item.userName);
        assertEquals("https://login.test", item.url);
    }
}
