package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Whether the Play services app is there to use.
 */
public final class ApiAvailability {
    public static final ApiAvailability INSTANCE = new ApiAvailability();
    public static final String PACKAGE = "com.google.android.gms";
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    /**
     * SUCCESS when Play services is installed and enabled with a version code of at least
     * minApkVersion, else the code that says what is wrong.
     */
    @SuppressWarnings("deprecation")
    public int getAvailability(Context context, int minApkVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
        if (info.versionCode < minApkVersion) {
            return SERVICE_VERSION_UPDATE_REQUIRED;
        }
        return info.applicationInfo == null || info.applicationInfo.enabled ? SUCCESS : SERVICE_DISABLED;
    }
}
