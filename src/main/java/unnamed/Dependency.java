/*
 * A named dependency whose toString is its name. Equality is by identity, because equals is not
 * overridden.
 */
package unnamed;

public final class Dependency {
    public final String name;

    public Dependency(String name) {
        this.name = name;
    }

    @Override  // java.lang.Object
    public String toString() {
        return this.name;
    }
}
