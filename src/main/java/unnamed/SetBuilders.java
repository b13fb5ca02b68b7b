/*
 * Wraps a MutableSetBuilder in a read-only view; later changes to the builder still show through
 * it.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SetBuilders {
    public static Set build(MutableSetBuilder builder) {
        return Collections.unmodifiableSet(builder);
    }
}
