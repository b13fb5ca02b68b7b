/*
 * Builds a mutable map from KeyValue pairs in argument order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {
    public static Map mapOf(KeyValue... pairs) {
        Map map = new LinkedHashMap();
        for(KeyValue pair : pairs) {
            // A repeated key keeps its first position but takes the later value: (a,1), (b,2),
            // (a,3) gives {a=3, b=2}.
            map.put(pair.key, pair.value);
        }

        return map;
    }
}
