/*
 * Builds and refreshes home-screen search widgets. updateWidget inflates one of two layouts and
 * wires two taps to WidgetSearchActivity: the background opens plain search and the icon opens
 * voice search with EXTRA_VOICE true. onUpdate redraws the ids the system passes in. The custom
 * ACTION_SRCHGET_UPDATE broadcast redraws every placed widget of this provider with the first
 * layout and every placed widget of WidgetSearchProvider2 with the second.
 */
package com.mycompany.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

public class WidgetSearchProvider extends AppWidgetProvider {
    /**
     * Chooses the layout in onUpdate; nothing in this class sets it, so here it stays false.
     */
    public boolean useAltLayout;

    public static void updateWidget(Context context, AppWidgetManager manager, int widgetId, boolean useAltLayout) {
        RemoteViews views = new RemoteViews(context.getPackageName(), useAltLayout
                ? R.layout.widget_search_layout2 : R.layout.widget_search_layout);

        Intent intent = new Intent(context, WidgetSearchActivity.class);
        intent.putExtra("EXTRA_VOICE", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PendingIntent matching ignores extras, so the intent's own URI, which includes
        // EXTRA_VOICE, is stored as its data to keep the two intents distinct. Request codes 7 and
        // 8 also separate them.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingOpen = PendingIntent.getActivity(context, 7, intent, MainUtil.getPendingIntentFlags());
        intent = new Intent(context, WidgetSearchActivity.class);
        intent.putExtra("EXTRA_VOICE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingVoice = PendingIntent.getActivity(context, 8, intent, MainUtil.getPendingIntentFlags());

        views.setOnClickPendingIntent(R.id.back_view, pendingOpen);
        views.setOnClickPendingIntent(R.id.icon_view, pendingVoice);

        manager.updateAppWidget(widgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class is called first so the standard widget broadcasts still reach onUpdate
        // and the other callbacks.
        super.onReceive(context, intent);

        String action = intent.getAction();
        switch (action) {
            case "com.mycompany.app.soulbrowser.ACTION_SRCHGET_UPDATE":
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                        new ComponentName(context, WidgetSearchProvider.class));
                if (appWidgetIds != null) {
                    for (int appWidgetId : appWidgetIds) {
                        updateWidget(context, appWidgetManager, appWidgetId, false);
                    }
                }
                // WidgetSearchProvider2 widgets are refreshed here as well, using the alternate
                // layout.
                int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(
                        new ComponentName(context, WidgetSearchProvider2.class));
                if (appWidgetIds2 != null) {
                    for (int appWidgetId : appWidgetIds2) {
                        updateWidget(context, appWidgetManager, appWidgetId, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int widgetId = appWidgetIds[i];
            updateWidget(context, manager, widgetId, useAltLayout);
        }
    }
}
