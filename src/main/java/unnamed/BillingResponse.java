package unnamed;

/**
 * A billing call's answer as the billing library gives it.
 */
public final class BillingResponse {
    public int responseCode;
    public String debugMessage;
    public int detailCode;
}
