/*
 * Holds the raw parts of a message schema: the default instance, an info string and an objects
 * array kept as passed.
 */
package unnamed;

public final class RawSchemaInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawSchemaInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
