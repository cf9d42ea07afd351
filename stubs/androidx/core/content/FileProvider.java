// Stand-in for androidx.core's FileProvider: only the content URI it gives for a file under a root
// that the provider's manifest entry configures (android.support.FILE_PROVIDER_PATHS).
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Unlike androidx's FileProvider, this stub is not a ContentProvider, so it only builds URIs and
 * serves no files.
 */
public class FileProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    /**
     * content://authority/root-name/path-below-root for a file under one of the provider's roots;
     * the deepest root that holds the file wins. A file outside them throws
     * IllegalArgumentException.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        String bestName = null;
        String bestRoot = null;
        // This stub parses the paths meta-data again on every call, whereas the library caches it
        // per authority.
        try (XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS)) {
            if (parser == null) {
                throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
            }
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // This stub reads only these three tags, while the library also maps root-path,
                // external-path, external-cache-path and external-media-path.
                File base = switch (parser.getName()) {
                    case "files-path" -> context.getFilesDir();
                    case "cache-path" -> context.getCacheDir();
                    case "external-files-path" -> context.getExternalFilesDir(null);
                    default -> null;
                };
                if (base == null) {
                    continue;
                }
                String subPath = parser.getAttributeValue(null, "path");
                String root = new File(base, subPath == null ? "" : subPath).getCanonicalPath();
                boolean inside = path.equals(root) || path.startsWith(root.endsWith("/") ? root : root + "/");
                if (inside && (bestRoot == null || root.length() > bestRoot.length())) {
                    bestName = parser.getAttributeValue(null, "name");
                    bestRoot = root;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
        }
        if (bestRoot == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String relative = path.substring(Math.min(path.length(), bestRoot.endsWith("/") ? bestRoot.length() : bestRoot.length() + 1));
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(bestName) + '/' + Uri.encode(relative, "/")).build();
    }
}
