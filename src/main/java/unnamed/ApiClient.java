package unnamed;

/**
 * A client of Play services and the least version it needs.
 */
public interface ApiClient {
    int getMinApkVersion();
}
