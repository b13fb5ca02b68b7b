/*
 * Checked exception built from a message; the constructor also passes the details to
 * Checks.checkNotNull.
 */
package unnamed;

public final class CheckException extends Exception {
    public CheckException(String message, ErrorDetails details) {
        super(message);
        Checks.checkNotNull(details);
    }
}
