/*
 * Shared base for the Robolectric tests. It gives them the application, a started main activity,
 * the backup work status, and a way to invoke the activity's method-call handler and record the
 * answer.
 */
package com.seldero.app;

import android.app.Application;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.runner.RunWith;
import org.robolectric.*;
import unnamed.*;

/** The shared Robolectric set-up; it plays the Dart side too. */
@RunWith(RobolectricTestRunner.class)
public abstract class RoboTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    protected MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits at most five seconds for the status of the backup work.
     */
    protected Object backupStatus() throws Exception {
        return new ServiceBridge(app).getWorkStatus(BackupHelper.BACKUP_WORK_NAME).get(5, TimeUnit.SECONDS);
    }

    /** Plays the Dart side. */
    protected static Answer call(MainActivity activity, String method, Object arguments) {
        Answer answer = new Answer();
        MainActivity.handleMethodCall(activity, new ChannelCall(method, arguments), answer);
        return answer;
    }

    /**
     * Records each reply kind in order, so a test can check that a call was answered exactly once;
     * error keeps its message as the value.
     */
    protected static final class Answer implements MethodResult {
        public final List<String> kinds = new ArrayList<>();
        public Object value;

        public void success(Object result) { kinds.add("success"); value = result; }
        public void error(String code, String message, Object details) { kinds.add("error:" + code); value = message; }
        public void notImplemented() { kinds.add("notImplemented"); }
    }
}
