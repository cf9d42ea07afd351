/*
 * Builds the connection to the review service only when the store package is installed; otherwise
 * service stays null, and callers must check for that before use. The package name captured here
 * is the one that ReviewRequestTask sends.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Asks the Play Store app for the in-app review flow. Without that app there is no connection.
 */
public final class ReviewClient {
    public static final PlayLogger LOGGER = new PlayLogger("ReviewService");
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE";

    public final String packageName;
    public final ReviewServiceConnection service;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
        // Uses the application context so the connection holds no shorter-lived context, and pins
        // the intent to the store package so the bind resolves only there.
        service = isInstalled(context) ? new ReviewServiceConnection(context.getApplicationContext(),
                new Intent(BIND_ACTION).setPackage(STORE_PACKAGE)) : null;
    }

    private static boolean isInstalled(Context context) {
        try {
            // Flags of 0 are enough because only the package's existence matters; a missing
            // package throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
