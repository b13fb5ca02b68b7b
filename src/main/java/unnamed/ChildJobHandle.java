/*
 * Disposable link that exposes a parent job handle and a boolean-returning childCancelled callback
 * taking a cause.
 */
package unnamed;

public interface ChildJobHandle extends DisposableLink {
    boolean childCancelled(Throwable cause);

    JobHandle getParent();
}
