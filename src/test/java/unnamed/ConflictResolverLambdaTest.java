/*
 * Checks each mode of ConflictResolverLambda by building one with a mode number and a receiver,
 * calling invoke with one argument, and looking at the receiver's side effects or the returned
 * value. Mode 0 works on an ActionCoordinator, 1 on an InvalidationProcessor, 2 on a FailureSink,
 * 3 returns a BarcodeScanner, 4 works on an EventDispatcher and 5 prunes a task list in place
 * through a TaskPruner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConflictResolverLambdaTest {
    /**
     * The other constructor arguments are the same in every test, so only the mode and the
     * receiver vary between cases.
     */
    private static Object invoke(int mode, Object receiver, Object argument) {
        return new ConflictResolverLambda(1, receiver, receiver.getClass(), "callback", "(Ljava/lang/Object;)V", 0, 0, mode).invoke(argument);
    }

    @Test
    public void mode0HandsPayloadsOnAndRunsSuspendActionsAtOnce() {
        List handled = new ArrayList();
        ActionCoordinator coordinator = new ActionCoordinator(new Object(), payload -> handled.add(payload));
        List ran = new ArrayList();
        // Both lists are checked right after invoke returns, so the immediate payloads must reach
        // the handler in list order and the suspend action's work must run within the same call.
        invoke(0, coordinator, Arrays.asList(new ImmediateAction("first"), new SuspendAction(() -> ran.add("work")), new ImmediateAction("second")));
        assertEquals(Arrays.asList("first", "second"), handled);
        assertEquals(Arrays.asList("work"), ran);
    }

    @Test
    public void mode1TellsEachObserverItsInvalidatedTables() {
        InvalidationProcessor processor = new InvalidationProcessor();
        Map heard = new HashMap();
        processor.observers.put("one", new ObserverEntry(tables -> heard.put("one", tables), new int[]{1}, new String[]{"users"}));
        processor.observers.put("three", new ObserverEntry(tables -> heard.put("three", tables), new int[]{2, 3, 4}, new String[]{"a", "b", "c"}));
        processor.observers.put("none", new ObserverEntry(tables -> heard.put("none", tables), new int[]{5}, new String[]{"e"}));
        // Tables 1, 3 and 4 are invalidated: observer one's id 1 maps to users; three keeps ids 3
        // and 4 as b and c; none's id 5 matches nothing, so it is not called at all, rather than
        // called with an empty set.
        invoke(1, processor, Set.of(1, 3, 4));
        assertEquals(Set.of("users"), heard.get("one"));
        assertEquals(Set.of("b", "c"), heard.get("three"));
        assertFalse(heard.containsKey("none"));
    }

    @Test
    public void mode2PassesTheFailureToTheSink() {
        List failures = new ArrayList();
        RuntimeException failure = new RuntimeException("lost");
        // The cast turns the method reference into the FailureSink that mode 2 calls.
        invoke(2, (FailureSink) failures::add, failure);
        assertEquals(Arrays.asList(failure), failures);
    }

    @Test
    public void mode3MakesABarcodeScannerClient() {
        BarcodeScannerOptions options = new BarcodeScannerOptions();
        assertSame(options, ((BarcodeScanner) invoke(3, new Object(), options)).options);
        // With null options mode 3 still gives a scanner holding non-null options.
        assertTrue(((BarcodeScanner) invoke(3, new Object(), null)).options != null);
    }

    @Test
    public void mode4DeliversThePayload() {
        List delivered = new ArrayList();
        EventPayload payload = new EventPayload() {
        };
        // An empty anonymous payload is enough, since delivery is checked by the same object
        // appearing in the list.
        invoke(4, new EventDispatcher(delivered::add), payload);
        assertEquals(Arrays.asList(payload), delivered);
    }

    @Test
    public void mode5DropsWhatComesBeforeTheLastIsolateTask() {
        CompletionHandle keyedDone = new CompletionHandle();
        KeyedTask keyed = new KeyedTask("a", keyedDone);
        ReadTask read = new ReadTask(new ReadTask.Request("b"), List.of());
        PriorityTask firstPriority = new PriorityTask();
        PriorityTask secondPriority = new PriorityTask();
        IsolateTask isolate = new IsolateTask(new CompletionHandle());
        KeyedTask after = new KeyedTask("c", new CompletionHandle());
        List queue = new ArrayList(Arrays.asList(keyed, read, firstPriority, isolate, secondPriority, after));
        invoke(5, new TaskPruner() {
        }, queue);
        // Everything but the isolate task and the task after it is removed, including
        // secondPriority, which stood after the isolate task.
        assertEquals(Arrays.asList(isolate, after), queue);
        assertTrue(read.request.done);
        // The dropped read is completed with null at once, so its waiter is not left hanging.
        assertNull(read.request.value);
        assertFalse(keyedDone.done);
        isolate.completion.complete("isolated");
        // The dropped keyed task is not completed at once; its completion follows the isolate
        // task's, taking the same value.
        assertEquals("isolated", keyedDone.value);
    }

    @Test
    public void mode5MovesPriorityTasksFirstAndPrunesSupersededTasks() {
        PriorityTask firstPriority = new PriorityTask();
        PriorityTask secondPriority = new PriorityTask();
        KeyedTask first = new KeyedTask("a", new CompletionHandle());
        ReadTask read = new ReadTask(new ReadTask.Request("b"), List.of(new TaskKey("c")));
        KeyedTask second = new KeyedTask("a", new CompletionHandle());
        KeyedTask writesDependency = new KeyedTask("c", new CompletionHandle());
        ReadTask unrelated = new ReadTask(new ReadTask.Request("x"), List.of());
        ReadTask repeated = new ReadTask(new ReadTask.Request("y"), List.of());
        ReadTask repeat = new ReadTask(new ReadTask.Request("y"), List.of());
        List queue = new ArrayList(Arrays.asList(first, firstPriority, read, second, secondPriority, writesDependency, unrelated, repeated, repeat));
        invoke(5, new TaskPruner() {
        }, queue);
        // Priority tasks move to the front in their order; first gives way to the later second
        // with the same key a; read is dropped because a later task writes its dependency c;
        // repeated gives way to the later repeat of request y; unrelated stays.
        assertEquals(Arrays.asList(firstPriority, secondPriority, second, writesDependency, unrelated, repeat), queue);
        assertTrue(read.request.done && repeated.request.done);
        assertFalse(unrelated.request.done);
        assertNull(read.request.value);
        second.completion.complete("written");
        // A superseded keyed task takes the value of the task that replaced it once that one
        // completes.
        assertEquals("written", first.completion.value);
    }
}
