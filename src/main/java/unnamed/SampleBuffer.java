/*
 * Sample holder with a timestamp and a flags bitfield. hasFlag needs every bit of the argument
 * set: with flags 5, flag 4 is true, flag 6 is false, and flag 0 is always true.
 */
package unnamed;

public class SampleBuffer {
    public long timeUs;
    public int flags;

    public SampleBuffer(int type) {
    }

    public boolean hasFlag(int flag) {
        return (this.flags & flag) == flag;
    }
}
