package unnamed;

import java.util.function.UnaryOperator;

/**
 * Copy-on-write builder of an immutable message: the first change after creation or build works
 * on a copy, so messages already built never change.
 */
public class MessageBuilder {
    public Object message;
    private final UnaryOperator<Object> copier;
    private boolean mutable;

    protected MessageBuilder(Object message, UnaryOperator<Object> copier) {
        this.message = message;
        this.copier = copier;
    }

    public void ensureMutable() {
        if (!mutable) {
            message = copier.apply(message);
            mutable = true;
        }
    }

    public Object build() {
        mutable = false;
        return message;
    }
}
