/*
 * Singleton encoder whose encode always throws the CommonUtil.encodingError result for the value,
 * so it never writes output. Its static block builds three ProtoField descriptors, one each for 1,
 * 2 and 3, all with the default int encoding.
 */
package unnamed;

public final class ThrowingTripleEncoder implements FieldEncoder {
    public static final ThrowingTripleEncoder INSTANCE = new ThrowingTripleEncoder();

    static {
        Class annotationType = ProtoField.class;
        ProtoIntEncoding encoding = ProtoIntEncoding.DEFAULT;
        Object descriptor = new ProtoFieldValue(1, encoding);
        FieldDescriptors.build(FieldDescriptors.of(annotationType, descriptor));
        // The same three steps repeat with 2 and then 3, each building a separate descriptor.
        Class annotationType0 = ProtoField.class;
        ProtoIntEncoding encoding0 = ProtoIntEncoding.DEFAULT;
        Object descriptor0 = new ProtoFieldValue(2, encoding0);
        FieldDescriptors.build(FieldDescriptors.of(annotationType0, descriptor0));
        Class annotationType1 = ProtoField.class;
        ProtoIntEncoding encoding1 = ProtoIntEncoding.DEFAULT;
        Object descriptor1 = new ProtoFieldValue(3, encoding1);
        FieldDescriptors.build(FieldDescriptors.of(annotationType1, descriptor1));
    }

    @Override  // FieldEncoder
    public void encode(Object value, Object context) {
        throw CommonUtil.encodingError(value);
    }
}
