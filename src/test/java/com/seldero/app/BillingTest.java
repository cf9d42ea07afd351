/*
 * Checks the conversions and logging around the Android billing client. Product inputs become
 * request params, raw response codes become outcomes, purchase JSON becomes records with defaults
 * for absent keys, a product-list payload keeps only its object entries, and billing events are
 * written as text lines. Results are read from return values or from Robolectric's captured log.
 */
package com.seldero.app;

import static org.junit.Assert.*;

import com.android.billingclient.api.Purchase;
import java.util.*;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import unnamed.*;

public class BillingTest extends RoboTest {
    /**
     * Sets only id and type; a null id is passed through unchanged to build the missing-id case.
     */
    private static ProductInput product(String id, ProductInput.ProductType type) {
        ProductInput input = new ProductInput();
        input.productId = id;
        input.productType = type;
        return input;
    }

    @Test
    public void productInputsBecomeParamsOrNullOnAnyMissingId() {
        assertEquals(List.of(new ProductParams("gold", "inapp"), new ProductParams("pro", "subs")),
                AppUtils.toProductParams(List.of(product("gold", ProductInput.ProductType.INAPP),
                        product("pro", ProductInput.ProductType.SUBS))));
        // One null id anywhere makes the whole conversion return null, not a shorter list.
        assertNull(AppUtils.toProductParams(List.of(product("gold", ProductInput.ProductType.INAPP),
                product(null, ProductInput.ProductType.SUBS))));
    }

    @Test
    public void responseCodesMapToOutcomes() {
        BillingResponse response = new BillingResponse();
        response.debugMessage = "offline";
        response.detailCode = 3;
        // Code 12 maps to NETWORK_ERROR, 6 to ERROR and 7 to ITEM_ALREADY_OWNED. The debug message
        // and detail code are copied unchanged each time, so one response object is reused and
        // only its code changes.
        int[] codes = {12, 6, 7};
        ResponseCode[] expected = {ResponseCode.NETWORK_ERROR, ResponseCode.ERROR, ResponseCode.ITEM_ALREADY_OWNED};
        for (int i = 0; i < codes.length; i++) {
            response.responseCode = codes[i];
            assertEquals(new BillingOutcome(expected[i], "offline", 3), AppUtils.toBillingResult(response));
        }
    }

    @Test
    public void purchaseJsonBecomesRecordsWithDefaults() throws Exception {
        String full = "{\"orderId\":\"GPA.1\",\"packageName\":\"p\",\"purchaseTime\":5,\"purchaseToken\":\"tok\","
                + "\"productIds\":[\"a\",\"b\"],\"autoRenewing\":true,\"developerPayload\":\"d\",\"acknowledged\":false,"
                + "\"quantity\":2,\"purchaseState\":4,\"obfuscatedAccountId\":\"acc\","
                + "\"pendingPurchaseUpdate\":{\"purchaseToken\":\"next\",\"productIds\":[\"c\"]}}";
        // Has both token and purchaseToken; the expected record shows token wins, and the empty
        // orderId comes back as null.
        String bare = "{\"token\":\"t2\",\"purchaseToken\":\"ignored\",\"productId\":\"solo\",\"orderId\":\"\"}";
        List<?> records = AppUtils.toPurchases(List.of(new Purchase(full, "sig"), new Purchase(bare, "s2")));
        // purchaseState 4 is expected as PENDING, and the nested pending update becomes its own
        // info value.
        assertEquals(new PurchaseRecord("GPA.1", "p", 5, "tok", "sig", List.of("a", "b"), true, full, "d", false, 2,
                PurchaseState.PENDING, new ObfuscatedAccount("acc", ""), new PendingPurchaseInfo("next", List.of("c"))),
                records.get(0));
        // Absent keys fall back to an empty package name, time 0, autoRenewing false, an empty
        // payload, acknowledged true, quantity 1, state PURCHASED, empty account ids and no
        // pending update.
        assertEquals(new PurchaseRecord(null, "", 0, "t2", "s2", List.of("solo"), false, bare, "", true, 1,
                PurchaseState.PURCHASED, new ObfuscatedAccount("", ""), null), records.get(1));
        // A null list gives the shared empty-list instance.
        assertSame(EmptyList.INSTANCE, AppUtils.toPurchases(null));
    }

    @Test
    public void productListJsonKeepsObjectEntries() throws Exception {
        // The bare number 3 is dropped, so only the two objects remain, in order.
        ServiceBridge list = new ServiceBridge("{\"products\":[{\"id\":\"a\"},3,{\"id\":\"b\"}]}");
        List<?> entries = (List<?>) list.secondary;
        assertEquals(2, entries.size());
        assertEquals("b", ((ProductEntry) entries.get(1)).product().getString("id"));
        // A missing products key gives an empty list, while malformed JSON fails in the
        // constructor.
        assertTrue(((List<?>) new ServiceBridge("{}").secondary).isEmpty());
        assertThrows(JSONException.class, () -> new ServiceBridge("{products"));
    }

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag("EventTransport").forEach(log -> messages.add(log.msg));
        return messages;
    }

    @Test
    public void eventsReachTheLogWithKeptCodesAndOneOffDurations() {
        ServiceBridge logger = new ServiceBridge(app, new BillingClientInfo());
        BillingEvent event = new BillingEvent();
        // Each call writes one line under EventTransport. A code a call does not pass is taken
        // from the previous call, and calls without a duration log 0, as the expected lines below
        // show.
        logger.logWithCodeAndDuration(event, 5, 120);
        logger.logOnce(event);
        logger.logWithDuration(event, 7, true);
        logger.logFull(event, 9, 0, false);
        logger.logSubscriptionWithDuration(new SubscriptionEvent(), 0, true);
        logger.logFeatureEvent(new FeatureEvent());
        // The two calls with a null event add no EventTransport line, which is why eight calls
        // give six lines; "Unable to log." appears under BillingLogger.
        logger.logNullableEvent(null);
        logger.logWithDuration(null, 1, true);
        String prefix = "uno.tken.nutritrack DEFAULT proto: client_info { ";
        assertEquals(List.of(
                prefix + "code: 5 duration: 120 } billing_event { details { flag: false } }",
                prefix + "code: 5 duration: 0 } billing_event { details { flag: false } }",
                prefix + "code: 5 duration: 7 } billing_event { details { flag: true } }",
                prefix + "code: 9 duration: 0 } billing_event { details { flag: false } }",
                prefix + "code: 9 duration: 0 } subscription_event { details { flag: true } }",
                prefix + "code: 9 duration: 0 } feature_event {  }"), logged());
        assertEquals("flag: false", event.getDetails().toString());
        assertEquals("Unable to log.", ShadowLog.getLogsForTag("BillingLogger").get(0).msg);

        // A logger built with a null context logs nothing more, so the count stays at six.
        new ServiceBridge(null, new BillingClientInfo()).logOnce(event);
        assertEquals(6, logged().size());
    }
}
