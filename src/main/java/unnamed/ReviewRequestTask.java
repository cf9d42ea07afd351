/*
 * Makes one review-flow call over a raw binder: run writes the app's package name, transacts, and
 * gives the Bundle in the reply to resultCompletion. Remote and runtime failures go to completion
 * through fail. ReviewServiceConnection calls run once it is bound, or fail when the bind fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The review-flow request to the store's service: it sends the app's package name and completes
 * the task with the Bundle that the service answers.
 */
public final class ReviewRequestTask {
    /**
     * FIRST_CALL_TRANSACTION + 1 is the code that the service has to recognize for this request.
     */
    public static final int TRANSACTION_REQUEST_REVIEW = IBinder.FIRST_CALL_TRANSACTION + 1;

    private final ReviewClient client;
    private final TaskCompletion completion;
    private final TaskCompletion resultCompletion;

    public ReviewRequestTask(ReviewClient client, TaskCompletion completion, TaskCompletion resultCompletion) {
        this.client = client;
        this.completion = completion;
        this.resultCompletion = resultCompletion;
    }

    void run(IBinder service) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(client.packageName);
            service.transact(TRANSACTION_REQUEST_REVIEW, data, reply, 0);
            // Rewinds so that the Bundle is read from the start of the reply.
            reply.setDataPosition(0);
            // Any classes inside the Bundle load with the class loader of Bundle itself.
            resultCompletion.setResult(reply.readBundle(Bundle.class.getClassLoader()));
        } catch (RemoteException | RuntimeException e) {
            // Only these exceptions are caught; Errors propagate to the caller.
            fail(e);
        } finally {
            // Both parcels return to the pool on every path, including failures.
            data.recycle();
            reply.recycle();
        }
    }

    void fail(Exception error) {
        completion.setError(error);
    }
}
