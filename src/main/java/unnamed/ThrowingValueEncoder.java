/*
 * Singleton encoder whose encode always throws, using CommonUtil.encodingError for the value.
 * Loading the class builds a ProtoField descriptor from 1 and the default int encoding.
 */
package unnamed;

public final class ThrowingValueEncoder implements FieldEncoder {
    public static final ThrowingValueEncoder INSTANCE = new ThrowingValueEncoder();

    static {
        Class annotationType = ProtoField.class;
        ProtoIntEncoding encoding = ProtoIntEncoding.DEFAULT;
        Object descriptor = new ProtoFieldValue(1, encoding);
        FieldDescriptors.build(FieldDescriptors.of(annotationType, descriptor));
    }

    @Override  // FieldEncoder
    public void encode(Object value, Object context) {
        throw CommonUtil.encodingError(value);
    }
}
