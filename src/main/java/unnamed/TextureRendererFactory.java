/*
 * Holds what a texture-backed renderer needs: the host, the client, the options and a Flutter
 * SurfaceProducer. Subclasses build the renderer in createRenderer.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

public abstract class TextureRendererFactory {
    public final PlaybackHost host;
    public final PlayerClient client;
    public final PlaybackOptions rendererConfig;
    public final TextureRegistry.SurfaceProducer surfaceProducer;
    public final RendererCallbacks listener;

    public TextureRendererFactory(PlaybackHost host, PlayerClient client, PlaybackOptions options, TextureRegistry.SurfaceProducer surfaceProducer, RendererCallbacks listener) {
        this.host = host;
        this.client = client;
        // The options constructor argument is kept under the name rendererConfig.
        this.rendererConfig = options;
        this.surfaceProducer = surfaceProducer;
        this.listener = listener;
    }

    /**
     * Takes its own SurfaceProducer argument, which need not be the one stored in the field.
     */
    public abstract FrameRenderer createRenderer(FrameSource recorder, TextureRegistry.SurfaceProducer surfaceProducer);
}
