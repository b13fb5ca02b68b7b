/*
 * Adapts android.util.CloseGuard to CloseGuardHelper by forwarding open, close and warnIfOpen to
 * one guard created per instance.
 */
package unnamed;

import android.util.CloseGuard;

public final class CloseGuardWrapper implements CloseGuardHelper {
    public final CloseGuard closeGuard;

    public CloseGuardWrapper() {
        this.closeGuard = new CloseGuard();
    }

    @Override  // CloseGuardHelper
    public void close() {
        this.closeGuard.close();
    }

    @Override  // CloseGuardHelper
    public void open(String closer) {
        this.closeGuard.open(closer);
    }

    @Override  // CloseGuardHelper
    public void warnIfOpen() {
        this.closeGuard.warnIfOpen();
    }
}
