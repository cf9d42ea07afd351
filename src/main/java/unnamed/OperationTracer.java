package unnamed;

import android.os.Trace;

import java.util.concurrent.Callable;

/**
 * Traces work manager operations as system trace sections.
 */
public final class OperationTracer {
    public Object trace(String label, Callable<?> body) throws Exception {
        Trace.beginSection(label);
        try {
            return body.call();
        } finally {
            Trace.endSection();
        }
    }
}
