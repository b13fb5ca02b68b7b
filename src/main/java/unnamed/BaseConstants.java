/*
 * Abstract component base that adds only a default flags constant of zero.
 */
package unnamed;

public abstract class BaseConstants extends ComponentBase {
    public static final int DEFAULT_FLAGS = 0;
}
