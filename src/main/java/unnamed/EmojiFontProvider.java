/*
 * Reads a package's signers on API 28 and up through GET_SIGNING_CERTIFICATES, overriding the
 * legacy GET_SIGNATURES lookup.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads an emoji font provider's signing certificates from API 28.
 */
public class EmojiFontProvider extends EmojiFontProviderLegacy {
    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        // getApkContentsSigners gives the signers of the current APK contents; a package that is
        // not installed throws NameNotFoundException.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo.getApkContentsSigners();
    }
}
