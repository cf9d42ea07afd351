package unnamed;

import org.json.JSONObject;

/**
 * One product of a product list, as its JSON.
 */
public record ProductEntry(JSONObject product) {
}
