/*
 * Exercises the search and bookmark home-screen widgets through Robolectric's AppWidgetManager
 * shadow. The search test follows one path end to end: a widget tap, WidgetSearchActivity, a query
 * submitted with the Go action, and the browser intent that carries the query in EXTRA_PATH. The
 * bookmark test fills DbBookWeb and reads rows through the widget's RemoteViews factory using
 * rows. It then sends the provider's click broadcasts itself, once for a folder and once for a
 * bookmark.
 */
package com.mycompany.app.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RemoteViewsService;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.ListTestUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void searchWidgetOpensSearchWhoseQueryOpensTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the provider's layout, so getViewFor returns a real view whose
        // back_view can be clicked.
        int widgetId = manager.createWidget(WidgetSearchProvider.class, R.layout.widget_search_layout);
        View widget = manager.getViewFor(widgetId);
        widget.findViewById(R.id.back_view).performClick();
        // The click's intent is recorded on the application shadow instead of being run, so the
        // search activity is built from it by hand.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(WidgetSearchActivity.class.getName(), open.getComponent().getClassName());

        WidgetSearchActivity search = Robolectric.buildActivity(WidgetSearchActivity.class, open).setup().get();
        settle(() -> search.mEditText != null);
        search.mEditText.setText("robolectric widget");
        // IME_ACTION_GO submits the query. The browser starts afterwards, so the test waits with
        // peekNextStartedActivity, which leaves the intent in place for getNextStartedActivity.
        search.mEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        settle(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent browser = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        String path = browser.getStringExtra("EXTRA_PATH");
        assertTrue(path, path.contains("robolectric"));
    }

    @Test
    public void bookWidgetListsBookmarksAndOpensFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The root gets the Work folder and one bookmark, and Work holds one bookmark, so the root
        // and the opened folder both show two rows.
        DbBookWeb.insertDir(app, "/", "Work", false);
        DbBookWeb.insertItem(app, "/", "https://example.com/", "Example", null);
        DbBookWeb.insertItem(app, "/Work", "https://example.org/doc", "Doc", null);

        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = manager.createWidget(WidgetBookProvider.class, R.layout.widget_book_layout);
        RemoteViewsService.RemoteViewsFactory factory = rows(app, widgetId);
        assertEquals(2, factory.getCount());
        // At the root, the folder is listed ahead of the bookmark.
        assertEquals("Work", WidgetBookData.getInstance().itemArray.get(widgetId).childList.get(0).name);

        // A tap on the folder row opens it in the widget, with ".." first.
        Intent click = new Intent(app, WidgetBookProvider.class);
        click.setAction(WidgetBookProvider.ACTION_CLICK);
        click.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // true marks the target as a folder, so the provider shows /Work in the widget instead of
        // starting the browser.
        click.putExtra("EXTRA_TYPE", true);
        click.putExtra("EXTRA_PATH", "/Work");
        new WidgetBookProvider().onReceive(app, click);
        factory = rows(app, widgetId);
        // The two rows are the parent entry and Doc, so Doc sits at index 1.
        assertEquals(2, factory.getCount());
        MainItem.ChildItem doc = WidgetBookData.getInstance().itemArray.get(widgetId).childList.get(1);
        assertEquals("Doc", doc.name);

        // A bookmark row opens in the browser.
        click.putExtra("EXTRA_TYPE", false);
        // The row's path is sent back with EXTRA_TYPE false and must come out as the browser
        // intent's data.
        click.putExtra("EXTRA_PATH", doc.path);
        new WidgetBookProvider().onReceive(app, click);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://example.org/doc", browser.getDataString());
    }

    /**
     * Builds the factory as a widget host would: onCreate, then onDataSetChanged to load the rows
     * for widgetId. Calling it again after a click is what shows the new folder's rows, and the
     * first row must always build.
     */
    private static RemoteViewsService.RemoteViewsFactory rows(Application app, int widgetId) {
        Intent intent = new Intent(app, WidgetBookService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetBookService service = Robolectric.setupService(WidgetBookService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);
        factory.onCreate();
        factory.onDataSetChanged();
        assertNotNull(factory.getViewAt(0));
        return factory;
    }
}
