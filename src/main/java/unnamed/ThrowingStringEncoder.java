/*
 * Singleton encoder that fails on any input by throwing CommonUtil.encodingError for the value.
 * The static block builds a ProtoField descriptor from 1 and the default int encoding.
 */
package unnamed;

public final class ThrowingStringEncoder implements FieldEncoder {
    public static final ThrowingStringEncoder INSTANCE = new ThrowingStringEncoder();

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
