/*
 * Immutable protobuf field tag paired with the integer encoding used for it.
 */
package unnamed;

public final class ProtoFieldValue {
    public final int tag;
    public final ProtoIntEncoding encoding;

    public ProtoFieldValue(int tag, ProtoIntEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
