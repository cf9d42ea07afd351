package unnamed;

import java.util.List;

/**
 * A font asked of a font provider: the provider's authority and package, the query, and the
 * certificate sets the provider may be signed with. The caller passes null for the last two
 * constructor arguments, which no font request here uses.
 */
public final class FontRequest {
    public final String authority;
    public final String packageName;
    public final String query;
    public final List<List<byte[]>> certificates;

    public FontRequest(String authority, String packageName, String query, List<List<byte[]>> certificates,
            Object unusedA, Object unusedB) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = certificates;
    }
}
