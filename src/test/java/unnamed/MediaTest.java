/*
 * Tests media helpers: a fallback track selection that skips excluded tracks, a queue that orders
 * sequence-numbered packets across the wrap from 65535 to 0 and can record written bytes, a
 * rotation-aware size adjuster, the sort order of timestamped entries, and a renderer factory. The
 * size and recording tests set PendingFrameQueue's fields directly as plain state, so each test
 * makes a fresh instance.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @Test
    public void fallbackTrackSelectionMovesToTheHighestTrackLeft() {
        FallbackTrackSelection selection = new FallbackTrackSelection(new TrackGroupInfo() {
        }, new int[]{0, 1, 2, 3});
        List queue = Collections.emptyList();
        // With nothing excluded, index 0 is chosen.
        selection.updateSelectedTrack(0, 0, 0, queue, new ChunkIterator[0]);
        assertEquals(0, selection.getSelectedIndex());
        long later = SystemClock.elapsedRealtime() + 60000;
        selection.excludeUntilTimes[0] = later;
        selection.updateSelectedTrack(0, 0, 0, queue, new ChunkIterator[0]);
        // Excluding track 0 for a minute moves the choice to 3, the highest index still allowed,
        // not to the next one up.
        assertEquals(3, selection.getSelectedIndex());
        selection.excludeUntilTimes[3] = later;
        selection.updateSelectedTrack(0, 0, 0, queue, new ChunkIterator[0]);
        // With 3 excluded as well, 2 is the highest left.
        assertEquals(2, selection.getSelectedIndex());
        Arrays.fill(selection.excludeUntilTimes, later);
        // With every track excluded there is nothing to fall back to, and it throws.
        assertThrows(IllegalStateException.class, () -> selection.updateSelectedTrack(0, 0, 0, queue, new ChunkIterator[0]));
    }

    /**
     * Collects sequence numbers until poll gives null, which also happens when the next packet is
     * not due yet.
     */
    private static List pollAll(PendingFrameQueue queue, long nowMs) {
        List numbers = new ArrayList();
        for(SequencedPacket packet = queue.poll(nowMs); packet != null; packet = queue.poll(nowMs)) {
            numbers.add(packet.sequenceNumber);
        }

        return numbers;
    }

    @Test
    public void pendingFrameQueueReordersPacketsAcrossTheWrap() {
        PendingFrameQueue queue = new PendingFrameQueue();
        for(int number : new int[]{1, 65535, 0, 65534}) {
            queue.add(new PacketSlot(new SequencedPacket(number), 100));
        }

        // With no earlier number known, nothing leaves before the batch's time of 100.
        assertEquals(Collections.emptyList(), pollAll(queue, 99));
        // At 100 all four leave in wrap order, 65534 and 65535 before 0 and 1.
        assertEquals(Arrays.asList(65534, 65535, 0, 1), pollAll(queue, 100));
        queue.add(new PacketSlot(new SequencedPacket(3), 200));
        // 3 leaves a gap after 1, so at 150 it is held until its own time of 200.
        assertEquals(Collections.emptyList(), pollAll(queue, 150));
        queue.add(new PacketSlot(new SequencedPacket(2), 300));
        // Once 2 arrives it follows 1 directly and leaves at once, though its own time is 300, and
        // releases 3 behind it.
        assertEquals(Arrays.asList(2, 3), pollAll(queue, 150));
        queue.add(new PacketSlot(new SequencedPacket(7), 400));
        queue.reset();
        // reset drops the held 7, so even a late poll finds nothing.
        assertNull(queue.poll(1000));
        // 65534 lies three steps before 1 across the wrap, so the distance is negative.
        assertEquals(-3, PendingFrameQueue.circularDistance(65534, 1));
    }

    @Test
    public void pendingFrameQueueRecordsBytesWhileRecording() {
        PendingFrameQueue recorder = new PendingFrameQueue();
        recorder.storage = new byte[2];
        recorder.position = 0;
        recorder.write(new byte[]{9, 9, 9}, 0, 3);
        // When not recording, writes are ignored: position stays 0 although three bytes would not
        // fit the two-byte storage.
        assertEquals(0, recorder.position);
        recorder.recording = true;
        // The third argument is an end index, not a length: indexes 1 to 3 add 2, 3 and 4,
        // position 3; writing 6 then gives position 4 and storage larger than its first 2 bytes.
        recorder.write(new byte[]{1, 2, 3, 4, 5}, 1, 4);
        recorder.write(new byte[]{6}, 0, 1);
        assertEquals(4, recorder.position);
        assertArrayEquals(new byte[]{2, 3, 4, 6}, Arrays.copyOf((byte[])recorder.storage, 4));
    }

    @Test
    public void getAdjustedSizeSwapsSidesForQuarterTurns() {
        PendingFrameQueue camera = new PendingFrameQueue();
        OutputConfig config = new OutputConfig();
        // With no target resolution set, the answer is null.
        assertNull(camera.getAdjustedSize(config));
        config.options.put(OutputConfig.OPTION_TARGET_RESOLUTION, new Size(640, 480));
        config.options.put(OutputConfig.OPTION_TARGET_ROTATION, Surface.ROTATION_0);
        camera.lastSequenceNumber = 1;  // lens facing back
        camera.position = 90;  // sensor rotation
        // A sensor at 90 with target rotation 0 leaves a quarter turn, so 640x480 comes back as
        // 480x640.
        assertEquals(new Size(480, 640), camera.getAdjustedSize(config));
        camera.position = 180;
        // A half turn keeps the sides.
        assertEquals(new Size(640, 480), camera.getAdjustedSize(config));
        config.options.put(OutputConfig.OPTION_TARGET_ROTATION, Surface.ROTATION_90);
        // Target rotation 90 against a sensor at 180 leaves a quarter turn again, so the sides
        // swap.
        assertEquals(new Size(480, 640), camera.getAdjustedSize(config));
    }

    private static TimestampedEntry entry(long timeUs, long queueIndex, int flags) {
        TimestampedEntry entry = new TimestampedEntry(0);
        entry.timeUs = timeUs;
        entry.queueIndex = queueIndex;
        entry.flags = flags;
        return entry;
    }

    @Test
    public void timestampedEntriesSortEndOfStreamLastThenByTimeAndQueueIndex() {
        TimestampedEntry late = entry(20, 0, 0);
        TimestampedEntry second = entry(10, 1, 0);
        // Flag 4 marks end of stream, so this entry sorts last despite the smallest time.
        TimestampedEntry endOfStream = entry(5, 0, 4);
        TimestampedEntry first = entry(10, 0, 0);
        List entries = new ArrayList(Arrays.asList(late, second, endOfStream, first));
        Collections.sort(entries);
        // The two entries at time 10 are ordered by queue index, 0 before 1.
        assertEquals(Arrays.asList(first, second, late, endOfStream), entries);
    }

    @Test
    public void surfaceRendererFactoryRendersTheSourceWithItsOptions() {
        PlaybackOptions options = new PlaybackOptions() {
        };
        FrameSource source = new FrameSource() {
        };
        // createRenderer works with the other factory arguments null; only the options and the
        // source it is given end up in the renderer.
        SurfaceRendererFactory factory = new SurfaceRendererFactory(null, null, options, null, null);
        SurfaceProducerRenderer renderer = (SurfaceProducerRenderer)factory.createRenderer(source, null);
        assertSame(source, renderer.source);
        assertSame(options, renderer.options);
    }
}
