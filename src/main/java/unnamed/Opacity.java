/*
 * Two-value enum separating opaque from transparent, with lowercase constant names.
 */
package unnamed;

public enum Opacity {
    opaque,
    transparent
}
