package com.seldero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import unnamed.BackupHelper;
import unnamed.KeyValuePair;
import unnamed.ServiceBridge;
import unnamed.WorkState;

public class AppStartTest extends RoboTest {
    private Object backupStatus() throws Exception {
        return new ServiceBridge(app).getWorkStatus(BackupHelper.BACKUP_WORK_NAME).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void startLaysOutEdgeToEdgeAndLeavesBackupOffUntouched() throws Exception {
        Window window = start().getWindow();
        assertFalse(window.decorFitsSystemWindows());
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(Color.TRANSPARENT, window.getNavigationBarColor());
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        assertEquals(0, window.getInsetsController().getSystemBarsAppearance() & light);
        KeyValuePair settings = BackupHelper.readSettings(app);
        assertEquals(false, settings.first);
        assertNull(settings.second);
        assertEquals(List.of(), backupStatus());
    }

    @Test
    public void startWithBackupEnabledSchedulesDailyBackup() throws Exception {
        var db = BackupHelper.openDatabase(app);
        ContentValues values = new ContentValues();
        values.put("auto_backup", 1);
        values.put("backup_path", "content://tree/backups");
        db.update("settings", values, null, null);
        db.close();
        start();
        assertEquals(List.of(WorkState.ENQUEUED), backupStatus());
        start();
        assertEquals("a second start keeps the scheduled work", List.of(WorkState.ENQUEUED), backupStatus());
    }
}
