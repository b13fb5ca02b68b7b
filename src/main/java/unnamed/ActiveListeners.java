package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ActiveListeners {
    public static final Set registry;
    public static volatile SharedConfig sharedInstance;

    static {
        registry = Collections.synchronizedSet(new LinkedHashSet());
    }
}
