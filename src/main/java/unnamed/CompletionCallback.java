/*
 * A UnaryFunction that forwards the value it receives into a CompletionHandle, chosen by mode.
 */
package unnamed;

import kotlin.Unit;

public final class CompletionCallback implements UnaryFunction {
    public final int mode;
    public final Object target;

    public CompletionCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override  // UnaryFunction
    public Object invoke(Object value) {
        // Mode 8 treats target as a CompletionHandle itself. Any other mode treats it as a
        // KeyedTask and completes that task's handle. A target of the wrong type fails with
        // ClassCastException.
        if(this.mode == 8) {
            ((CompletionHandle)this.target).complete(value);
        } else {
            ((KeyedTask)this.target).completion.complete(value);
        }

        // Returning Unit lets this object stand in for a Kotlin function whose result is Unit.
        return Unit.INSTANCE;
    }
}
