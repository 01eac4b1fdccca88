package support.collection;

import androidx.collection.LruCache;

/**
 * A cache holding at most maxSize entries, dropping the least recently used first.
 */
public class BoundedCache<K, V> extends LruCache<K, V> {

    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
