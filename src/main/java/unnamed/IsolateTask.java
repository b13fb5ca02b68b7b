/*
 * A QueuedTask that owns the CompletionHandle used to report its result.
 */
package unnamed;

public final class IsolateTask extends QueuedTask {
    public final CompletionHandle completion;

    public IsolateTask(CompletionHandle completion) {
        this.completion = completion;
    }
}
