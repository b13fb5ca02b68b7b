/*
 * Abstract base for messages: subclasses compute their size against a schema and write themselves
 * to an output sink.
 */
package unnamed;

public abstract class AbstractMergeable {
    protected int memoizedHashCode;

    public abstract int computeSize(MessageSchema schema);

    public abstract void writeTo(OutputSink output);
}
