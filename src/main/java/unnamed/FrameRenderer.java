/*
 * Renderer type, implemented by SurfaceProducerRenderer and produced by TextureRendererFactory.
 */
package unnamed;

public interface FrameRenderer {
}
