/*
 * Throws a NullPointerException with no message when given null, and otherwise returns without
 * effect.
 */
package unnamed;

public final class Checks {
    public static void checkNotNull(Object reference) {
        if(reference == null) {
            throw new NullPointerException();
        }
    }
}
