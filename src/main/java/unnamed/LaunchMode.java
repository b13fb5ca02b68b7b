/*
 * Single mode value, passed to CoroutineLauncher.launch, which always runs the block at once.
 */
package unnamed;

public enum LaunchMode {
    UNDISPATCHED;
}
