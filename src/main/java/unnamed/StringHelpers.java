/*
 * String checks. isBlank throws NullPointerException on null. truncate with a negative n throws
 * from substring.
 */
package unnamed;

public final class StringHelpers {
    public static boolean isBlank(String s) {
        return s.trim().isEmpty();
    }

    public static String truncate(int n, String s) {
        return s.length() <= n ? s : s.substring(0, n);
    }
}
