package unnamed;

/**
 * A product that the app's Dart side asks about.
 */
public final class ProductInput {
    public enum ProductType {
        INAPP, SUBS
    }

    public String productId;
    public ProductType productType;
}
