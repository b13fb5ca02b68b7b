/*
 * A queued read made of a named request and the keys it also depends on.
 */
package unnamed;

import java.util.Collection;

public final class ReadTask extends QueuedTask {
    public final Request request;
    // TaskKeys of what the read also depends on
    public final Collection dependencies;

    public ReadTask(Request request, Collection dependencies) {
        this.request = request;
        this.dependencies = dependencies;
    }

    /**
     * Because a Request is a CompletionHandle, callers can register whenDone on it and whoever
     * finishes the read calls complete.
     */
    public static final class Request extends CompletionHandle {
        public final String name;

        public Request(String name) {
            this.name = name;
        }
    }
}
