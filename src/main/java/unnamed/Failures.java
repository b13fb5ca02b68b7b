/*
 * Both methods always throw IllegalStateException and never return normally; fail includes the
 * given message.
 */
package unnamed;

public final class Failures {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState() {
        throw new IllegalStateException();
    }
}
