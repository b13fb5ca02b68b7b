/*
 * Singleton encoder that rejects every value: encode throws the error CommonUtil.encodingError
 * builds for it. Class loading builds a ProtoField descriptor from 1 and the default int encoding.
 */
package unnamed;

public final class ThrowingMessageEncoder implements FieldEncoder {
    public static final ThrowingMessageEncoder INSTANCE = new ThrowingMessageEncoder();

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
