/*
 * A QueuedTask identified by a string key. CompletionCallback completes its handle whenever the
 * callback's mode is not 8.
 */
package unnamed;

public final class KeyedTask extends QueuedTask {
    public final String key;
    public final CompletionHandle completion;

    public KeyedTask(String key, CompletionHandle completion) {
        this.key = key;
        this.completion = completion;
    }
}
