package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A failed Play services call, with its status.
 */
public class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(Status status) {
        super(status.statusMessage);
        this.status = status;
    }
}
