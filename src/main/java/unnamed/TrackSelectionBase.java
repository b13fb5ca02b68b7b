/*
 * Base class for track selection over a fixed-size set of tracks. It keeps a per-track exclusion
 * deadline, and subclasses choose the selected index and report a reason and data.
 */
package unnamed;

import java.util.List;

public abstract class TrackSelectionBase {
    public final int length;
    // Per track index: elapsedRealtime in ms until which the track stays excluded.
    public final long[] excludeUntilTimes;

    public TrackSelectionBase(TrackGroupInfo group, int[] tracks) {
        this.length = tracks.length;
        // All deadlines start at 0, so no track is excluded for any nowMs of 0 or more.
        this.excludeUntilTimes = new long[tracks.length];
    }

    public boolean isExcluded(long nowMs, int index) {
        // Strictly greater: with a deadline of 5000, now 4999 is excluded and now 5000 is not. An
        // index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
        return this.excludeUntilTimes[index] > nowMs;
    }

    public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] chunkIterators);

    public abstract int getSelectionReason();

    public abstract int getSelectedIndex();

    public abstract Object getSelectionData();
}
