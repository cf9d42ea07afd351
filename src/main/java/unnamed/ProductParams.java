package unnamed;

/**
 * One product for a billing query: its id and type ("inapp" or "subs").
 */
public record ProductParams(String productId, String productType) {
    public ProductParams(ProductParamsBuilder builder) {
        this(builder.productId, builder.productType);
    }
}
