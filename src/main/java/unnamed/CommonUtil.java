/*
 * String and error helpers. Because concat uses Java string concatenation, a null argument becomes
 * the text "null".
 */
package unnamed;

public final class CommonUtil {
    public static String concat(String first, String second) {
        return first + second;
    }

    // The exception an encoder throws for a value it can't encode.
    public static RuntimeException encodingError(Object value) {
        // Returned, not thrown, so the caller must throw it. A null value fails here with a
        // NullPointerException from getClass.
        return new IllegalArgumentException("No encoder for " + value.getClass().getName());
    }
}
