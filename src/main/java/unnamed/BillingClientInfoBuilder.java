/*
 * Builder of a BillingClientInfo that gives MessageBuilder a copier using the copy constructor.
 */
package unnamed;

public final class BillingClientInfoBuilder extends MessageBuilder {
    public BillingClientInfoBuilder(BillingClientInfo message) {
        super(message, info -> new BillingClientInfo((BillingClientInfo) info));
    }
}
