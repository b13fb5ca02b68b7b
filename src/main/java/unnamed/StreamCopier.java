/*
 * Copies an input stream to an output stream in 8 KB chunks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while((read = input.read(buffer)) != -1) {
            // Only the count actually read is written, since reads may fill the buffer partly.
            // Neither stream is flushed or closed here; the caller owns both.
            output.write(buffer, 0, read);
        }
    }
}
