/*
 * Parcelable state that holds only an optional superState. SavedStateRecord rebuilds it from a
 * Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptySavedState implements Parcelable {
    /**
     * Shared instance with no superState; writing it stores a null parcelable.
     */
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState(null);
    public static final Parcelable.Creator CREATOR = new ParcelableCreator(0);
    public final Parcelable superState;

    public EmptySavedState(Parcelable superState) {
        this.superState = superState;
    }

    @Override  // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override  // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Only superState is written, so SavedStateRecord's constructor reads exactly one
        // parcelable back. The write and the read must stay in step.
        dest.writeParcelable(this.superState, flags);
    }
}
