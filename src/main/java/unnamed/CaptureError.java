/*
 * Pairs a failed capture request's id with the exception that ended it.
 */
package unnamed;

public record CaptureError(int requestId, CaptureException exception) {
}
