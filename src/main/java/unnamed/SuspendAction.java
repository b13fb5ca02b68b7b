/*
 * An Action that wraps a Runnable, which SuspendBlock runs.
 */
package unnamed;

public final class SuspendAction implements Action {
    public final Runnable work;

    public SuspendAction(Runnable work) {
        this.work = work;
    }
}
