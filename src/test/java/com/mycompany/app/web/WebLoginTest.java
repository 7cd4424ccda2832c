/*
 * Drives one browser activity through a saved login from start to finish. A page with a password
 * field gets its form watched by an injected script. The form's values then arrive over the
 * JavaScript bridge and are saved from the offer dialog. A later check brings up the key button,
 * whose popup copies the password and fills the form. Each step waits with settle for the
 * activity's asynchronous work, so the order matters: the entry must be in the database before the
 * second checkPasswordForm can offer it.
 */
package com.mycompany.app.web;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupMenu;

import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.mycompany.app.web.WebTestUtil.ran;
import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTestUtil.ScriptShadow.class)
public class WebLoginTest {

    @Test
    public void loginIsOfferedSavedAndFilledBackOnTheNextVisit() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        // This URL is also the key that DbBookPass stores the login under, so the lookups further
        // down must use the same string.
        activity.loadUrl("https://login.test/signin", null);
        settle(() -> "https://login.test/signin".equals(activity.currentUrl));
        // the page has a password field: the form is watched
        activity.hasPasswordInput = true;
        // With hasPasswordInput set, the check injects a script that calls back through
        // android.onPassDet, and the wait ends once ScriptShadow has recorded it.
        WebViewActivity.checkPasswordForm(activity, true);
        settle(() -> ran("android.onPassDet"));
        assertTrue(ran("android.onPassDet"));

        // the form is sent: its values come through the bridge and are offered for saving
        WebTestUtil.bridge(activity).onPassDet("alice", "s3cret");
        // The offer dialog builds its views asynchronously, so the click waits until apply_view
        // exists.
        settle(() -> activity.mDialogPassInfo != null && activity.mDialogPassInfo.findViewById(R.id.apply_view) != null);
        activity.mDialogPassInfo.findViewById(R.id.apply_view).performClick();
        // Saving runs after the click, so the test polls the database until a list comes back and
        // then checks its first entry.
        settle(() -> DbBookPass.getPassList(activity, "https://login.test/signin", false) != null);
        assertEquals("alice", DbBookPass.getPassList(activity, "https://login.test/signin", false).get(0).userName);

        // next visit: the key button offers the saved login, and choosing it fills the form
        activity.closePassInfo();
        // The saved entry now exists, so this check shows the floating key button (mPassFltView).
        WebViewActivity.checkPasswordForm(activity, true);
        settle(() -> activity.mPassFltView != null);
        assertNotNull(activity.mPassFltView);
        // a saved entry without a password comes first: the menu leaves it out
        activity.mPassList.add(0, new MainItem.ChildItem());
        // The button only opens the popup; mPassPopup being set marks that it is showing.
        activity.mPassFltView.buttonView.performClick();
        settle(() -> activity.mPassPopup != null);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The list now has the extra empty entry at index 0, but the menu must still hold exactly
        // two items.
        assertEquals(2, popup.getMenu().size());
        // Choosing item 1 has two effects, both checked below: the password goes to the clipboard,
        // and a script sets the user and password fields.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The fill script writes the saved values straight into the fields u and p.
        assertTrue(ran("u.value=\"alice\";p.value=\"s3cret\""));
    }
}
