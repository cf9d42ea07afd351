/*
 * Mutable fields that the builder-taking ProductParams constructor reads.
 */
package unnamed;

public final class ProductParamsBuilder {
    public String productId;
    public String productType;
}
