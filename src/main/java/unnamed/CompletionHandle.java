/*
 * One-shot result holder. whenDone either queues a callback or, once complete has run, invokes it
 * at once with the stored value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CompletionHandle {
    public final List callbacks = new ArrayList();
    public boolean done;
    public Object value;

    public void whenDone(UnaryFunction callback) {
        if(this.done) {
            callback.invoke(this.value);
        } else {
            this.callbacks.add(callback);
        }
    }

    // Only the first completion counts; its callbacks run once.
    public void complete(Object value) {
        if(this.done) {
            return;
        }

        // done is set before any callback runs. A callback that calls whenDone is therefore
        // invoked directly instead of growing the list being iterated, and a nested complete call
        // returns early.
        this.done = true;
        this.value = value;
        for(Object callback : this.callbacks) {
            ((UnaryFunction)callback).invoke(value);
        }

        // Clearing the list releases callbacks that are never needed again, since done stays true.
        this.callbacks.clear();
    }
}
