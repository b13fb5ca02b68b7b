package unnamed;

public final class EventDispatcher implements EventTarget {
    public final UnaryFunction listener;

    public EventDispatcher(UnaryFunction listener) {
        this.listener = listener;
    }

    public void deliver(EventPayload payload) {
        this.listener.invoke(payload);
    }
}
