/*
 * Holds two static, process-wide values: an insertion-ordered set wrapped for synchronized access,
 * and a volatile shared config reference that any caller may replace.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ActiveListeners {
    public static final Set registry = Collections.synchronizedSet(new LinkedHashSet());
    public static volatile SharedConfig sharedInstance;
}
