package com.mycompany.app.dialog;

import android.os.Looper;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news language dialog lists the news languages, and a tapped one is handed to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLocaleDialogTest {

    @Test
    public void listsNewsLanguagesAndHandsOnThePick() throws Exception {
        WebViewActivity activity = DialogTestUtil.startBrowser(null);
        int[] picked = {-1};
        DialogNewsLocale dialog = new DialogNewsLocale(activity, null, code -> picked[0] = code);
        DialogTestUtil.settle(() -> dialog.mLangAdapter != null);
        // the sheet is laid out on the next frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getResources().getStringArray(R.array.news_lang).length,
                dialog.mRecyclerView.getAdapter().getItemCount());
        dialog.mRecyclerView.getChildAt(2).performClick();
        assertEquals(2, picked[0]);
    }
}
