/*
 * Base class for lite messages, with a process-wide registry of default instances keyed by class.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessage {
    public static final Map defaultInstances = new ConcurrentHashMap();

    public static void registerDefaultInstance(Class type, LiteMessage defaultInstance) {
        // A ConcurrentHashMap allows concurrent registration. Registering the same type again
        // replaces the earlier instance, and a null type or instance throws NullPointerException.
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object invokeMethod(int method, LiteMessage argument);
}
