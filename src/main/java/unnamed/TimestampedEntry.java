/*
 * Sample buffer with a total order: end-of-stream entries sort after all others, the rest by
 * timeUs, and equal timestamps by queueIndex, so entries at the same time keep their queue order.
 */
package unnamed;

import android.media.MediaCodec;

public final class TimestampedEntry extends SampleBuffer implements Comparable {
    public long queueIndex;

    @Override
    public int compareTo(Object other) {
        TimestampedEntry entry = (TimestampedEntry)other;
        if(this.hasFlag(MediaCodec.BUFFER_FLAG_END_OF_STREAM) != entry.hasFlag(MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
            return this.hasFlag(MediaCodec.BUFFER_FLAG_END_OF_STREAM) ? 1 : -1;
        }

        // Differences are reduced to their sign rather than cast to int, so a large long gap
        // cannot overflow into a wrong sign; for example, two entries at 1000us with queueIndex 4
        // and 7 compare -1 for the first.
        long diff = this.timeUs - entry.timeUs;
        if(diff == 0L) {
            diff = this.queueIndex - entry.queueIndex;
            if(diff != 0L) {
                return diff > 0L ? 1 : -1;
            }

            return 0;
        }

        return diff > 0L ? 1 : -1;
    }

    public TimestampedEntry(int type) {
        super(type);
    }
}
