/*
 * Encodes one value using a caller-supplied context object.
 */
package unnamed;

public interface FieldEncoder {
    void encode(Object value, Object context);
}
