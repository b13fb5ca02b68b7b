/*
 * Runs a SuspendBlock synchronously, so any exception from the block reaches launch's caller
 * unchanged.
 */
package unnamed;

public final class CoroutineLauncher {
    // Undispatched: the block runs at once in the caller's thread.
    public static void launch(Object scope, Object context, LaunchMode mode, SuspendBlock block, int flags) {
        block.run();
    }
}
