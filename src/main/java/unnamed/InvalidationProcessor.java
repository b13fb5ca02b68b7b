/*
 * Keeps observers in a LinkedHashMap, which preserves registration order but is not thread-safe by
 * itself, beside a ReentrantLock. The lock can be re-acquired by the thread that already holds it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class InvalidationProcessor {
    public final ReentrantLock lock = new ReentrantLock();
    public final Map observers = new LinkedHashMap();

    public interface Observer {
        void onInvalidated(Set tables);
    }
}
