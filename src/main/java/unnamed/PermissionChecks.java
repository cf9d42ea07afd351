/*
 * Fails fast when the app's manifest lacks a permission that a feature needs, by reading the
 * requested permissions through the package manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

public final class PermissionChecks {
    private PermissionChecks() {
    }

    /**
     * Throws IllegalStateException, naming the feature and the hint, when the app's manifest does
     * not declare permission.
     */
    public static void checkDeclared(Context context, String permission, String feature, String hint) {
        String[] requested;
        try {
            // GET_PERMISSIONS is required here; without it, requestedPermissions comes back null.
            requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name, and a miss is rethrown as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
        // A null array means the manifest declares no permissions, so it fails the same way as a
        // missing entry.
        if (requested == null || !Arrays.asList(requested).contains(permission)) {
            throw new IllegalStateException(permission + " must be declared in the manifest to use " + feature + ". " + hint);
        }
    }
}
