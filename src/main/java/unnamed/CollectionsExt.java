/*
 * Copies any Iterable into new lists or sets, so the results never share storage with the source.
 * Every helper builds on toMutableList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionsExt {
    public static List toList(Iterable items) {
        // The unmodifiable view wraps a fresh copy, so later changes to the source don't show
        // through it.
        return Collections.unmodifiableList(toMutableList(items));
    }

    public static List toMutableList(Iterable items) {
        List list = new ArrayList();
        for(Object item : items) {
            list.add(item);
        }

        return list;
    }

    public static Set toSet(Iterable items) {
        // LinkedHashSet drops duplicates and keeps the first occurrence's order, so [b, a, b]
        // becomes {b, a}.
        return new LinkedHashSet(toMutableList(items));
    }

    // The element first, then the rest.
    public static List plus(Object element, Iterable rest) {
        List list = toMutableList(rest);
        // Inserting at index 0 shifts every copied element one place, so plus("a", [b, c]) gives
        // [a, b, c].
        list.add(0, element);
        return list;
    }

    public static List sorted(Iterable items) {
        List list = toMutableList(items);
        // Sorting uses natural ordering, so the elements must be mutually Comparable. Mixed types
        // throw ClassCastException, and a null element throws NullPointerException.
        Collections.sort(list);
        return list;
    }
}
