package unnamed;

/**
 * The billing client's part of every log event: the last response code and the duration of one
 * call.
 */
public final class BillingClientInfo {
    private int code;
    private long duration;

    public BillingClientInfo() {
    }

    BillingClientInfo(BillingClientInfo other) {
        code = other.code;
        duration = other.duration;
    }

    public MessageBuilder toBuilder() {
        return new BillingClientInfoBuilder(this);
    }

    public static void setCode(BillingClientInfo info, int code) {
        info.code = code;
    }

    public static void setDuration(BillingClientInfo info, long duration) {
        info.duration = duration;
    }

    @Override
    public String toString() {
        return "code: " + code + " duration: " + duration;
    }
}
