/*
 * Hosts the main screen. On creation it sets up the window and system bars, and it starts backup
 * when saved settings enable it and hold a location. handleMethodCall answers ChannelCall
 * requests, mostly reading or writing the private widget preferences and then refreshing all
 * widgets. The "pick" request and onActivityResult work as a pair. "pick" parks the caller's
 * MethodResult in pendingResult and opens a folder chooser. The result callback persists access to
 * the chosen folder, stores its URI in the settings table and answers the parked result.
 */
package com.seldero.app;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BackupHelper;
import unnamed.BarsControllerApi26;
import unnamed.BarsControllerApi30;
import unnamed.BarsControllerApi35;
import unnamed.BarsControllerLegacy;
import unnamed.BaseActivity;
import unnamed.ChannelCall;
import unnamed.KeyValuePair;
import unnamed.MapUtils;
import unnamed.MethodResult;
import unnamed.StringUtils;
import unnamed.WindowLayout;

public final class MainActivity extends BaseActivity {
  /**
   * Shared by startActivityForResult in "pick" and the matching case in onActivityResult, so both
   * must keep the same value.
   */
  private static final int REQUEST_CODE_BACKUP = 1;
  /**
   * Holds the result of the latest "pick" until the chooser returns. A second pick replaces it
   * before the first is answered.
   */
  public MethodResult pendingResult;


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowLayout.configure(getWindow(), false);

    final var window = getWindow();
    getWindow().getDecorView();
    AppUtils controller;
    // Checks SDK levels from highest to lowest, so each device gets the newest variant it
    // supports; a device on API 31, for example, falls to the API 30 branch.
    if (Build.VERSION.SDK_INT >= 35) {
      controller = new BarsControllerApi35(window);
    } else if (Build.VERSION.SDK_INT >= 30) {
      controller = new BarsControllerApi30(window);
    } else if (Build.VERSION.SDK_INT >= 26) {
      controller = new BarsControllerApi26(window);
    } else {
      controller = new BarsControllerLegacy(window);
    }
    controller.handleStateChange(false);
    controller.onStateChanged(false);

    // Transparent bar colors let content drawn behind the status and navigation bars show through.
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    getWindow().setNavigationBarColor(Color.TRANSPARENT);

    // The casts expect a non-null Boolean in the first slot and a String in the second. Backup
    // starts only when it is enabled and a location is stored, so a null location skips it even
    // when enabled.
    KeyValuePair settings = BackupHelper.readSettings(this);
    final boolean backupEnabled = (Boolean) settings.first;
    var uri = (String) settings.second;

    if (backupEnabled && uri != null) BackupHelper.initBackup(this);
  }


  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_CODE_BACKUP -> {
        if (data != null) {
          var uri = data.getData();
          if (uri != null) {
            // Persisting read and write grants keeps the chosen folder usable in later sessions,
            // which the URI saved below relies on.
            this.getApplicationContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Log.d("auto backup", "uri=" + uri);

            BackupHelper.initBackup(this);

            var db = BackupHelper.openDatabase(this);

            ContentValues values = new ContentValues();
            values.put("backup_path", uri.toString());

            // Passing no where clause rewrites backup_path in every row of the settings table.
            db.update("settings", values, null, null);
            db.close();
          }
        }

        // The parked caller is answered even when the chooser was cancelled, receiving null
        // instead of a URI string. Clearing the field afterwards keeps a later result from
        // reaching a stale caller.
        if (pendingResult != null) {
          String path = null;
          if (data != null) {
            var pickedUri = data.getData();
            if (pickedUri != null) path = pickedUri.toString();
          }
          pendingResult.success(path);
        }
        pendingResult = null;
      }
    }
  }

  public static void handleMethodCall(MainActivity activity, ChannelCall call, MethodResult result) {
    switch (call.method) {
      // ── Widget data: stores numbers, strings and booleans in the widget prefs ──
      case "updateWidget" -> {
        // Keys are copied as strings and entries with null keys are dropped. A non-map argument
        // leaves the map empty, so only updatedAt gets written.
        final var values = new HashMap<String, Object>();
        if (call.arguments instanceof Map) {
          for (var entry : ((Map<?, ?>) call.arguments).entrySet()) {
            var k = entry.getKey();
            var v = entry.getValue();
            if (k != null) {
              var ks = k.toString();
              if (ks == null) continue;
              values.put(ks, v);
            }
          }
        }
        var editor = activity.getSharedPreferences("seldero_widget", Context.MODE_PRIVATE).edit();
        for (var entry : values.entrySet()) {
          var key = entry.getKey();
          var value = entry.getValue();
          // Every number is stored as a float whatever its boxed type, so large integers lose
          // precision: 16777217 is saved as 16777216. Values of any other type, null included, are
          // skipped.
          if (value instanceof Number) {
            editor.putFloat(key, ((Number) value).floatValue());
            continue;
          }
          if (value instanceof String) {
            editor.putString(key, (String) value);
            continue;
          }
          if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
          }
        }
        // This is written after the loop, so a caller-supplied updatedAt number is overwritten by
        // the current time as a long.
        editor.putLong("updatedAt", System.currentTimeMillis());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        AppUtils.updateAllWidgets(activity);
        result.success(null);
      }

      // ── Widget config (theme / skin / opacity / visible sections) ─────────────
      case "getWidgetConfig" -> {
        var sp = activity.getSharedPreferences("seldero_widget", Context.MODE_PRIVATE);
        // The null checks repeat the defaults because getString is declared nullable. The reply
        // always carries all seven keys.
        var theme = sp.getString("theme", "auto");
        var skin = sp.getString("skin", "fresh");
        var opacity = sp.getString("opacity", "medium");
        result.success(MapUtils.toMap(new KeyValuePair[]{
            new KeyValuePair("theme", theme != null ? theme : "auto"),
            new KeyValuePair("skin", skin != null ? skin : "fresh"),
            new KeyValuePair("opacity", opacity != null ? opacity : "medium"),
            new KeyValuePair("showMacros", sp.getBoolean("showMacros", true)),
            new KeyValuePair("showProgress", sp.getBoolean("showProgress", true)),
            new KeyValuePair("showPercent", sp.getBoolean("showPercent", true)),
            new KeyValuePair("showTime", sp.getBoolean("showTime", true))
        }));
      }
      case "setWidgetConfig" -> {
        final var argsArgument = call.arguments;
        Map<?, ?> args = null;
        if (argsArgument instanceof Map) args = (Map<?, ?>) argsArgument;
        // Unlike widgetLabels, this case reports a non-map argument as an error rather than
        // ignoring it.
        if (args == null) {
          result.error("bad_args", "Expected a map", null);
          return;
        }
        var sp = activity.getSharedPreferences("seldero_widget", Context.MODE_PRIVATE);
        var editor = sp.edit();

        // Only keys present with the expected type are written. A missing or mistyped value keeps
        // the stored setting, so an opacity sent as 0.5 is ignored.
        var themeVal = args.get("theme");
        var theme = themeVal instanceof String ? (String) themeVal : null;
        if (theme != null) editor.putString("theme", theme);

        var skinVal = args.get("skin");
        var skin = skinVal instanceof String ? (String) skinVal : null;
        if (skin != null) editor.putString("skin", skin);

        var opacityVal = args.get("opacity");
        var opacity = opacityVal instanceof String ? (String) opacityVal : null;
        if (opacity != null) editor.putString("opacity", opacity);

        for (var k : new String[]{"showMacros", "showProgress", "showPercent", "showTime"}) {
          var boolVal = args.get(k);
          var b = boolVal instanceof Boolean ? (Boolean) boolVal : null;
          if (b != null) editor.putBoolean(k, b);
        }

        editor.apply();
        AppUtils.updateAllWidgets(activity);
        result.success(null);
      }

      // ── Custom labels (title / unit / macro names) ────────────────────────────
      case "widgetLabels" -> {
        final var argsArgument = call.arguments;
        Map<?, ?> args = null;
        if (argsArgument instanceof Map) args = (Map<?, ?>) argsArgument;
        // A non-map argument still succeeds, but it writes nothing and does not refresh widgets.
        if (args != null) {
          var sp = activity.getSharedPreferences("seldero_widget", Context.MODE_PRIVATE);
          var editor = sp.edit();
          for (var k : new String[]{"labelTitle", "labelUnit", "labelProtein", "labelCarb", "labelFat"}) {
            var v = args.get(k);
            var s = v instanceof String ? (String) v : null;
            if (s != null) editor.putString(k, s);
          }
          editor.apply();
          AppUtils.updateAllWidgets(activity);
        }
        result.success(null);
      }

      // ── Pin widget to the home screen ─────────────────────────────────────────
      case "pinWidget" -> {
        // Pinning needs API 26. Older devices and launchers without pin support get false instead
        // of an error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          result.success(false);
          return;
        }
        var mgr = activity.getSystemService(AppWidgetManager.class);
        if (mgr == null || !mgr.isRequestPinAppWidgetSupported()) {
          result.success(false);
          return;
        }
        var provider = new ComponentName(activity, HealthWidgetProvider.class);
        // The value reports whether the request reached the launcher, not whether the user placed
        // the widget.
        result.success(mgr.requestPinAppWidget(provider, null, null));
      }

      // ── Auto Backup ────────────────────────────────────────────────────
      case "pick" -> {
        // No reply is sent here; onActivityResult answers this result later.
        activity.pendingResult = result;
        var intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        activity.startActivityForResult(intent, REQUEST_CODE_BACKUP);
      }
      case "runBackupNow" -> result.notImplemented();

      case "installApk" -> {
        var pathArgument = (String) call.argument("path");
        // A null or blank path is reported as missing_path before any permission check.
        if (pathArgument == null || StringUtils.isBlank(pathArgument)) {
          result.error("missing_path", "Update file is missing.", null);
          return;
        }
        // From API 26 the user grants install permission per app. The settings screen opens and
        // the caller gets an error, so it can retry once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && !activity.getPackageManager().canRequestPackageInstalls()) {
          var settingsIntent = new Intent(
              Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
              Uri.parse("package:" + activity.getPackageName()));
          activity.startActivity(settingsIntent);
          result.error("install_permission", "Allow SnapCal to install updates, then try again.", null);
          return;
        }

        var apk = new File(pathArgument);
        // The file must lie under a path that the package's fileprovider authority exposes;
        // otherwise getUriForFile throws IllegalArgumentException.
        var uri = FileProvider.getUriForFile(
            activity,
            activity.getPackageName() + ".fileprovider",
            apk);
        var installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the package installer open the content URI.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(installIntent);
        // Success means the installer was launched, not that installation finished.
        result.success(null);
      }

      default -> result.notImplemented();
    }
  }

}
