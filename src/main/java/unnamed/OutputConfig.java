/*
 * Option map with defaults for keys that are absent; rotation is read as an Integer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class OutputConfig {
    public static final String OPTION_TARGET_RESOLUTION = "targetResolution";
    public static final String OPTION_TARGET_ROTATION = "targetRotation";
    public final Map options = new HashMap();

    public Object retrieveOption(Object key, Object defaultValue) {
        // containsKey distinguishes an absent key from one stored as null, so a stored null comes
        // back as null rather than as the default.
        return this.options.containsKey(key) ? this.options.get(key) : defaultValue;
    }

    public int getTargetRotation(int defaultValue) {
        // Unboxing throws NullPointerException for a stored null and ClassCastException for a
        // stored value that is not an Integer.
        return (Integer)this.retrieveOption(OPTION_TARGET_ROTATION, defaultValue);
    }
}
