/*
 * Returns the platform's shared marker for no log session rather than creating a new one.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class LogSessionIds {
    public static LogSessionId none() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
}
