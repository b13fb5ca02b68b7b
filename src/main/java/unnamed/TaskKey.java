/*
 * Value key compared by name, so new TaskKey("a") equals another new TaskKey("a") and both work as
 * one HashMap key.
 */
package unnamed;

public final class TaskKey {
    public final String name;

    public TaskKey(String name) {
        this.name = name;
    }

    @Override  // java.lang.Object
    public boolean equals(Object other) {
        return other instanceof TaskKey && ObjectEquality.areEqual(this.name, ((TaskKey)other).name);
    }

    @Override  // java.lang.Object
    public int hashCode() {
        // A null name hashes to 0 and equals another null name, which keeps hashCode consistent
        // with equals.
        return this.name == null ? 0 : this.name.hashCode();
    }
}
