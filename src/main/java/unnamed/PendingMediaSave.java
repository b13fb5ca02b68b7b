/*
 * Pairs a file to be saved with the MethodResult that will be answered once the save is done.
 */
package unnamed;

import java.io.File;

public final class PendingMediaSave {
    public final File file;
    public final MethodResult result;

    public PendingMediaSave(File file, MethodResult result) {
        this.file = file;
        this.result = result;
    }
}
