/*
 * Registration record that links an observer to its table ids and names, plus a precomputed set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class ObserverEntry {
    public final InvalidationProcessor.Observer observer;
    public final int[] tableIds;
    public final String[] tableNames;
    public final Set singleTableSet;

    public ObserverEntry(InvalidationProcessor.Observer observer, int[] tableIds, String[] tableNames) {
        this.observer = observer;
        this.tableIds = tableIds;
        this.tableNames = tableNames;
        // Built once at construction. No names gives the shared empty set; otherwise only the
        // first name is kept, so ["users", "posts"] gives {"users"}.
        this.singleTableSet = tableNames.length == 0 ? EmptySetValue.INSTANCE : Collections.singleton(tableNames[0]);
    }
}
