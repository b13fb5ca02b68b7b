// Stand-in for the Flutter engine's host activity (not served here): the Dart side's method
// calls arrive at onMethodCall, which answers notImplemented unless a subclass overrides it.
package unnamed;

import android.app.Activity;

public class FlutterHostActivity extends Activity {
    public void onMethodCall(MethodInvocation call, MethodResult result) throws Exception {
        result.notImplemented();
    }
}
