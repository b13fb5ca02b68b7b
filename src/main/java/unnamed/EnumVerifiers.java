/*
 * Two distinct stateless instances that can be told apart only by identity.
 */
package unnamed;

public final class EnumVerifiers {
    public static final EnumVerifiers KIND = new EnumVerifiers();
    public static final EnumVerifiers STATE = new EnumVerifiers();
}
