// Stand-in for the Flutter engine's texture registry (not served here): types only.
package io.flutter.view;

/**
 * No methods here, unlike Flutter's TextureRegistry, which declares createSurfaceTexture and
 * others.
 */
public interface TextureRegistry {
    interface SurfaceProducer {
    }
}
