/*
 * Declares open with a closer string, close, and warnIfOpen. None of them return a value, so
 * implementations keep all the state.
 */
package unnamed;

public interface CloseGuardHelper {
    void close();

    void open(String closer);

    void warnIfOpen();
}
