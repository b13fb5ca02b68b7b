package unnamed;

/**
 * Unchecked exception naming a missing dependency; its message is built on every getMessage call
 * from the dependency's string form.
 */
public final class MissingDependencyException extends UnsupportedOperationException {
    public final Dependency dependency;

    public MissingDependencyException(Dependency dependency) {
        this.dependency = dependency;
    }

    @Override  // java.lang.UnsupportedOperationException
    public String getMessage() {
        return "Missing " + this.dependency;
    }
}
