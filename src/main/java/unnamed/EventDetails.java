/*
 * A billing event's details: one boolean flag, set through a static setter, carried over by the
 * copy constructor and printed as "flag: value".
 */
package unnamed;

public final class EventDetails {
    private boolean flag;

    public EventDetails() {
    }

    EventDetails(EventDetails other) {
        flag = other.flag;
    }

    public MessageBuilder toBuilder() {
        return new EventDetailsBuilder(this);
    }

    public static void setFlag(EventDetails details, boolean flag) {
        details.flag = flag;
    }

    @Override
    public String toString() {
        return "flag: " + flag;
    }
}
