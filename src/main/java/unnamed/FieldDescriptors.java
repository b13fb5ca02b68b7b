/*
 * Builds read-only maps from annotation types to the values standing for them.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptors {
    // One property: the annotation type and the value that stands for it.
    public static Map of(Class annotationType, Object value) {
        return Collections.singletonMap(annotationType, value);
    }

    public static Map build(Map properties) {
        // This is an unmodifiable view, so later changes to the passed map still show through it.
        return Collections.unmodifiableMap(properties);
    }
}
