package com.mycompany.app.dialog;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: the saved logins go out to a CSV file (DialogPassSave, as the password list's export item
 * opens it) and come back in from it (DialogPassLoad, as the list opens it for a picked file).
 */
@RunWith(RobolectricTestRunner.class)
public class PassDialogTest {

    @Test
    public void loginsAreExportedAndImported() throws Exception {
        SettingPassList activity = Robolectric.buildActivity(SettingPassList.class).setup().get();
        DbBookPass.insertItem(activity, "login.test", null, "alice", "s3cret", "https://login.test/signin");
        assertNotNull(DbBookPass.getPassItem(activity, "https://login.test/"));

        File dir = new File(activity.getCacheDir(), "export");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        PrefPath.mUriDown = dir.getPath();

        // export
        DialogPassSave save = new DialogPassSave(activity);
        settle(() -> save.mEditText != null && save.mApplyView != null);
        save.mEditText.setText("logins");
        save.mApplyView.performClick();
        File csv = new File(dir, "logins.csv");
        settle(() -> csv.length() > 0 && save.mTask == null);
        assertTrue(csv.isFile());
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("name,url,username,password"));
        assertTrue(text, text.contains("alice") && text.contains("s3cret"));

        // forget the login, then import the file again
        DbUtil.delete(DbBookPass.getInstance(activity).getWritableDatabase(), "DbBookPass_table", null, null);
        assertNull(DbBookPass.getPassItem(activity, "https://login.test/"));

        DialogPassLoad load = new DialogPassLoad(activity, Uri.fromFile(csv).toString());
        settle(() -> DbBookPass.getPassItem(activity, "https://login.test/") != null);
        MainItem.ChildItem item = DbBookPass.getPassItem(activity, "https://login.test/");
        assertNotNull(item);
        assertEquals("alice", item.userName);
        assertEquals("s3cret", item.password);
        load.dismiss();
    }
}
