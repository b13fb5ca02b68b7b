// Stand-in for the Flutter engine's method call (not served here): a method name and its
// arguments as the Dart side sends them.
package unnamed;

import java.util.Map;

public final class MethodInvocation {
    public final String method;
    public final Map arguments;

    public MethodInvocation(String method, Map arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return this.arguments == null ? null : this.arguments.get(key);
    }
}
