package unnamed;

/**
 * ErrorLogger's unexpected-branch report under the name that the enqueue paths use.
 */
public final class WhenErrors {
    private WhenErrors() {
    }

    public static void noBranchMatched() {
        ErrorLogger.unexpectedBranch();
    }
}
