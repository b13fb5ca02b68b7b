/*
 * Pairs a scope object with a UnaryFunction. The handle method passes each payload straight to
 * that function, and the function's return value is discarded.
 */
package unnamed;

public final class ActionCoordinator {
    public final Object scope;
    public final UnaryFunction handler;

    public ActionCoordinator(Object scope, UnaryFunction handler) {
        this.scope = scope;
        this.handler = handler;
    }

    public void handle(Object payload) {
        this.handler.invoke(payload);
    }
}
