/*
 * A QueuedTask subclass that adds no state.
 */
package unnamed;

public final class PriorityTask extends QueuedTask {
}
