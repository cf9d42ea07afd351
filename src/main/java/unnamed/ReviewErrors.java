package unnamed;

import java.util.HashMap;

/**
 * Review error codes: their messages, and their constant names in the error code reference.
 */
public final class ReviewErrors {
    public static final HashMap<Integer, String> MESSAGES = new HashMap<>();
    public static final HashMap<Integer, String> CODE_NAMES = new HashMap<>();

    static {
        MESSAGES.put(-1, "The Play Store app is either not installed or not the official version.");
        CODE_NAMES.put(-1, "PLAY_STORE_NOT_FOUND");
    }

    private ReviewErrors() {
    }
}
