/*
 * Holds an int flags value together with the LiteMessage default instance it builds from.
 */
package unnamed;

public final class MessageBuilder {
    public final int flags;
    public final LiteMessage defaultInstance;

    public MessageBuilder(int flags, LiteMessage defaultInstance) {
        this.flags = flags;
        this.defaultInstance = defaultInstance;
    }
}
