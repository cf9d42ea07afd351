/*
 * Covers the in-app review request, the Play Services availability check and the spreading of
 * failures to pending task completions. Review requests run against Robolectric's package manager
 * and a fake bound service. The service and main loopers are stepped by hand so the queued state
 * between binding and reply can be observed.
 */
package com.seldero.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.os.*;
import com.google.android.gms.common.api.Status;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import unnamed.*;

public class ReviewAndAvailabilityTest extends RoboTest {
    /**
     * Registers a fake package with a name, version code and enabled flag.
     */
    private void install(String packageName, int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void reviewWithoutStoreFailsAtOnce() {
        // Without the store package the task is already complete with error -1, before any looper
        // runs.
        PendingTask task = new ServiceBridge(new ReviewClient(app)).requestReviewFlow();
        assertTrue(task.complete);
        ReviewException error = (ReviewException) task.exception;
        assertEquals(-1, error.status.statusCode);
        assertEquals("Review Error(-1): The Play Store app is either not installed or not the official version. "
                + "(https://developer.android.com/reference/com/google/android/play/core/review/model/"
                + "ReviewErrorCode.html#PLAY_STORE_NOT_FOUND)", error.getMessage());
        // Index 1 because an earlier PlayCore entry is logged first.
        assertEquals("ReviewService : Play Store app is either not installed or not the official version",
                ShadowLog.getLogsForTag("PlayCore").get(1).msg);
    }

    @Test
    public void reviewIsAnsweredByTheStoreService() {
        install(ReviewClient.STORE_PACKAGE, 1, true);
        // Echoes the first string of the request back in a bundle, so the test can see what the
        // client sent.
        Binder store = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                Bundle answer = new Bundle();
                answer.putString("for", data.readString());
                reply.writeBundle(answer);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ReviewClient.BIND_ACTION).setPackage(ReviewClient.STORE_PACKAGE),
                new ComponentName(ReviewClient.STORE_PACKAGE, "ReviewService"), store);
        ReviewClient client = new ReviewClient(app);
        PendingTask task = new ServiceBridge(client).requestReviewFlow();
        Looper serviceLooper = client.service.getHandler().getLooper();
        shadowOf(serviceLooper).idle();
        // Running only the service looper just queues the request, because binding is delivered on
        // the main looper; the completion waits in the pending list.
        assertFalse(task.complete);
        assertEquals(1, client.service.pendingCompletions.size());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(serviceLooper).idle();
        assertTrue(task.complete);
        // The client sent its own package name, and the finished completion was removed from the
        // pending list.
        assertEquals("uno.tken.nutritrack", ((Bundle) task.result).getString("for"));
        assertTrue(client.service.pendingCompletions.isEmpty());
    }

    @Test
    public void availabilityIsReadFromPlayServicesAndCached() {
        ServiceBridge availability = new ServiceBridge(10);
        // The supplier gives the required version. The codes below follow the package through
        // being absent, installed at 100, removed, and installed but disabled.
        assertEquals(1, availability.getClientAvailability(app, () -> 100));
        install("com.google.android.gms", 100, true);
        assertEquals(1, availability.getClientAvailability(app, () -> 100));
        assertEquals(2, availability.getClientAvailability(app, () -> 101));
        assertEquals(0, availability.getClientAvailability(app, () -> 90));
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        // The package is gone here, yet the answer stays 0 as in the call before.
        assertEquals(0, availability.getClientAvailability(app, () -> 80));
        install("com.google.android.gms", 100, false);
        assertEquals(3, availability.getClientAvailability(app, () -> 95));
    }

    @Test
    public void notifyListenersFailsListedCompletionsWhichLeaveTheirParent() {
        ServiceBridge parent = new ServiceBridge(2);
        TaskCompletion marked = new TaskCompletion();
        TaskCompletion unmarked = new TaskCompletion();
        Map<Object, Object> completions = (Map<Object, Object>) parent.secondary;
        // true marks a completion that fails on a partial notify; false marks one kept until a
        // full notify.
        completions.put(marked, true);
        completions.put(unmarked, false);
        marked.task.addOnCompleteListener(new ServiceBridge(parent, marked));
        unmarked.task.addOnCompleteListener(new ServiceBridge(parent, unmarked));
        Status status = new Status(8, "lost", null, null);

        // With false only the marked completion fails, carrying the given status, and its listener
        // removes it from the map.
        parent.notifyListeners(false, status);
        assertSame(status, ((ApiFailure) marked.task.exception).status);
        assertFalse(unmarked.task.complete);
        assertEquals(Map.of(unmarked, false), completions);
        // With true every remaining completion fails, and the map ends empty.
        parent.notifyListeners(true, status);
        assertTrue(unmarked.task.exception instanceof ApiFailure);
        assertTrue(completions.isEmpty());
    }
}
