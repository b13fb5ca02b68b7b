/*
 * Gives each instance its own final lock object, created once in the constructor and exposed as a
 * public field.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CacheRegistry {
    public final Object lock;

    public CacheRegistry() {
        super();
        this.lock = new Object();
        new LinkedHashMap();
        new LinkedHashSet();
    }
}
