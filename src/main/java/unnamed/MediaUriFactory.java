/*
 * Turns a file into a content Uri through FileProvider, under the authority "<package
 * name>.fileprovider".
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class MediaUriFactory {
    public static Uri uriFor(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the roots
        // configured for this authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
