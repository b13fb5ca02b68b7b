/*
 * Renderer factory variant whose constructor passes every argument to the base unchanged and whose
 * createRenderer builds a SurfaceProducerRenderer.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

public final class SurfaceRendererFactory extends TextureRendererFactory {
    public SurfaceRendererFactory(PlaybackHost host, PlayerClient client, PlaybackOptions options, TextureRegistry.SurfaceProducer surfaceProducer, RendererCallbacks listener) {
        super(host, client, options, surfaceProducer, listener);
    }

    @Override  // TextureRendererFactory
    public FrameRenderer createRenderer(FrameSource recorder, TextureRegistry.SurfaceProducer surfaceProducer) {
        // Each call builds a new renderer from the frame source and the inherited rendererConfig
        // field.
        return new SurfaceProducerRenderer(recorder, rendererConfig);
    }
}
