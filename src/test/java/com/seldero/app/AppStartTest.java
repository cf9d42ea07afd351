/*
 * Checks what app start does to the main window and to the backup work, reading the backup work's
 * states through the test base's backupStatus.
 */
package com.seldero.app;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.graphics.Color;
import android.view.*;
import java.util.List;
import org.junit.Test;
import unnamed.*;

public class AppStartTest extends RoboTest {
    @Test
    public void startLaysOutEdgeToEdgeAndLeavesBackupOffUntouched() throws Exception {
        Window window = start().getWindow();
        // The window draws behind the system bars: its decor does not fit them, both bars are
        // transparent, and neither light-appearance bit is set.
        assertFalse(window.decorFitsSystemWindows());
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(Color.TRANSPARENT, window.getNavigationBarColor());
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        assertEquals(0, window.getInsetsController().getSystemBarsAppearance() & light);
        // With backup left off, no backup work exists at all.
        assertEquals(List.of(), backupStatus());
    }

    @Test
    public void startWithBackupEnabledSchedulesDailyBackup() throws Exception {
        var db = BackupHelper.openDatabase(app);
        ContentValues values = new ContentValues();
        // Turning auto_backup on in the settings before start makes start enqueue one backup work.
        values.put("auto_backup", 1);
        values.put("backup_path", "content://tree/backups");
        // A null where clause updates every row of the settings table.
        db.update("settings", values, null, null);
        db.close();
        start();
        assertEquals(List.of(WorkState.ENQUEUED), backupStatus());
    }
}
