/*
 * Holds a media-metrics log session id that starts as the none id; setSessionId passes
 * StateChecks.checkState whether the current id still equals the none id before replacing it.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class LogSessionHolder {
    public LogSessionId sessionId;

    public LogSessionHolder() {
        this.sessionId = LogSessionIds.none();
    }

    public void setSessionId(LogSessionId logSessionId) {
        StateChecks.checkState(this.sessionId.equals(LogSessionIds.none()));
        this.sessionId = logSessionId;
    }
}
