package unnamed;

/**
 * The constraints stored with a work spec.
 */
public record WorkConstraints(NetworkType requiredNetworkType, boolean requiresCharging,
        boolean requiresBatteryNotLow, boolean requiresDeviceIdle, boolean requiresStorageNotLow) {
}
