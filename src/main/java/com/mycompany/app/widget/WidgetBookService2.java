/*
 * Dark variant: sets the inherited darkTheme flag on bind and before each factory is created, so
 * rows get dark icons and grey text.
 */
package com.mycompany.app.widget;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

public class WidgetBookService2 extends WidgetBookService {

    @Override
    public final IBinder onBind(Intent intent) {
        darkTheme = true;
        return super.onBind(intent);
    }

    @Override
    public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        darkTheme = true;
        return super.onGetViewFactory(intent);
    }
}
