/*
 * Abstract base for IsolateTask, KeyedTask, PriorityTask and ReadTask.
 */
package unnamed;

public abstract class QueuedTask {
}
