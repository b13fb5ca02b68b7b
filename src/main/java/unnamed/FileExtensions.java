/*
 * Extracts the text after a file name's last dot, or an empty string when there is no dot.
 */
package unnamed;

import java.io.File;

public final class FileExtensions {
    public static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Examples: archive.tar.gz gives gz, .nomedia gives nomedia, and README or photo. give an
        // empty string.
        return dot == -1 ? "" : name.substring(dot + 1);
    }
}
