/*
 * Manages one binding to the review service. execute either runs a request on the live binder or
 * queues it and starts a bind; onServiceConnected drains the queue; onServiceDisconnected clears
 * the binder. binder, binding and waiting are used from the handler thread, so both callbacks post
 * there rather than act directly. pendingCompletions is separate and is guarded by lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection to the store's review service. Requests run on its handler thread: it binds when
 * not bound, and runs the requests waiting for the service once it is connected.
 */
public final class ReviewServiceConnection implements ServiceConnection {
    /**
     * Guards pendingCompletions, which ServiceTask adds to from its run.
     */
    public final Object lock = new Object();
    public final List<TaskCompletion> pendingCompletions = new ArrayList<>();
    private final Context context;
    private final Intent intent;
    private final List<ReviewRequestTask> waiting = new ArrayList<>();
    private Handler handler;
    private IBinder binder;
    private boolean binding;

    public ReviewServiceConnection(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * Starts the HandlerThread lazily; the method is synchronized so that two first calls made at
     * once can't start two threads.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ReviewService");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Runs request on the service, binding first when needed; call on the handler thread.
     */
    void execute(ReviewRequestTask request) {
        if (binder != null) {
            request.run(binder);
            return;
        }
        // The request is queued before binding, so a failed bind below fails it along with any
        // earlier waiters.
        waiting.add(request);
        // A bind already in progress serves all the queued requests, so only one bindService call
        // is made for them.
        if (!binding) {
            // bindService returns false when the service can't be bound, and then no connection
            // follows from this attempt.
            binding = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!binding) {
                for (ReviewRequestTask task : takeWaiting()) {
                    task.fail(new RemoteException("Failed to bind to the review service"));
                }
            }
        }
    }

    private List<ReviewRequestTask> takeWaiting() {
        // Copies and clears the list before the caller iterates, so tasks that are run or failed
        // don't work on the list being drained.
        List<ReviewRequestTask> tasks = new ArrayList<>(waiting);
        waiting.clear();
        return tasks;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Framework connection callbacks arrive on the main thread; posting keeps the binder and
        // the queue on the handler thread.
        getHandler().post(() -> {
            binder = service;
            binding = false;
            for (ReviewRequestTask task : takeWaiting()) {
                task.run(service);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With binder null and binding already false, the next execute binds again.
        getHandler().post(() -> binder = null);
    }
}
