/*
 * Exercises the main activity's method-call handler as the Dart side would, through RoboTest.call.
 * It covers widget data and settings, pinning, folder picking, backup and APK installation.
 * Results are checked through the recorded answer kinds, the widget preferences file, Robolectric
 * shadows of started activities and the widget manager, and the backup work status.
 */
package com.seldero.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;
import java.util.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import unnamed.*;
import uno.tken.nutritrack.R;

public class MethodChannelTest extends RoboTest {
    /**
     * Widget values, labels and settings all share this one preferences file.
     */
    private SharedPreferences prefs() { return app.getSharedPreferences("seldero_widget", 0); }

    @Test
    public void updateWidgetStoresTypedValuesAndRebuildsPlacedWidgets() {
        MainActivity activity = start();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(HealthWidgetProvider.class, R.layout.health_widget);
        // 16777217 is one above 2^24, the point past which floats no longer hold every integer, so
        // it is stored as 16777216. The list has no float form and is skipped, and updatedAt gets
        // a positive long even though the argument is the string x.
        Answer answer = call(activity, "updateWidget", Map.of("calories", 16777217, "calorieTarget", 20000000.5,
                "labelUnit", "kcal", "showPercent", false, "list", List.of(1), "updatedAt", "x"));
        assertEquals(List.of("success"), answer.kinds);
        assertNull(answer.value);
        assertEquals(16777216f, prefs().getFloat("calories", 0), 0f);
        assertFalse(prefs().contains("list"));
        assertTrue(prefs().getLong("updatedAt", 0) > 0);
        TextView unit = shadowOf(manager).getViewFor(id).findViewById(R.id.widget_unit);
        // The target 20000000.5 is also stored as a float and shown without decimals. The placed
        // widget's text already reflects the update, so storing rebuilds placed widgets.
        assertEquals("kcal \u00b7 16777216/20000000", unit.getText().toString());
    }

    @Test
    public void widgetConfigReadsDefaultsAndWritesOnlyTypedKeys() {
        MainActivity activity = start();
        // With nothing stored, each key reads its default.
        assertEquals(Map.of("theme", "auto", "skin", "fresh", "opacity", "medium", "showMacros", true,
                "showProgress", true, "showPercent", true, "showTime", true), call(activity, "getWidgetConfig", null).value);
        assertEquals(List.of("success"), call(activity, "setWidgetConfig",
                Map.of("theme", "dark", "skin", 3, "showTime", false, "showMacros", "no")).kinds);
        Map<?, ?> config = (Map<?, ?>) call(activity, "getWidgetConfig", null).value;
        assertEquals("dark", config.get("theme"));
        assertEquals("fresh", config.get("skin"));
        assertEquals(false, config.get("showTime"));
        assertEquals(true, config.get("showMacros"));
        // A non-map argument is rejected here, unlike in widgetLabels below.
        assertEquals(List.of("error:bad_args"), call(activity, "setWidgetConfig", "dark").kinds);
    }

    @Test
    public void widgetLabelsStoresStringsAndAcceptsNonMap() {
        MainActivity activity = start();
        // A non-map argument still succeeds but stores nothing.
        assertEquals(List.of("success"), call(activity, "widgetLabels", "x").kinds);
        assertTrue(prefs().getAll().isEmpty());
        call(activity, "widgetLabels", Map.of("labelTitle", "Today", "labelUnit", "cal", "labelProtein", "P",
                "labelCarb", "C", "labelFat", 1));
        assertEquals("Today", prefs().getString("labelTitle", null));
        assertEquals("C", prefs().getString("labelCarb", null));
        // The numeric labelFat is skipped; only strings are stored.
        assertFalse(prefs().contains("labelFat"));
    }

    @Test
    public void pinWidgetAnswersWhetherThePinRequestWasSent() {
        MainActivity activity = start();
        // Answers false while pin requests are unsupported and true once the launcher reports
        // support.
        assertEquals(false, call(activity, "pinWidget", null).value);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        assertEquals(true, call(activity, "pinWidget", null).value);
    }

    @Test
    public void pickedFolderIsGrantedStoredScheduledAndAnsweredOnce() throws Exception {
        MainActivity activity = start();
        Answer answer = call(activity, "pick", null);
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri folder = Uri.parse("content://docs/tree/backups");
        // On an OK result the folder gets a persisted permission, is saved as the backup folder
        // and backup work is enqueued, and the call is answered with its URI.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(folder));
        assertEquals(List.of("success"), answer.kinds);
        assertEquals(folder.toString(), answer.value);
        assertEquals(folder, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals(folder.toString(), BackupHelper.readSettings(app).second);
        assertEquals(List.of(WorkState.ENQUEUED), backupStatus());
        // A second result for the same request is ignored, so the call is answered once.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(folder));
        assertEquals(1, answer.kinds.size());

        Answer cancelled = call(activity, "pick", null);
        // Cancelling answers success with null, not an error.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("success"), cancelled.kinds);
        assertNull(cancelled.value);
    }

    @Test
    public void backupNowAndUnknownMethodsAreNotImplemented() {
        MainActivity activity = start();
        assertEquals(List.of("notImplemented"), call(activity, "runBackupNow", null).kinds);
        assertEquals(List.of("notImplemented"), call(activity, "nope", null).kinds);
    }

    @Test
    public void installApkChecksPathAndPermissionThenStartsInstaller() throws Exception {
        MainActivity activity = start();
        // A missing or blank path fails before any permission check.
        assertEquals(List.of("error:missing_path"), call(activity, "installApk", Map.of()).kinds);
        assertEquals(List.of("error:missing_path"), call(activity, "installApk", Map.of("path", " \t")).kinds);

        var args = Map.of("path", app.getCacheDir() + "/updates/app.apk");
        // Without permission to install packages, the call fails and opens the unknown-sources
        // settings page for this package.
        assertEquals(List.of("error:install_permission"), call(activity, "installApk", args).kinds);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:uno.tken.nutritrack", settings.getDataString());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(List.of("success"), call(activity, "installApk", args).kinds);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The file is shared through the app's file provider as a content URI, typed as an APK,
        // with read permission granted.
        assertEquals("content://uno.tken.nutritrack.fileprovider/cache/updates/app.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A path outside the provider's configured roots makes the URI lookup throw, and the
        // exception is not turned into an answer.
        assertThrows(IllegalArgumentException.class,
                () -> call(activity, "installApk", Map.of("path", "/data/local/tmp/app.apk")));
    }
}
