/*
 * A FrameRenderer that holds the frame source and the playback options it was built with.
 */
package unnamed;

public final class SurfaceProducerRenderer implements FrameRenderer {
    public final FrameSource source;
    public final PlaybackOptions options;

    public SurfaceProducerRenderer(FrameSource source, PlaybackOptions options) {
        this.source = source;
        this.options = options;
    }
}
