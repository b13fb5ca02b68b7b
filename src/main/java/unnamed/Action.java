/*
 * Marker interface for actions, implemented by ImmediateAction and SuspendAction.
 */
package unnamed;

public interface Action {
}
