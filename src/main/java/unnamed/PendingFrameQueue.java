/*
 * Orders sequence-numbered packets in a TreeSet by wrap-aware 16-bit distance and releases them
 * one at a time from poll. add, poll and reset are synchronized on the instance. poll returns the
 * head packet when it carries the number after lastSequenceNumber or once nowMs reaches its
 * receivedTimeMs. reset clears the set, turns recording off and sets lastSequenceNumber and
 * position to -1. write and getAdjustedSize reuse the same fields: write treats storage as a
 * growing byte buffer, and getAdjustedSize reads position as sensor rotation and
 * lastSequenceNumber as lens facing.
 */
package unnamed;

import android.util.Size;

import java.io.Serializable;
import java.util.Arrays;
import java.util.TreeSet;

public final class PendingFrameQueue {
    public static final byte[] START_CODE = new byte[]{0, 0, 1};
    /**
     * write does nothing while this is false; reset sets it false.
     */
    public boolean recording;
    public Serializable storage;
    public int position;
    public int lastSequenceNumber;

    public PendingFrameQueue() {
        // The comparator returns 0 for equal sequence numbers, so TreeSet.add ignores a second
        // packet with the same number.
        this.storage = new TreeSet((first, second) -> circularDistance(((PacketSlot)first).packet.sequenceNumber, ((PacketSlot)second).packet.sequenceNumber));
        this.reset();
    }

    // Distance between two 16-bit sequence numbers, accounting for wrap-around.
    public static int circularDistance(int first, int second) {
        int difference = first - second;
        // Close numbers compare directly: first 10 and second 5 gives 5.
        if(Math.abs(difference) <= 1000) {
            return difference;
        }

        // For first 65530 and second 5 the plain difference is 65525, but wrapped is 5 - 65530 +
        // 65536 = 11; first is not smaller, so -11 is returned and 65530 sorts before 5.
        int wrapped = (Math.min(first, second) - Math.max(first, second)) + 65536;
        if(wrapped < 1000) {
            return first < second ? wrapped : -wrapped;
        }

        // When neither the direct nor the wrapped gap is under 1000, the plain difference is used.
        return difference;
    }

    public synchronized void add(PacketSlot slot) {
        // position is overwritten with the number of the most recently added packet.
        this.position = slot.packet.sequenceNumber;
        ((TreeSet)this.storage).add(slot);
    }

    public Size getAdjustedSize(OutputConfig config) {
        int targetRotation = config.getTargetRotation(0);
        Size size = (Size)config.retrieveOption(OutputConfig.OPTION_TARGET_RESOLUTION, null);
        int lensFacing = this.lastSequenceNumber;
        int sensorRotation = this.position;
        if(size != null) {
            // The relative rotation uses the target rotation in degrees, the sensor rotation, and
            // whether lens facing equals 1.
            int relativeRotation = RotationUtil.getRelativeImageRotation(RotationUtil.surfaceRotationToDegrees(targetRotation), sensorRotation, lensFacing == 1);
            // A quarter turn swaps width and height, so 1920x1080 becomes 1080x1920; a null target
            // resolution is returned unchanged.
            if(relativeRotation == 90 || relativeRotation == 270) {
                return new Size(size.getHeight(), size.getWidth());
            }
        }

        return size;
    }

    public void write(byte[] data, int offset, int limit) {
        if(!this.recording) {
            return;
        }

        int length = limit - offset;
        byte[] buffer = (byte[])this.storage;
        int required = this.position + length;
        // Growth doubles the required size: position 10, length 20 and a 16-byte buffer give a new
        // length of 60.
        if(buffer.length < required) {
            this.storage = Arrays.copyOf(buffer, required * 2);
        }

        System.arraycopy(data, offset, this.storage, this.position, length);
        this.position += length;
    }

    public synchronized SequencedPacket poll(long nowMs) {
        if(((TreeSet)this.storage).isEmpty()) {
            return null;
        }

        PacketSlot slot = (PacketSlot)((TreeSet)this.storage).first();
        int sequenceNumber = slot.packet.sequenceNumber;
        // Either the head is exactly the next expected number, or its release time has passed and
        // the gap is skipped.
        if(sequenceNumber == SequencedPacket.nextSequenceNumber(this.lastSequenceNumber) || nowMs >= slot.receivedTimeMs) {
            ((TreeSet)this.storage).pollFirst();
            // Recording the released number sets what the next in-order packet must be.
            this.lastSequenceNumber = sequenceNumber;
            return slot.packet;
        }

        return null;
    }

    public synchronized void reset() {
        ((TreeSet)this.storage).clear();
        this.recording = false;
        this.lastSequenceNumber = -1;
        this.position = -1;
    }
}
