package app.image.loader.support.cache;

/**
 * The loaders' shared cache manager; one per process.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }
}
