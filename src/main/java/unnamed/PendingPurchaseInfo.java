/*
 * The purchase token of a pending update and the product ids that it covers.
 */
package unnamed;

import java.util.List;

public record PendingPurchaseInfo(String purchaseToken, List<String> productIds) {
}
