/*
 * An Action that carries a single payload object.
 */
package unnamed;

public final class ImmediateAction implements Action {
    public final Object payload;

    public ImmediateAction(Object payload) {
        this.payload = payload;
    }
}
