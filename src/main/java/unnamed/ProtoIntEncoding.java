/*
 * Single encoding value, DEFAULT.
 */
package unnamed;

public enum ProtoIntEncoding {
    DEFAULT;
}
