/*
 * Runnable that executes a SuspendAction's work synchronously. When passed to
 * CoroutineLauncher.launch, the work runs at once on the caller's thread.
 */
package unnamed;

public final class SuspendBlock implements Runnable {
    public final SuspendAction action;
    public final Object continuation;
    public final int flags;

    public SuspendBlock(SuspendAction action, Object continuation, int flags) {
        this.action = action;
        this.continuation = continuation;
        this.flags = flags;
    }

    @Override  // java.lang.Runnable
    public void run() {
        this.action.work.run();
    }
}
