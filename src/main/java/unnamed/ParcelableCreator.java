/*
 * Parcelable creator whose kind picks between two saved-state types. Kind 0 restores the shared
 * empty saved state and requires the parcel's stored super state to be null; any other kind builds
 * a SavedStateRecord from the parcel. The two createFromParcel overloads follow the same path and
 * differ only in the class loader they pass on, null or the caller's.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override  // android.os.Parcelable$Creator
    public Object createFromParcel(Parcel parcel) {
        switch(this.kind) {
            case 0: {
                // The stored super state is read first; a non-null value goes to Failures.fail and
                // the method yields null.
                if(parcel.readParcelable(null) != null) {
                    Failures.fail("superState must be null");
                    return null;
                }

                return EmptySavedState.EMPTY_STATE;
            }
        }

        // Every kind other than 0 falls through the switch to here.
        return new SavedStateRecord(parcel, null);
    }

    @Override  // android.os.Parcelable$ClassLoaderCreator
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch(this.kind) {
            case 0: {
                if(parcel.readParcelable(loader) != null) {
                    Failures.fail("superState must be null");
                    return null;
                }

                return EmptySavedState.EMPTY_STATE;
            }
        }

        return new SavedStateRecord(parcel, loader);
    }

    @Override  // android.os.Parcelable$Creator
    public Object[] newArray(int size) {
        switch(this.kind) {
            case 0: {
                // The array element type follows the kind, matching the type that createFromParcel
                // returns.
                return new EmptySavedState[size];
            }
        }

        return new SavedStateRecord[size];
    }
}
