/*
 * Home-screen widget provider that, on each update, makes every widget instance's app icon open
 * the app's launch activity.
 */
package com.pribenia.egyptjewelsstar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 桌面Widget类
 */
public class Widget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		for (int i : appWidgetIds) {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(
					context.getPackageName());
			// CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity to the front
			// instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 and FLAG_UPDATE_CURRENT make every widget id share one PendingIntent,
			// whose extras are refreshed on each pass.
			PendingIntent pending = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
			views.setOnClickPendingIntent(R.id.app_icon, pending);
			appWidgetManager.updateAppWidget(i, views);
		}
	}
}
