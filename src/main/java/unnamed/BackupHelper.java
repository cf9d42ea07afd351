package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.TimeUnit;

/**
 * The automatic backup's settings, kept in one row of the app's "settings" table, and its daily
 * work. The app's Dart side writes the enabled flag and runs the backup when the work fires.
 */
public final class BackupHelper {
    public static final String DATABASE_NAME = "backup.db";
    public static final String BACKUP_TASK = "autoBackup";
    public static final String BACKUP_WORK_NAME = "auto_backup";

    private BackupHelper() {
    }

    /**
     * Opens the database, creating the settings table and its one row when they are missing.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS settings (auto_backup INTEGER NOT NULL DEFAULT 0, backup_path TEXT)");
        if (DatabaseUtils.queryNumEntries(db, "settings") == 0) {
            db.execSQL("INSERT INTO settings (auto_backup) VALUES (0)");
        }
        return db;
    }

    /**
     * Returns whether auto backup is enabled (never null) and the backup folder's URI, or null.
     */
    public static KeyValuePair readSettings(Context context) {
        SQLiteDatabase db = openDatabase(context);
        try (Cursor cursor = db.rawQuery("SELECT auto_backup, backup_path FROM settings LIMIT 1", null)) {
            cursor.moveToFirst();
            return new KeyValuePair(cursor.getInt(0) != 0, cursor.isNull(1) ? null : cursor.getString(1));
        } finally {
            db.close();
        }
    }

    /**
     * Schedules the daily backup as unique periodic work; work already scheduled is kept.
     */
    public static void initBackup(Context context) {
        PeriodicTaskRequest request = new PeriodicTaskRequest();
        request.taskName = BACKUP_TASK;
        request.uniqueName = BACKUP_WORK_NAME;
        request.frequency = TimeUnit.DAYS.toSeconds(1);
        new ServiceBridge(context).enqueuePeriodicWork(request);
    }
}
