package unnamed;

/**
 * The work manager's logger under the name that the cancel path uses.
 */
public final class LogHolder {
    private LogHolder() {
    }

    public static WorkLogger get() {
        return WorkLogger.get();
    }
}
