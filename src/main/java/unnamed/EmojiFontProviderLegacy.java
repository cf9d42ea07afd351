/*
 * Reads a package's signatures with the GET_SIGNATURES flag used below API 28, and subclasses
 * override it for newer APIs.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads an emoji font provider's signatures below API 28.
 */
public class EmojiFontProviderLegacy {
    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        // A package that is not installed throws NameNotFoundException to the caller.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
