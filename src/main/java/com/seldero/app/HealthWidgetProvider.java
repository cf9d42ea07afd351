/*
 * Refreshes home-screen widgets. For each widget id it asks AppUtils.buildWidgetViews for a view
 * tree and pushes that tree through AppWidgetManager. This happens on every update broadcast and
 * again whenever one widget's options change.
 */
package com.seldero.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import unnamed.AppUtils;

public final class HealthWidgetProvider extends AppWidgetProvider {
  public static final int DEFAULT_FLAGS = 0;

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    // An empty id array updates nothing. Each id gets its own build because the builder receives
    // the id and the manager.
    for (int widgetId : appWidgetIds) {
      appWidgetManager.updateAppWidget(widgetId, AppUtils.buildWidgetViews(context, widgetId, appWidgetManager));
    }
  }

  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    appWidgetManager.updateAppWidget(appWidgetId, AppUtils.buildWidgetViews(context, appWidgetId, appWidgetManager));
  }
}
