/*
 * Bundles many unrelated roles into one class: the final kind number, set by each constructor,
 * decides what the two untyped slots primary and secondary hold, and each method casts them to the
 * types its role expects. The roles shown are billing event logging (14), the text input channel
 * (3), document display names (4), scheduling one-time and periodic background work (8), a
 * lock-guarded work-token registry (1), starting and stopping work (7), an API availability cache
 * (10), weak listener maps (default), camera surface and capture callbacks (0 and others), in-app
 * review requests (16) and a parsed product list (5). Only removeListener, onFailure and onSuccess
 * switch on kind. Every other method trusts the caller to use an instance of the matching kind,
 * and a mismatch surfaces as a ClassCastException from the casts.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.common.api.Status;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceBridge implements TaskCompleteListener, FutureListener, TokenSource, WorkStarter {
   /**
    * Written once by each constructor. Only the three listener callbacks branch on it; the other
    * methods assume it already matches their role.
    */
   public final int kind;
   /**
    * The type depends on kind: a Context for kinds 4 and 8, a TokenRegistry for 1, a ReviewClient
    * for 16, a JSONObject for 5. For kind 14 it is the current BillingClientInfo, which
    * logWithCode, logWithCodeAndDuration and logFull replace with an updated copy.
    */
   public Object primary;
   /**
    * The type depends on kind: a private lock object for 1, the BillingEventSink for 14, the
    * WorkRequestHolder for 8, the WorkTaskExecutor for 7, a main-thread Handler for 16 and the
    * product list for 5.
    */
   public Object secondary;

   /**
    * Kind 10 gets an empty SparseIntArray cache plus the ApiAvailability singleton, and kind 13
    * leaves both slots null. Any other kind gets two synchronized WeakHashMaps, whose entries
    * vanish once their keys are no longer strongly held elsewhere. notifyListeners reads those
    * maps, and removeListener's kind 12 branch reads the secondary one through its parent.
    */
   public ServiceBridge(int kind) {
      this.kind = kind;
      switch (kind) {
         case 10: {
            ApiAvailability availability = ApiAvailability.INSTANCE;
            this.primary = new SparseIntArray();
            this.secondary = availability;
            return;
         }
         case 13:
            return;
         default:
            this.primary = Collections.synchronizedMap(new WeakHashMap<>());
            this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
            return;
      }
   }

   /**
    * Builds a kind 14 billing logger. The client info goes into primary and is attached to every
    * event logged later.
    */
   public ServiceBridge(Context context, BillingClientInfo clientInfo) {
      this.kind = 14;
      BillingEventSink sink = new BillingEventSink();
      try {
         EventTransportRuntime.initialize(context);
         EventTransport factory = EventTransportRuntime.getInstance().newFactory(TransportDestination.DEFAULT);
         PayloadEncoding encoding = new PayloadEncoding("proto");
         PayloadTransformer transformer = new PayloadTransformer();
         // If the factory does not list the "proto" encoding, the IllegalArgumentException raised
         // here is caught below like any other setup failure. The constructor therefore still
         // completes, just with a disabled sink.
         Set<PayloadEncoding> encodings = factory.encodings;
         if (!encodings.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
                  encoding, encodings));
         }
         sink.transport = new EventTransport(factory.transportContext, encoding, transformer, factory.runtime);
      } catch (Throwable e) {
         // Logging is switched off when the transport cannot be set up
         sink.disabled = true;
      }

      this.secondary = sink;
      this.primary = clientInfo;
   }

   /**
    * Kind 3 opens the "flutter/textinput" platform channel with a handler that wraps this
    * instance. The channel is stored in primary before setHandler runs, so the handler can reach
    * it through this object.
    */
   public ServiceBridge(MessageGateway gateway) {
      this.kind = 3;
      ChannelHandler handler = new ChannelHandler(this);
      PlatformChannel channel = new PlatformChannel(gateway, "flutter/textinput", MethodCodec.INSTANCE, null);
      this.primary = channel;
      channel.setHandler(handler);
   }

   /**
    * The first argument goes to secondary and the second to primary, the reverse of the
    * three-argument constructor, so callers must pass them in this order. The boolean parameter is
    * not read.
    */
   public ServiceBridge(Object secondaryValue, Object primaryValue, int kind, boolean marker) {
      this.kind = kind;
      this.secondary = secondaryValue;
      this.primary = primaryValue;
   }

   /**
    * Packs an editing state into a map under five fixed keys, with the ints boxed as Integer. For
    * example, ("hi", 2, 2, -1, -1) yields text "hi", selectionBase 2, selectionExtent 2,
    * composingBase -1 and composingExtent -1.
    */
   public static HashMap<String, Object> toEditingStateMap(String text, int selectionBase, int selectionExtent, int composingBase, int composingExtent) {
      HashMap<String, Object> state = new HashMap<>();
      state.put("text", text);
      state.put("selectionBase", selectionBase);
      state.put("selectionExtent", selectionExtent);
      state.put("composingBase", composingBase);
      state.put("composingExtent", composingExtent);
      return state;
   }

   /**
    * Starts from the tree's document ID. If the Uri also names a specific document, that
    * document's own ID is used instead, so a Uri pointing inside a tree resolves to that document
    * rather than the tree root. On success it returns a kind 4 instance with the context in
    * primary and the built document Uri in secondary, which queryDisplayName expects. With no ID
    * it calls Failures.failWith and returns null.
    */
   public static ServiceBridge fromTreeUri(Context context, Uri uri) {
      String documentId = DocumentsContract.getTreeDocumentId(uri);
      if (DocumentsContract.isDocumentUri(context, uri)) {
         documentId = DocumentsContract.getDocumentId(uri);
      }

      if (documentId != null) {
         Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
         if (documentUri == null) {
            throw new NullPointerException("Failed to build documentUri from a tree: " + uri);
         }
         return new ServiceBridge(context, documentUri, 4);
      }

      Failures.failWith(uri, "Could not get document ID from Uri: ");
      return null;
   }

   /**
    * A null event is dropped before anything is built. The client info comes from the argument,
    * not from primary, which lets the callers below pass per-call copies. Any throwable from
    * building or from the sink is logged as a warning and not rethrown.
    */
   public void logBillingEvent(BillingEvent event, BillingClientInfo clientInfo) {
      if (event == null) {
         return;
      }
      try {
         LogEventBuilder builder = LogEvent.newBuilder();
         builder.setClientInfo(clientInfo);
         builder.ensureMutable();
         LogEvent.setBillingEvent((LogEvent) builder.message, event);
         ((BillingEventSink) this.secondary).log((LogEvent) builder.build());
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The subscription counterpart of logBillingEvent, with the same null skip and the same
    * warn-and-swallow handling.
    */
   public void logSubscriptionEvent(SubscriptionEvent event, BillingClientInfo clientInfo) {
      if (event == null) {
         return;
      }
      try {
         LogEventBuilder builder = LogEvent.newBuilder();
         builder.setClientInfo(clientInfo);
         builder.ensureMutable();
         LogEvent.setSubscriptionEvent((LogEvent) builder.message, event);
         ((BillingEventSink) this.secondary).log((LogEvent) builder.build());
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The registry is read under the lock object held in secondary. removeToken and tokenFor use
    * the same lock.
    */
   public boolean hasToken(WorkId id) {
      synchronized (this.secondary) {
         return ((TokenRegistry) this.primary).tokens.containsKey(id);
      }
   }

   /**
    * The task argument is not read; what gets removed is fixed when the instance is built.
    */
   @Override
   public void removeListener(PendingTask task) {
      switch (this.kind) {
         // Kind 12 holds a TaskCompletion in primary and a parent ServiceBridge in secondary. It
         // removes the completion from the parent's synchronized secondary map, so notifyListeners
         // on the parent no longer fails it.
         case 12: {
            ((Map) ((ServiceBridge) this.secondary).secondary).remove((TaskCompletion) this.primary);
            return;
         }
         // Here primary is a ReviewServiceConnection and secondary a TaskCompletion. The removal
         // runs under the connection's own lock, which guards its pending completions.
         default: {
            ReviewServiceConnection service = (ReviewServiceConnection) this.primary;
            TaskCompletion completion = (TaskCompletion) this.secondary;
            synchronized (service.lock) {
               service.pendingCompletions.remove(completion);
               return;
            }
         }
      }
   }

   /**
    * Turns a one-time task request into a work request for BackgroundWorker and enqueues it as
    * unique work under request.uniqueName. Several enum branches call WhenErrors.noBranchMatched
    * and return early, and in that case nothing is enqueued.
    */
   public void enqueueOneTimeWork(OneTimeTaskRequest request) {
      Map inputData = request.inputData;
      Context context = (Context) this.primary;
      String uniqueName = request.uniqueName;
      Boolean expedited = request.expedited;
      // Expedited work needs the short-service foreground permission declared in the manifest, so
      // this check runs before any builder work. A null expedited value counts as not expedited.
      if (Checks.areEqual(expedited, Boolean.TRUE)) {
         PermissionChecks.checkDeclared(context, "android.permission.FOREGROUND_SERVICE_SHORT_SERVICE", "expedited work (setExpedited)",
               "FOREGROUND_SERVICE_SHORT_SERVICE is declared by the plugin by default; keep it if you use expedited work (see the workmanager_android README, issue #725).");
      }

      WorkRequestBuilder builder = new OneTimeWorkBuilder(BackgroundWorker.class);
      // The input data carries the task name, the converted input map (null when none was given),
      // the options and the unique name, which the worker reads at run time.
      WorkData data = WorkDataFactory.buildInputData(request.taskName, inputData != null ? WorkMapping.convertData(inputData) : null,
            request.options, uniqueName);
      builder.spec.input = data;
      Long initialDelay = request.initialDelay;
      // A null initial delay becomes 0. The value is passed to setInitialDelay unchanged.
      WorkRequestBuilder delayedBuilder = builder.setInitialDelay(initialDelay != null ? initialDelay.longValue() : 0L);
      ConstraintsConfig constraintsConfig = request.constraints;
      WorkConstraints constraints;
      // When no constraints were supplied, the shared WorkMapping.DEFAULT_CONSTRAINTS applies.
      if (constraintsConfig != null) {
         constraints = WorkMapping.convertConstraints(constraintsConfig);
      } else {
         constraints = WorkMapping.DEFAULT_CONSTRAINTS;
      }
      delayedBuilder.spec.constraints = constraints;
      BackoffConfig backoff = request.backoff;
      // Backoff is set only when both the policy and the delay are present. Ordinal 0 maps to
      // EXPONENTIAL and ordinal 1 to LINEAR; any other ordinal aborts the whole enqueue.
      if (backoff != null) {
         Long delay = backoff.delay;
         BackoffPolicyKind policyKind = backoff.policy;
         if (policyKind != null && delay != null) {
            int ordinal = policyKind.ordinal();
            BackoffMode mode;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  WhenErrors.noBranchMatched();
                  return;
               }
               mode = BackoffMode.LINEAR;
            } else {
               mode = BackoffMode.EXPONENTIAL;
            }
            delayedBuilder.setBackoffCriteria(mode, delay);
         }
      }

      String tag = request.tag;
      if (tag != null) {
         delayedBuilder.tags.add(tag);
      }

      // For expedited work the out-of-quota behaviour defaults to running as non-expedited work.
      // An ordinal of 0 keeps that default and 1 selects DROP_WORK_REQUEST.
      if (Checks.areEqual(expedited, Boolean.TRUE)) {
         OutOfQuotaKind quotaKind = request.outOfQuotaPolicy;
         OutOfQuotaBehavior behavior = OutOfQuotaBehavior.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
         if (quotaKind != null) {
            int ordinal = quotaKind.ordinal();
            if (ordinal != 0) {
               if (ordinal != 1) {
                  WhenErrors.noBranchMatched();
                  return;
               }
               behavior = OutOfQuotaBehavior.DROP_WORK_REQUEST;
            }
         }

         WorkSpecModel spec = delayedBuilder.spec;
         spec.expedited = true;
         spec.outOfQuotaPolicy = behavior;
      }

      OneTimeWork work = (OneTimeWork) delayedBuilder.build();
      WorkRequestHolder workManager = (WorkRequestHolder) this.secondary;
      ExistingWorkKind existingKind = request.existingWorkPolicy;
      UniqueWorkPolicy policy;
      // Maps the existing-work policy by ordinal: 0 and 3 give APPEND_OR_REPLACE, 1 gives KEEP and
      // 2 gives REPLACE. A null policy uses WorkMapping.DEFAULT_ONE_TIME_POLICY.
      if (existingKind != null) {
         int ordinal = existingKind.ordinal();
         policy = UniqueWorkPolicy.APPEND_OR_REPLACE;
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal != 3) {
                     WhenErrors.noBranchMatched();
                     return;
                  }
               } else {
                  policy = UniqueWorkPolicy.REPLACE;
               }
            } else {
               policy = UniqueWorkPolicy.KEEP;
            }
         }
      } else {
         policy = WorkMapping.DEFAULT_ONE_TIME_POLICY;
      }

      // The request is enqueued as a chain of exactly one work item under the unique name, so the
      // chosen policy decides how it meets earlier work with that name.
      new UniqueWorkChain(workManager, uniqueName, policy, Lists.singletonOf(work)).enqueue();
   }

   /**
    * Turns a periodic task request into a periodic work request for BackgroundWorker. It applies
    * the same input, delay, constraint, backoff and tag handling as the one-time path, then picks
    * an update policy for the existing periodic work.
    */
   public void enqueuePeriodicWork(PeriodicTaskRequest request) {
      String uniqueName = request.uniqueName;
      String taskName = request.taskName;
      Map inputData = request.inputData;
      Map convertedData = inputData != null ? WorkMapping.convertData(inputData) : null;
      TaskOptions options = request.options;
      long frequency = request.frequency;
      Long flexInterval = request.flexInterval;
      Long initialDelay = request.initialDelay;
      ConstraintsConfig constraintsConfig = request.constraints;
      WorkConstraints constraints;
      if (constraintsConfig != null) {
         constraints = WorkMapping.convertConstraints(constraintsConfig);
      } else {
         constraints = WorkMapping.DEFAULT_CONSTRAINTS;
      }

      BackoffConfig backoff = request.backoff;
      String tag = request.tag;
      // The frequency and the flex interval are read as seconds and converted to milliseconds. For
      // example, 3600 becomes 3600000.
      TimeUnit unit = TimeUnit.SECONDS;
      WorkRequestBuilder builder;
      // With a flex interval, both converted values go to setPeriod as given, without the local
      // minimum check below.
      if (flexInterval != null) {
         builder = new PeriodicWorkBuilder(BackgroundWorker.class);
         builder.spec.setPeriod(unit.toMillis(frequency), unit.toMillis(flexInterval));
      } else {
         builder = new PeriodicWorkBuilder(BackgroundWorker.class);
         WorkSpecModel spec = builder.spec;
         long intervalMillis = unit.toMillis(frequency);
         // Intervals below the 15 minute minimum are raised to it
         int comparison = Long.compare(intervalMillis, 900000L);
         if (comparison < 0) {
            WorkLogger.get().warning(WorkSpecModel.TAG, "Interval duration lesser than minimum allowed value; Changed to 900000");
         }
         // Without a flex, the flex equals the period. For example, a 600 s frequency gives 600000
         // ms, which is below 900000, so it logs the warning and sets period and flex to 900000. A
         // 3600 s frequency gives 3600000 for both.
         spec.setPeriod(comparison < 0 ? 900000L : intervalMillis, comparison < 0 ? 900000L : intervalMillis);
      }

      WorkData data = WorkDataFactory.buildInputData(taskName, convertedData, options, uniqueName);
      builder.spec.input = data;
      WorkRequestBuilder delayedBuilder = builder.setInitialDelay(initialDelay != null ? initialDelay.longValue() : 0L);
      delayedBuilder.spec.constraints = constraints;
      if (backoff != null) {
         Long delay = backoff.delay;
         BackoffPolicyKind policyKind = backoff.policy;
         if (policyKind != null && delay != null) {
            int ordinal = policyKind.ordinal();
            BackoffMode mode;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  WhenErrors.noBranchMatched();
                  return;
               }
               mode = BackoffMode.LINEAR;
            } else {
               mode = BackoffMode.EXPONENTIAL;
            }
            delayedBuilder.setBackoffCriteria(mode, delay);
         }
      }

      if (tag != null) {
         delayedBuilder.tags.add(tag);
      }

      PeriodicWork work = (PeriodicWork) delayedBuilder.build();
      WorkRequestHolder workManager = (WorkRequestHolder) this.secondary;
      // Maps the existing-policy ordinal: 0 gives KEEP, 1 gives REPLACE and 2 gives UPDATE. Any
      // other ordinal returns without enqueuing, and null uses
      // WorkMapping.DEFAULT_PERIODIC_POLICY.
      ExistingPeriodicKind existingKind = request.existingWorkPolicy;
      PeriodicUpdatePolicy policy;
      if (existingKind != null) {
         int ordinal = existingKind.ordinal();
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  WhenErrors.noBranchMatched();
                  return;
               }
               policy = PeriodicUpdatePolicy.UPDATE;
            } else {
               policy = PeriodicUpdatePolicy.REPLACE;
            }
         } else {
            policy = PeriodicUpdatePolicy.KEEP;
         }
      } else {
         policy = WorkMapping.DEFAULT_PERIODIC_POLICY;
      }

      // UPDATE goes through Operations.launch on the serial task executor with an EnqueueAction,
      // traced under the label "enqueueUniquePeriodic_" plus the unique name. Every other policy
      // becomes a one-item unique chain, where KEEP stays KEEP and anything else is treated as
      // REPLACE.
      if (policy == PeriodicUpdatePolicy.UPDATE) {
         OperationTracer tracer = workManager.configuration.tracer;
         String label = "enqueueUniquePeriodic_".concat(uniqueName);
         SerialTaskExecutor executor = workManager.taskExecutor.serialExecutor;
         Operations.launch(tracer, label, executor, new EnqueueAction(workManager, uniqueName, work));
      } else {
         UniqueWorkPolicy uniquePolicy = policy == PeriodicUpdatePolicy.KEEP ? UniqueWorkPolicy.KEEP : UniqueWorkPolicy.REPLACE;
         new UniqueWorkChain(workManager, uniqueName, uniquePolicy, Collections.singletonList(work)).enqueue();
      }
   }

   /**
    * Reads the single "_display_name" column for the Uri in secondary, using the resolver of the
    * Context in primary. It returns null when there is no row, the value is null, or any Exception
    * occurs. The catch also covers a null cursor, since moveToFirst would then throw. The cursor
    * is closed in finally whenever one was returned.
    */
   public String queryDisplayName() {
      Context context = (Context) this.primary;
      Uri uri = (Uri) this.secondary;
      ContentResolver resolver = context.getContentResolver();
      Cursor cursor = null;
      try {
         cursor = resolver.query(uri, new String[]{"_display_name"}, null, null, null);
         if (!cursor.moveToFirst() || cursor.isNull(0)) {
            return null;
         }
         return cursor.getString(0);
      } catch (Exception e) {
         Log.w("DocumentFile", "Failed query: " + e);
         return null;
      } finally {
         if (cursor != null) {
            CloseUtils.closeQuietly(cursor);
         }
      }
   }

   /**
    * Builds a StatusQuery for the given name and runs it as a DatabaseTask against the work
    * database on the serial task executor. The result comes back as a pending result launched
    * under the label "loadStatusFuture".
    */
   public PendingResult getWorkStatus(String name) {
      WorkRequestHolder workManager = (WorkRequestHolder) this.secondary;
      WorkDatabase database = workManager.workDatabase;
      WorkTaskExecutor taskExecutor = workManager.taskExecutor;
      StatusQuery query = new StatusQuery(name);
      SerialTaskExecutor executor = taskExecutor.serialExecutor;
      return FutureLauncher.launch(executor, "loadStatusFuture", new DatabaseTask(query, database));
   }

   /**
    * Calling id.getClass() throws NullPointerException for a null id before the lock is taken. The
    * removal shares the secondary lock with hasToken and tokenFor.
    */
   public WorkToken removeToken(WorkId id) {
      id.getClass();
      synchronized (this.secondary) {
         return ((TokenRegistry) this.primary).remove(id);
      }
   }

   /**
    * Kind 0 handles the future of a camera surface session. Other kinds handle a capture request
    * group tracked by a CaptureRequestTracker.
    */
   @Override
   public void onFailure(Throwable error) {
      switch (this.kind) {
         case 0: {
            boolean cancelled = error instanceof RequestCancelledException;
            // The message and the fact that the error is a RequestCancelledException go to
            // Checks.checkState. Then the consumer gets a SurfaceResult with code 1 for the
            // surface, while onSuccess reports code 0.
            Checks.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                  + error, cancelled);
            ResultConsumer consumer = (ResultConsumer) this.primary;
            Surface surface = (Surface) this.secondary;
            consumer.accept(new SurfaceResult(1, surface));
            return;
         }
         default: {
            CaptureRequestTracker tracker = (CaptureRequestTracker) this.secondary;
            CaptureRequestGroup group = (CaptureRequestGroup) this.primary;
            // An aborted group is left alone: no error is reported and the completer is not
            // signalled.
            if (!group.status.aborted) {
               // The request ID is the Integer tagged under "CAPTURE_CONFIG_ID_KEY" on the group's
               // first config, or -1 when the tag is missing.
               Object configId = group.configs.get(0).tagBundle.tags.get("CAPTURE_CONFIG_ID_KEY");
               int requestId;
               if (configId == null) {
                  requestId = -1;
               } else {
                  requestId = (Integer) configId;
               }

               // A CaptureException is passed on as is; any other throwable is wrapped in a
               // CaptureException with code 2. Either way the error listener is called only after
               // Threads.checkMainThread.
               boolean isCaptureException = error instanceof CaptureException;
               CaptureSession session = tracker.session;
               if (isCaptureException) {
                  CaptureException exception = (CaptureException) error;
                  CaptureError captureError = new CaptureError(requestId, exception);
                  session.getClass();
                  Threads.checkMainThread();
                  session.callbacks.errorListener.accept(captureError);
               } else {
                  CaptureException exception = new CaptureException(2, "Failed to submit capture request", error);
                  CaptureError captureError = new CaptureError(requestId, exception);
                  session.getClass();
                  Threads.checkMainThread();
                  session.callbacks.errorListener.accept(captureError);
               }

               // Signals the tracker's completer only after the error has been delivered.
               tracker.completer.signal();
            }
            return;
         }
      }
   }

   /**
    * Starts an in-app review flow for the ReviewClient in primary and returns a task that
    * completes with the result.
    */
   public PendingTask requestReviewFlow() {
      ReviewClient client = (ReviewClient) this.primary;
      PlayLogger logger = ReviewClient.LOGGER;
      logger.info("requestInAppReview (%s)", client.packageName);
      // With no service connection, it returns a task that has already failed with a
      // ReviewException carrying status code -1.
      if (client.service == null) {
         if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", new Object[0]));
         }

         HashMap<Integer, String> messages = ReviewErrors.MESSAGES;
         // The message reads "Review Error(-1): " followed by the registered description and its
         // reference suffix. When code -1 is not in MESSAGES, nothing follows the prefix.
         String message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1,
               !messages.containsKey(-1) ? ""
               : messages.get(-1)
               + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
               + ReviewErrors.CODE_NAMES.get(-1) + ")");
         Status status = new Status(-1, message, null, null);
         ReviewException exception = new ReviewException(status);
         PendingTask task = new PendingTask();
         // Completion happens under the task's lock, and ensureNotComplete runs before the fields
         // are set. Listeners are flushed after the lock is released, so callbacks do not run
         // while it is held.
         synchronized (task.lock) {
            task.ensureNotComplete();
            task.complete = true;
            task.exception = exception;
         }

         task.listeners.flush(task);
         return task;
      }

      // The same TaskCompletion fills two constructor slots of both tasks. The ServiceTask is
      // posted to the connection's handler, so the returned task completes later and off the
      // calling thread.
      TaskCompletion completion = new TaskCompletion();
      ReviewServiceConnection service = client.service;
      ReviewRequestTask requestTask = new ReviewRequestTask(client, completion, completion);
      ServiceTask serviceTask = new ServiceTask(service, completion, completion, requestTask);
      service.getHandler().post(serviceTask);
      return completion.task;
   }

   /**
    * A null token fails on the caller's thread through getClass. The start itself runs as a
    * StartWorkRunnable on the WorkTaskExecutor in secondary, with this instance passed in.
    */
   public void startWork(WorkToken token, PayloadTransformer extras) {
      token.getClass();
      ((WorkTaskExecutor) this.secondary).execute(new StartWorkRunnable(this, token, extras));
   }

   /**
    * Kind 0 reports code 0 for the surface. Other kinds signal the tracker's completer without
    * reading the result or checking whether the group was aborted.
    */
   @Override
   public void onSuccess(Object result) {
      switch (this.kind) {
         case 0: {
            ResultConsumer consumer = (ResultConsumer) this.primary;
            Surface surface = (Surface) this.secondary;
            consumer.accept(new SurfaceResult(0, surface));
            return;
         }
         default: {
            ((CaptureRequestTracker) this.secondary).completer.signal();
            return;
         }
      }
   }

   /**
    * Queues a StopWorkRunnable for the WorkProcessor in primary with the token, a false flag and
    * the given reason. A null token throws here before anything is queued.
    */
   public void stopWork(WorkToken token, int reason) {
      token.getClass();
      ((WorkTaskExecutor) this.secondary).execute(new StopWorkRunnable((WorkProcessor) this.primary, token, false, reason));
   }

   /**
    * Looks the id up under the same secondary lock used by hasToken and removeToken.
    */
   public WorkToken tokenFor(WorkId id) {
      synchronized (this.secondary) {
         return ((TokenRegistry) this.primary).tokenFor(id);
      }
   }

   /**
    * Answers availability per minimum APK version, using the SparseIntArray in primary as a cache.
    * Both arguments must be non-null.
    */
   public int getClientAvailability(Context context, ApiClient client) {
      ArgumentChecks.checkNotNull(context);
      ArgumentChecks.checkNotNull(client);
      int minVersion = client.getMinApkVersion();
      SparseIntArray cache = (SparseIntArray) this.primary;
      int cached;
      synchronized (cache) {
         cached = cache.get(minVersion, -1);
      }

      // A cached value other than -1 is returned without touching ApiAvailability.
      if (cached != -1) {
         return cached;
      }

      SparseIntArray results = (SparseIntArray) this.primary;
      synchronized (results) {
         int result = 0;
         int index = 0;
         // A higher version already known to be available means this one is too
         while (true) {
            if (index >= results.size()) {
               result = -1;
               break;
            }
            int keyAt = results.keyAt(index);
            if (keyAt > minVersion && results.get(keyAt) == 0) {
               break;
            }
            index++;
         }

         if (result == -1) {
            result = ((ApiAvailability) this.secondary).getAvailability(context, minVersion);
         }

         // Whatever result is found, it is stored under minVersion so the next call with this
         // version hits the cache.
         results.put(minVersion, result);
         return result;
      }
   }

   /**
    * Both weak maps are copied under their own locks first, so the loops run without holding
    * either lock while callbacks fire.
    */
   public void notifyListeners(boolean forceAll, Status status) {
      Map pendingResults = (Map) this.primary;
      HashMap resultsCopy;
      synchronized (pendingResults) {
         resultsCopy = new HashMap<>(pendingResults);
      }

      Map pendingCompletions = (Map) this.secondary;
      HashMap completionsCopy;
      synchronized (pendingCompletions) {
         completionsCopy = new HashMap<>(pendingCompletions);
      }

      // Entries whose Boolean value is false are skipped unless forceAll is set. The first
      // qualifying entry in the results map is null-checked and leads to Failures.fail(), and the
      // method returns there without reaching the completions loop.
      for (Map.Entry entry : (Set<Map.Entry>) resultsCopy.entrySet()) {
         if (!forceAll && !(Boolean) entry.getValue()) {
            continue;
         }
         entry.getKey().getClass();
         Failures.fail();
         return;
      }

      // Each qualifying TaskCompletion is failed with an ApiFailure that wraps the given status.
      for (Map.Entry entry : (Set<Map.Entry>) completionsCopy.entrySet()) {
         if (!forceAll && !(Boolean) entry.getValue()) {
            continue;
         }
         ((TaskCompletion) entry.getKey()).setError(new ApiFailure(status));
      }
   }

   /**
    * Logs the event with the client info currently held in primary.
    */
   public void logOnce(BillingEvent event) {
      try {
         this.logBillingEvent(event, (BillingClientInfo) this.primary);
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The code is written into a new client info that replaces primary, so it also stays on every
    * later event from this logger.
    */
   public void logWithCode(BillingEvent event, int code) {
      try {
         MessageBuilder builder = ((BillingClientInfo) this.primary).toBuilder();
         builder.ensureMutable();
         BillingClientInfo.setCode((BillingClientInfo) builder.message, code);
         this.primary = builder.build();
         this.logOnce(event);
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The code is persisted in primary as in logWithCode. The duration, when non-zero, is added
    * only to a copy used for this one event, so later events do not carry it.
    */
   public void logWithCodeAndDuration(BillingEvent event, int code, long duration) {
      try {
         MessageBuilder builder = ((BillingClientInfo) this.primary).toBuilder();
         builder.ensureMutable();
         BillingClientInfo.setCode((BillingClientInfo) builder.message, code);
         BillingClientInfo clientInfo = (BillingClientInfo) builder.build();
         this.primary = clientInfo;
         if (duration != 0L) {
            MessageBuilder durationBuilder = clientInfo.toBuilder();
            durationBuilder.ensureMutable();
            BillingClientInfo.setDuration((BillingClientInfo) durationBuilder.message, duration);
            clientInfo = (BillingClientInfo) durationBuilder.build();
         }
         this.logBillingEvent(event, clientInfo);
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * Sets the flag on a copy of the event's details and rebuilds the event. If that fails, nothing
    * is logged. A duration of 0 leaves the client info as it is, and the duration is never stored
    * in primary.
    */
   public void logWithDuration(BillingEvent event, long duration, boolean flag) {
      BillingEvent flaggedEvent;
      try {
         MessageBuilder eventBuilder = event.toBuilder();
         MessageBuilder detailsBuilder = event.getDetails().toBuilder();
         detailsBuilder.ensureMutable();
         EventDetails.setFlag((EventDetails) detailsBuilder.message, flag);
         eventBuilder.ensureMutable();
         BillingEvent.setDetails((BillingEvent) eventBuilder.message, (EventDetails) detailsBuilder.build());
         flaggedEvent = (BillingEvent) eventBuilder.build();
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
         return;
      }

      BillingClientInfo clientInfo = (BillingClientInfo) this.primary;
      try {
         if (duration != 0L) {
            MessageBuilder durationBuilder = clientInfo.toBuilder();
            durationBuilder.ensureMutable();
            BillingClientInfo.setDuration((BillingClientInfo) durationBuilder.message, duration);
            clientInfo = (BillingClientInfo) durationBuilder.build();
         }
         this.logBillingEvent(flaggedEvent, clientInfo);
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The code is stored in primary before the event is rebuilt. If rebuilding the event throws,
    * the new code stays in primary even though this event is not logged.
    */
   public void logFull(BillingEvent event, int code, long duration, boolean flag) {
      BillingEvent flaggedEvent;
      try {
         MessageBuilder builder = ((BillingClientInfo) this.primary).toBuilder();
         builder.ensureMutable();
         BillingClientInfo.setCode((BillingClientInfo) builder.message, code);
         this.primary = builder.build();
         MessageBuilder eventBuilder = event.toBuilder();
         MessageBuilder detailsBuilder = event.getDetails().toBuilder();
         detailsBuilder.ensureMutable();
         EventDetails.setFlag((EventDetails) detailsBuilder.message, flag);
         eventBuilder.ensureMutable();
         BillingEvent.setDetails((BillingEvent) eventBuilder.message, (EventDetails) detailsBuilder.build());
         flaggedEvent = (BillingEvent) eventBuilder.build();
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
         return;
      }

      BillingClientInfo clientInfo = (BillingClientInfo) this.primary;
      try {
         if (duration != 0L) {
            MessageBuilder durationBuilder = clientInfo.toBuilder();
            durationBuilder.ensureMutable();
            BillingClientInfo.setDuration((BillingClientInfo) durationBuilder.message, duration);
            clientInfo = (BillingClientInfo) durationBuilder.build();
         }
         this.logBillingEvent(flaggedEvent, clientInfo);
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The subscription counterpart of logWithDuration: the flag goes into the details, and a
    * non-zero duration goes into a per-call copy of the client info.
    */
   public void logSubscriptionWithDuration(SubscriptionEvent event, long duration, boolean flag) {
      SubscriptionEvent flaggedEvent;
      try {
         MessageBuilder eventBuilder = event.toBuilder();
         MessageBuilder detailsBuilder = event.getDetails().toBuilder();
         detailsBuilder.ensureMutable();
         EventDetails.setFlag((EventDetails) detailsBuilder.message, flag);
         eventBuilder.ensureMutable();
         SubscriptionEvent.setDetails((SubscriptionEvent) eventBuilder.message, (EventDetails) detailsBuilder.build());
         flaggedEvent = (SubscriptionEvent) eventBuilder.build();
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
         return;
      }

      BillingClientInfo clientInfo = (BillingClientInfo) this.primary;
      try {
         if (duration != 0L) {
            MessageBuilder durationBuilder = clientInfo.toBuilder();
            durationBuilder.ensureMutable();
            BillingClientInfo.setDuration((BillingClientInfo) durationBuilder.message, duration);
            clientInfo = (BillingClientInfo) durationBuilder.build();
         }
         this.logSubscriptionEvent(flaggedEvent, clientInfo);
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * Wraps a purchase event with the current client info from primary. Any failure is logged as a
    * warning and swallowed.
    */
   public void logPurchaseEvent(PurchaseEvent event) {
      try {
         LogEventBuilder builder = LogEvent.newBuilder();
         builder.setClientInfo((BillingClientInfo) this.primary);
         builder.ensureMutable();
         LogEvent.setPurchaseEvent((LogEvent) builder.message, event);
         ((BillingEventSink) this.secondary).log((LogEvent) builder.build());
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * Wraps a feature event with the current client info from primary, with the same
    * warn-and-swallow handling.
    */
   public void logFeatureEvent(FeatureEvent event) {
      try {
         LogEventBuilder builder = LogEvent.newBuilder();
         builder.setClientInfo((BillingClientInfo) this.primary);
         builder.ensureMutable();
         LogEvent.setFeatureEvent((LogEvent) builder.message, event);
         ((BillingEventSink) this.secondary).log((LogEvent) builder.build());
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * Unlike the purchase and feature variants, a null event returns early here.
    */
   public void logNullableEvent(GenericEvent event) {
      if (event == null) {
         return;
      }
      try {
         LogEventBuilder builder = LogEvent.newBuilder();
         builder.setClientInfo((BillingClientInfo) this.primary);
         builder.ensureMutable();
         LogEvent.setGenericEvent((LogEvent) builder.message, event);
         ((BillingEventSink) this.secondary).log((LogEvent) builder.build());
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * Kind 12 pairs one completion with the parent whose secondary map holds it. The null check on
    * the parent happens before it is stored, so a bad parent fails at construction and not later
    * in removeListener.
    */
   public ServiceBridge(ServiceBridge parent, TaskCompletion completion) {
      this.kind = 12;
      this.primary = completion;
      Objects.requireNonNull(parent);
      this.secondary = parent;
   }

   /**
    * The three-argument form takes primary first, the reverse order of the four-argument
    * constructor.
    */
   public ServiceBridge(Object primaryValue, Object secondaryValue, int kind) {
      this.kind = kind;
      this.primary = primaryValue;
      this.secondary = secondaryValue;
   }

   /**
    * Kind 5 keeps the parsed object in primary and a list of ProductEntry objects in secondary.
    * Malformed JSON throws JSONException. A missing "products" array yields an empty list, and
    * elements that are not objects are skipped.
    */
   public ServiceBridge(String json) throws JSONException {
      this.kind = 5;
      JSONObject object = new JSONObject(json);
      this.primary = object;
      JSONArray products = object.optJSONArray("products");
      ArrayList list = new ArrayList<>();
      if (products != null) {
         for (int index = 0; index < products.length(); index++) {
            JSONObject product = products.optJSONObject(index);
            if (product != null) {
               list.add(new ProductEntry(product));
            }
         }
      }
      this.secondary = list;
   }

   /**
    * Kind 16 keeps a Handler bound to the main looper in secondary, next to the review client.
    */
   public ServiceBridge(ReviewClient client) {
      this.kind = 16;
      this.secondary = new Handler(Looper.getMainLooper());
      this.primary = client;
   }

   /**
    * Kind 6 pairs the handler with a new CaptureRequestGroup built with the argument 10.
    */
   public ServiceBridge(ChannelHandler handler) {
      this.kind = 6;
      CaptureRequestGroup group = new CaptureRequestGroup(10);
      this.primary = handler;
      this.secondary = group;
   }

   /**
    * Both arguments are null-checked before being stored, so a kind 7 instance never holds a null
    * processor or executor.
    */
   public ServiceBridge(WorkProcessor processor, WorkTaskExecutor taskExecutor) {
      this.kind = 7;
      processor.getClass();
      taskExecutor.getClass();
      this.primary = processor;
      this.secondary = taskExecutor;
   }

   /**
    * The new Object in secondary is a private lock that guards the registry for hasToken,
    * removeToken and tokenFor.
    */
   public ServiceBridge(TokenRegistry registry) {
      this.kind = 1;
      this.primary = registry;
      this.secondary = new Object();
   }

   /**
    * Kind 8 stores the context and the WorkRequestHolder instance obtained from it, which both
    * enqueue methods and getWorkStatus use.
    */
   public ServiceBridge(Context context) {
      this.kind = 8;
      context.getClass();
      this.primary = context;
      this.secondary = WorkRequestHolder.getInstance(context);
   }
}
