package unnamed;

import java.util.List;

/**
 * One purchase, as the app's Dart side receives it.
 */
public record PurchaseRecord(String orderId, String packageName, long purchaseTime, String purchaseToken,
        String signature, List<String> productIds, boolean autoRenewing, String originalJson,
        String developerPayload, boolean acknowledged, long quantity, PurchaseState purchaseState,
        ObfuscatedAccount obfuscatedAccount, PendingPurchaseInfo pendingPurchaseUpdate) {
}
