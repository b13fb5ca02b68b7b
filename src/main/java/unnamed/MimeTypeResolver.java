/*
 * Looks up a MIME type from a file's extension using the platform's MimeTypeMap.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public final class MimeTypeResolver {
    public static String mimeTypeOf(File file) {
        // Lower-casing with Locale.ROOT makes "PNG" and "png" look up the same key in any device
        // locale.
        String extension = FileExtensions.extensionOf(file).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An unknown or empty extension falls back to the generic binary type, so the result is
        // never null.
        return mimeType == null ? "application/octet-stream" : mimeType;
    }
}
