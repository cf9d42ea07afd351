/*
 * A billing call's result: response code, debug message and detail code.
 */
package unnamed;

public record BillingOutcome(ResponseCode responseCode, String debugMessage, int detailCode) {
}
