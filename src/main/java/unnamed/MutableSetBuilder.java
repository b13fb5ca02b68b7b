/*
 * An insertion-ordered mutable set that SetBuilders.build wraps as read-only.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class MutableSetBuilder extends LinkedHashSet {
}
