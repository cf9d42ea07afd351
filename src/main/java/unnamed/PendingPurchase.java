package unnamed;

import org.json.JSONObject;

/**
 * A purchase's pending update, as its JSON.
 */
public final class PendingPurchase {
    public final JSONObject json;

    public PendingPurchase(JSONObject json) {
        this.json = json;
    }
}
