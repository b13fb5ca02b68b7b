/*
 * Packet identified by a 16-bit sequence number.
 */
package unnamed;

public final class SequencedPacket {
    public final int sequenceNumber;

    public SequencedPacket(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public static int nextSequenceNumber(int sequenceNumber) {
        // Wraps within 0–65535, so nextSequenceNumber(65535) returns 0.
        return (sequenceNumber + 1) % 65536;
    }
}
