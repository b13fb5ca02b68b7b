/*
 * Marker type, passed as an array to TrackSelectionBase.updateSelectedTrack. It declares no
 * methods.
 */
package unnamed;

public interface ChunkIterator {
}
