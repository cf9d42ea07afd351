package unnamed;

/**
 * The constraints a request asks for; a null network type means none is required.
 */
public final class ConstraintsConfig {
    public NetworkType networkType;
    public boolean requiresCharging;
    public boolean requiresBatteryNotLow;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;
}
