/*
 * Pairs a SequencedPacket with the time, in milliseconds, at which it was received.
 */
package unnamed;

public final class PacketSlot {
    public final SequencedPacket packet;
    public final long receivedTimeMs;

    public PacketSlot(SequencedPacket packet, long receivedTimeMs) {
        this.packet = packet;
        this.receivedTimeMs = receivedTimeMs;
    }
}
