/*
 * Selects one track from a group and keeps it until that track is excluded at the current
 * elapsed-realtime time, then moves to the highest-index track that is not excluded. If every
 * track is excluded, updateSelectedTrack ends in Failures.illegalState. It reports selection
 * reason 0 and no selection data.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class FallbackTrackSelection extends TrackSelectionBase {
    /**
     * Defaults to 0, so the first track is used until it becomes excluded.
     */
    public int selectedIndex;

    public FallbackTrackSelection(TrackGroupInfo group, int[] tracks) {
        super(group, tracks);
    }

    @Override  // TrackSelectionBase
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] chunkIterators) {
        long nowMs = SystemClock.elapsedRealtime();
        if(!this.isExcluded(nowMs, this.selectedIndex)) {
            return;
        }

        // Scanning down from the last index means that, with length 3 and tracks 0 and 2 excluded,
        // index 1 is chosen.
        for(int index = this.length - 1; index >= 0; --index) {
            if(!this.isExcluded(nowMs, index)) {
                this.selectedIndex = index;
                return;
            }
        }

        Failures.illegalState();
    }

    @Override  // TrackSelectionBase
    public int getSelectionReason() {
        return 0;
    }

    @Override  // TrackSelectionBase
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override  // TrackSelectionBase
    public Object getSelectionData() {
        return null;
    }
}
