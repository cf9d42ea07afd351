/*
 * Tests assorted helpers: document-tree names, emoji font configuration, SQL statements, the
 * callback-to-future adapter, and small number, string, byte, stream and concurrency utilities.
 * Providers and packages are faked with Robolectric; the other helpers are called directly with
 * inputs chosen to reach each branch.
 */
package com.seldero.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.Uri;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import unnamed.*;

public class UtilitiesTest extends RoboTest {
    /** Plays a documents provider. */
    public static class Docs extends ContentProvider {
        /**
         * Controls each query. A runtime exception is thrown, FALSE gives an empty cursor, and any
         * other value, null included, becomes the single row.
         */
        Object name = "Backups";

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (name instanceof RuntimeException e) throw e;
            if (name != Boolean.FALSE) cursor.addRow(new Object[] {name});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The field is volatile because AtomicReferenceFieldUpdater only accepts volatile fields.
     */
    public static class Owner extends FieldOwner implements ComponentHolder { public volatile Object value = "a"; }

    @Test
    public void documentTreeDisplayName() {
        Docs docs = Robolectric.setupContentProvider(Docs.class, "docs");
        ServiceBridge tree = ServiceBridge.fromTreeUri(app, Uri.parse("content://docs/tree/root"));
        assertEquals("Backups", tree.queryDisplayName());
        // A null name, an empty cursor and a failing query all give null, not an error.
        for (Object answer : new Object[] {null, false, new IllegalStateException()}) {
            docs.name = answer;
            assertNull(tree.queryDisplayName());
        }
        // Only tree URIs are accepted; a document URI is rejected.
        assertThrows(IllegalArgumentException.class, () -> ServiceBridge.fromTreeUri(app, Uri.parse("content://docs/document/x")));
    }

    @Test
    public void emojiConfigTakesTheFirstSystemProvider() {
        // No provider answers the emoji font intent yet, so there is no config.
        assertNull(AppUtils.createEmojiConfig(app));
        List<ResolveInfo> found = new ArrayList<>();
        // Two providers in one package, the first without the system flag and the second with it;
        // FLAG_SYSTEM is 1, so the system one has authority fonts1.
        for (int flags : new int[] {0, ApplicationInfo.FLAG_SYSTEM}) {
            ResolveInfo info = new ResolveInfo();
            info.providerInfo = new ProviderInfo();
            info.providerInfo.authority = "fonts" + flags;
            info.providerInfo.packageName = "font.app";
            info.providerInfo.applicationInfo = new ApplicationInfo();
            info.providerInfo.applicationInfo.flags = flags;
            found.add(info);
        }
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), found);
        PackageInfo fonts = new PackageInfo();
        fonts.packageName = "font.app";
        fonts.signingInfo = new SigningInfo();
        shadowOf(fonts.signingInfo).setSignatures(new Signature[] {new Signature("0102"), new Signature("03")});
        shadowOf(app.getPackageManager()).installPackage(fonts);
        // The non-system provider listed first is skipped, and the package's signatures become the
        // request certificates.
        FontRequest request = AppUtils.createEmojiConfig(app).loader.request;
        assertEquals("fonts1", request.authority);
        assertArrayEquals(new byte[] {3}, request.certificates.get(0).get(1));
    }

    @Test
    public void sqlStatementsRunAndAlwaysClose() {
        var db = app.openOrCreateDatabase("t.db", 0, null);
        AppUtils.runStatement(new SqliteDatabase(db), "CREATE TABLE t (x NOT NULL)");
        // A statement with RETURNING still runs, so the row is inserted.
        AppUtils.runStatement(new SqliteDatabase(db), "INSERT INTO t VALUES (1) RETURNING x");
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "t"));
        RuntimeException stepFailure = new RuntimeException("step");
        // When step fails and close fails too, the step failure is thrown with the close failure
        // attached as suppressed.
        Exception thrown = assertThrows(RuntimeException.class, () -> AppUtils.runStatement(sql -> new Statement() {
            public void step() { throw stepFailure; }
            public void close() { throw new IllegalStateException("close"); }
        }, "x"));
        assertSame(stepFailure, thrown);
        assertEquals("close", thrown.getSuppressed()[0].getMessage());
        assertEquals("Error code: 5, message: busy", assertThrows(SQLException.class, () -> AppUtils.throwSqlError("busy", 5)).getMessage());
    }

    @Test
    public void futureAdapterCompletesThroughItsContext() throws Exception {
        RequestContext[] seen = new RequestContext[1];
        // The handler completes the future through its context. Its return value becomes the
        // context tag, and when it returns null the tag is the handler's class.
        RequestHandler handler = context -> { seen[0] = context; context.set("v"); return null; };
        assertEquals("v", AppUtils.runWithCallback(handler).get());
        assertEquals(handler.getClass(), seen[0].tag);
        // Cancelling the returned future also completes the context's result holder.
        AppUtils.runWithCallback(context -> (seen[0] = context).tag).cancel(false);
        assertTrue(seen[0].resultHolder.isDone());
        // A checked exception from the handler surfaces as an ExecutionException on get.
        assertThrows(ExecutionException.class, () -> AppUtils.runWithCallback(context -> { throw new IOException(); }).get());
    }

    @Test
    public void smallUtilities() throws Exception {
        Owner owner = new Owner();
        var updater = AtomicReferenceFieldUpdater.newUpdater(Owner.class, Object.class, "value");
        assertTrue(AppUtils.casWithRetry(updater, owner, "a", "b"));
        // The value is b after the first swap, so expecting a fails.
        assertFalse(AppUtils.casWithRetry(updater, owner, "a", "c"));
        var pool = (ThreadPoolExecutor) AppUtils.createThreadPool(true);
        // Core size is available processors minus one, clamped to 2..4: eight processors give 4,
        // and two give 2.
        assertEquals(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), pool.getCorePoolSize());
        assertTrue(pool.submit(() -> Thread.currentThread().isDaemon()).get());
        assertThrows(NullPointerException.class, () -> AppUtils.checkProvidesNonNull(null));
        assertEquals(new java.math.BigDecimal("1.5"), AppUtils.parseBigDecimal("1.5"));
        assertThrows(NumberFormatException.class, () -> AppUtils.parseBigDecimal("1e-20000"));
        // Input over the length limit is rejected, and the message shows only its first 30
        // characters followed by dots.
        assertEquals("Number string too large: " + "9".repeat(30) + "...",
                assertThrows(NumberFormatException.class, () -> AppUtils.checkNumberLength("9".repeat(10001))).getMessage());
        // Checked IOExceptions from close are swallowed; runtime exceptions are rethrown.
        AppUtils.closeQuietly(() -> { throw new IOException(); });
        assertThrows(IllegalStateException.class, () -> AppUtils.closeQuietly(() -> { throw new IllegalStateException(); }));
        assertArrayEquals(new long[] {1, 2}, AppUtils.toLongArray(new int[] {1, 2}));
        assertNull(AppUtils.toLongArray("x"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new ByteArrayInputStream(new byte[20000]);
        AppUtils.copyBytes(in::read, out::write, 20000);
        assertEquals(20000, out.size());
        // A reader that returns one byte fewer than requested makes the copy write nothing and log
        // one StreamLogger entry.
        AppUtils.copyBytes((b, off, len) -> len - 1, out::write, 10);
        assertEquals(20000, out.size());
        assertEquals(1, ShadowLog.getLogsForTag("StreamLogger").size());
        AppUtils.copyStream(new ByteArrayInputStream(new byte[9000]), out);
        assertEquals(29000, out.size());
        assertTrue(AppUtils.newInstance(Owner.class) instanceof Owner);
        // Integer has no no-argument constructor, so instantiation fails.
        assertThrows(RuntimeException.class, () -> AppUtils.newInstance(Integer.class));
        // Characters alternate from each string, and the first must be the same length or one
        // longer; otherwise the result is null.
        assertEquals("abcde", AppUtils.interleave("ace", "bd"));
        assertNull(AppUtils.interleave("a", "bcd"));
        Stringable plain = new Stringable() {}, broken = new Stringable() {
            public String toString() { throw new IllegalStateException(); }
        };
        assertEquals("p", AppUtils.safeToString(new Printable() { public String toString() { return "p"; } }));
        // Objects that are not Printable get their toString plus @ and an identity hash; if
        // toString throws, the class name is used instead.
        assertEquals(plain + "@" + AppUtils.identityHash(plain), AppUtils.safeToString(plain));
        assertEquals(broken.getClass().getName() + "@" + AppUtils.identityHash(broken), AppUtils.safeToString(broken));
        assertTrue(AppUtils.startsWith(new byte[] {1, 2}, new byte[] {1}));
        // A null prefix gives false, not an exception.
        assertFalse(AppUtils.startsWith(new byte[] {1}, null));
    }
}
