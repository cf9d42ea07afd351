/*
 * Whether a purchase is purchased or pending, as PurchaseRecord carries it.
 */
package unnamed;

public enum PurchaseState {
    PURCHASED, PENDING
}
