/*
 * Callback that receives a Throwable; it has a single method, so a lambda fits it.
 */
package unnamed;

public interface FailureSink {
    void onFailure(Throwable failure);
}
