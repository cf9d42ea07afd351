/*
 * Drives enqueueing, unique-name policies, periodic intervals, starting and stopping under tokens,
 * and cancellation through the bridge and the shared work manager. Specs are then checked straight
 * in the work database, and each test reads specs only under its own unique names.
 */
package com.seldero.app;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import unnamed.*;

public class BackgroundWorkTest extends RoboTest {
    private final ServiceBridge bridge = new ServiceBridge(app);
    private final WorkRequestHolder holder = WorkRequestHolder.getInstance(app);

    /**
     * Every one-time request runs the task "sync" and differs only in unique name and policy.
     */
    private static OneTimeTaskRequest oneTime(String name, ExistingWorkKind policy) {
        OneTimeTaskRequest request = new OneTimeTaskRequest();
        request.taskName = "sync";
        request.uniqueName = name;
        request.existingWorkPolicy = policy;
        return request;
    }

    /**
     * frequency is in seconds: 3600 becomes an interval of 3600000 ms.
     */
    private static PeriodicTaskRequest periodic(long seconds, Long flex, ExistingPeriodicKind policy) {
        PeriodicTaskRequest request = new PeriodicTaskRequest();
        request.uniqueName = "periodic";
        request.frequency = seconds;
        request.flexInterval = flex;
        request.existingWorkPolicy = policy;
        return request;
    }

    /**
     * Waits up to 5 seconds for the status future of the unique name.
     */
    private Object states(String name) throws Exception { return bridge.getWorkStatus(name).get(5, TimeUnit.SECONDS); }

    /**
     * Reads specs without going through the executor, in the insertion order of the DAO's
     * LinkedHashMap.
     */
    private List<WorkSpecModel> specs(String name) { return holder.workDatabase.workSpecDao().getWorkForName(name); }

    @Test
    public void oneTimeWorkKeepsEverySettingOfItsRequest() throws Exception {
        OneTimeTaskRequest request = oneTime("upload", null);
        request.inputData = Map.of("n", 1);
        request.initialDelay = 30L;
        request.constraints = new ConstraintsConfig();
        request.constraints.networkType = NetworkType.UNMETERED;
        request.backoff = new BackoffConfig();
        request.backoff.delay = 5000L;
        request.backoff.policy = BackoffPolicyKind.LINEAR;
        request.tag = "t";
        request.expedited = true;
        request.outOfQuotaPolicy = OutOfQuotaKind.DROP_WORK_REQUEST;
        bridge.enqueueOneTimeWork(request);
        WorkSpecModel spec = specs("upload").get(0);
        // The input data lands under the "payload" key of the worker input.
        assertEquals(Map.of("n", 1), spec.input.values().get("payload"));
        // 30 seconds of initial delay is stored as 30000 ms.
        assertEquals(30000L, spec.initialDelay);
        assertEquals(NetworkType.UNMETERED, spec.constraints.requiredNetworkType());
        assertEquals(BackoffMode.LINEAR, spec.backoffPolicy);
        assertEquals(5000L, spec.backoffDelay);
        assertEquals(Set.of("t"), spec.tags);
        assertTrue(spec.expedited);
        assertEquals(OutOfQuotaBehavior.DROP_WORK_REQUEST, spec.outOfQuotaPolicy);

        OneTimeTaskRequest bad = oneTime("bad", null);
        // A List value is outside null, booleans, numbers and strings, the only types
        // WorkMapping.convertData accepts.
        bad.inputData = Map.of("list", List.of(1));
        assertThrows(IllegalArgumentException.class, () -> bridge.enqueueOneTimeWork(bad));
    }

    @Test
    public void existingWorkPoliciesKeepReplaceOrAppend() throws Exception {
        bridge.enqueueOneTimeWork(oneTime("chain", null));
        WorkSpecModel firstSpec = specs("chain").get(0);
        String first = firstSpec.id;
        // KEEP with unfinished work of the name adds nothing, so the first spec stays.
        bridge.enqueueOneTimeWork(oneTime("chain", ExistingWorkKind.KEEP));
        assertEquals(first, specs("chain").get(0).id);
        assertEquals(List.of(WorkState.ENQUEUED), states("chain"));

        bridge.enqueueOneTimeWork(oneTime("chain", ExistingWorkKind.APPEND));
        // Appended work is BLOCKED, and the second append waits on the chain's end, the first
        // appended work, not on the root, so the root has exactly one dependent.
        bridge.enqueueOneTimeWork(oneTime("chain", ExistingWorkKind.APPEND));
        assertEquals(List.of(WorkState.ENQUEUED, WorkState.BLOCKED, WorkState.BLOCKED), states("chain"));
        String appended = specs("chain").get(1).id;
        assertEquals(List.of(appended), holder.workDatabase.dependencyDao().getDependentWorkIds(first));

        // REPLACE cancels all three unfinished specs and deletes them before it inserts the new
        // one.
        bridge.enqueueOneTimeWork(oneTime("chain", ExistingWorkKind.REPLACE));
        assertEquals(List.of(WorkState.ENQUEUED), states("chain"));
        assertNotEquals(first, specs("chain").get(0).id);
        // The held spec object shows CANCELLED while the DAO no longer knows its id, which shows
        // cancel came before delete.
        assertEquals(WorkState.CANCELLED, firstSpec.state);
        assertNull(holder.workDatabase.workSpecDao().getState(first));
    }

    @Test
    public void periodicWorkRaisesShortIntervalsAndUpdatesInPlaceInCallOrder() throws Exception {
        bridge.enqueuePeriodicWork(periodic(60, null, ExistingPeriodicKind.KEEP));
        WorkSpecModel first = specs("periodic").get(0);
        // 60 seconds is 60000 ms, below the 15-minute floor, so setPeriod raises it to 900000.
        assertEquals(900000L, first.intervalDuration);

        // UPDATE keeps the spec's id. Its flex of 30 is under the 300000 ms floor, so it becomes
        // 300000, and KEEP then ignores the 3600-second interval.
        bridge.enqueuePeriodicWork(periodic(60, 30L, ExistingPeriodicKind.UPDATE));
        bridge.enqueuePeriodicWork(periodic(3600, null, ExistingPeriodicKind.KEEP));
        WorkSpecModel updated = specs("periodic").get(0);
        assertEquals(first.id, updated.id);
        assertEquals(900000L, updated.intervalDuration);
        assertEquals(300000L, updated.flexDuration);

        // The REPLACE comes after the UPDATE, so its 3600 seconds, 3600000 ms, is what remains.
        bridge.enqueuePeriodicWork(periodic(60, null, ExistingPeriodicKind.UPDATE));
        bridge.enqueuePeriodicWork(periodic(3600, null, ExistingPeriodicKind.REPLACE));
        assertEquals(3600000L, specs("periodic").get(0).intervalDuration);

        // Once the work is cancelled, UPDATE leaves a single ENQUEUED spec rather than keeping the
        // cancelled one.
        AppUtils.cancelWork(holder, specs("periodic").get(0).id);
        bridge.enqueuePeriodicWork(periodic(60, null, ExistingPeriodicKind.UPDATE));
        assertEquals(List.of(WorkState.ENQUEUED), states("periodic"));
    }

    @Test
    public void launcherStartsAndStopsWorkUnderItsToken() throws Exception {
        bridge.enqueueOneTimeWork(oneTime("run", null));
        WorkId id = new WorkId(specs("run").get(0).id);
        // No token exists until tokenFor is first asked, and the second call returns the same
        // instance.
        assertFalse(holder.tokens.hasToken(id));
        WorkToken token = holder.tokens.tokenFor(id);
        assertSame(token, holder.tokens.tokenFor(id));
        assertTrue(holder.tokens.hasToken(id));

        // Starting needs the spec ENQUEUED and sets it RUNNING, and stopping with any reason puts
        // running work back to ENQUEUED.
        holder.launcher.startWork(token, new PayloadTransformer());
        assertEquals(List.of(WorkState.RUNNING), states("run"));
        holder.launcher.stopWork(token, 3);
        assertEquals(List.of(WorkState.ENQUEUED), states("run"));

        // removeToken hands back the token once, and a second removal finds nothing.
        assertSame(token, holder.tokens.removeToken(id));
        assertNull(holder.tokens.removeToken(id));
    }

    @Test
    public void cancelWorkWalksDependentsStopsTheWorkerAndTellsSchedulers() throws Exception {
        // The two appends chain three specs: the root stays ENQUEUED and each later one is BLOCKED
        // on the one before it.
        bridge.enqueueOneTimeWork(oneTime("tree", null));
        bridge.enqueueOneTimeWork(oneTime("tree", ExistingWorkKind.APPEND_OR_REPLACE));
        bridge.enqueueOneTimeWork(oneTime("tree", ExistingWorkKind.APPEND_OR_REPLACE));
        String root = specs("tree").get(0).id;
        WorkId rootId = new WorkId(root);
        // The root is started, so cancelling it must also stop a live worker.
        holder.launcher.startWork(holder.tokens.tokenFor(rootId), new PayloadTransformer());
        assertEquals(WorkState.RUNNING, ((List<?>) states("tree")).get(0));

        // The scheduler listener in WorkRequestHolder removes the token and stops the work through
        // the launcher.
        AppUtils.cancelWork(holder, root);
        assertEquals(List.of(WorkState.CANCELLED, WorkState.CANCELLED, WorkState.CANCELLED), states("tree"));
        assertTrue(holder.processor.cancelledIds.contains(root));
        // null means the cancel already took the worker out of the processor.
        assertNull(holder.processor.removeWorker(root));
        assertFalse(holder.tokens.hasToken(rootId));

        bridge.enqueueOneTimeWork(oneTime("done", null));
        bridge.enqueueOneTimeWork(oneTime("done", ExistingWorkKind.APPEND_OR_REPLACE));
        String finished = specs("done").get(0).id;
        // Marked SUCCEEDED straight in the DAO, without the processor.
        holder.workDatabase.workSpecDao().setState(finished, WorkState.SUCCEEDED);
        // Cancelling finished work leaves its state as it is but still cancels its unfinished
        // dependent.
        AppUtils.cancelWork(holder, finished);
        assertEquals(List.of(WorkState.SUCCEEDED, WorkState.CANCELLED), states("done"));
    }
}
