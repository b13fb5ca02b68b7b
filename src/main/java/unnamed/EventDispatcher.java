/*
 * Delivers an EventPayload to one listener, synchronously and on the caller's thread. The
 * listener's return value is ignored.
 */
package unnamed;

public final class EventDispatcher {
    public final UnaryFunction listener;

    public EventDispatcher(UnaryFunction listener) {
        this.listener = listener;
    }

    public void deliver(EventPayload payload) {
        this.listener.invoke(payload);
    }
}
