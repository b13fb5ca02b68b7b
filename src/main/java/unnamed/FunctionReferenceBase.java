/*
 * Immutable metadata for a function reference: its arity, the bound receiver (if any), the owner
 * class, the name, a descriptor string and two flag ints. Subclasses supply the behavior, and
 * every field is fixed at construction.
 */
package unnamed;

public abstract class FunctionReferenceBase {
    public final int arity;
    public final Object receiver;
    public final Class ownerClass;
    public final String name;
    public final String descriptor;
    public final int accessFlags;
    public final int extraFlags;

    public FunctionReferenceBase(int arity, Object receiver, Class ownerClass, String name, String descriptor, int accessFlags, int extraFlags) {
        this.arity = arity;
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.descriptor = descriptor;
        this.accessFlags = accessFlags;
        this.extraFlags = extraFlags;
    }
}
