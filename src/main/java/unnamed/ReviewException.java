/*
 * A review failure that passes the Play services Status on to ApiFailure.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * A failed review request.
 */
public final class ReviewException extends ApiFailure {
    public ReviewException(Status status) {
        super(status);
    }
}
