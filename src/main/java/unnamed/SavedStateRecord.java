/*
 * Restores EmptySavedState from a Parcel, reading superState with the given class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedStateRecord extends EmptySavedState {
    public static final Parcelable.Creator CREATOR = new ParcelableCreator(1);

    public SavedStateRecord(Parcel source, ClassLoader loader) {
        // Reads the single parcelable that EmptySavedState.writeToParcel writes.
        super(source.readParcelable(loader));
    }
}
