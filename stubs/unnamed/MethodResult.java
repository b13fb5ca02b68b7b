// Stand-in for the Flutter engine's method result (not served here): the answer sent back to
// the Dart side.
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
