/*
 * One invoke method serves six callbacks, picked by mode, each casting the receiver and the
 * argument to the types that callback needs. Modes 0, 2 and 4 hand actions, failures or payloads
 * to a coordinator, failure sink or dispatcher. Mode 1 tells table observers which of their tables
 * were invalidated. Mode 3 returns an ML Kit barcode scanner. Any other mode reorders a task queue
 * in place: priority tasks move to the front, tasks before the last isolate task are dropped, and
 * tasks superseded by a later matching task are pruned.
 */
package unnamed;

import android.util.Log;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

// Function reference shared by several callbacks; mode selects which body runs.
public final class ConflictResolverLambda extends FunctionReferenceBase implements UnaryFunction {
    /**
     * Chooses the switch branch in invoke; 0 to 4 pick named cases and any other value falls to
     * the task-queue branch.
     */
    public final int mode;

    public ConflictResolverLambda(int arity, Object owner, Class ownerClass, String name,
                                  String descriptor, int accessFlags, int extraFlags, int mode) {
        super(arity, owner, ownerClass, name, descriptor, accessFlags, extraFlags);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object argument) {
        // receiver comes from the function-reference base and is cast to a different type in each
        // mode.
        Object target = this.receiver;
        switch(this.mode) {
            case 0: {
                List actions = (List) argument;
                // The getClass calls in every branch act as null checks, throwing
                // NullPointerException before any work is done.
                actions.getClass();
                ActionCoordinator coordinator = (ActionCoordinator) target;
                coordinator.getClass();
                Iterator iterator = actions.iterator();
                while(iterator.hasNext()) {
                    Action action = (Action) iterator.next();
                    // ImmediateAction payloads are handled synchronously, while SuspendAction work
                    // is launched in the coordinator's scope with UNDISPATCHED start; other action
                    // types are ignored.
                    if(action instanceof ImmediateAction) {
                        coordinator.handle(((ImmediateAction) action).payload);
                    } else if(action instanceof SuspendAction) {
                        CoroutineLauncher.launch(
                                coordinator.scope,
                                null,
                                LaunchMode.UNDISPATCHED,
                                new SuspendBlock(
                                        (SuspendAction) action,
                                        null,
                                        8
                                ),
                                1
                        );
                    }
                }

                return Unit.INSTANCE;
            }
            case 1: {
                Set invalidatedTableIds = (Set) argument;
                invalidatedTableIds.getClass();
                InvalidationProcessor processor = (InvalidationProcessor) target;
                // The observer values are copied to a list while the lock is held, so observer
                // callbacks below run without holding it.
                ReentrantLock lock = processor.lock;
                lock.lock();
                Iterable entries;
                try {
                    entries = CollectionsExt.toList(processor.observers.values());
                } finally {
                    lock.unlock();
                }
                for(Object observer : entries) {
                    ObserverEntry entry = (ObserverEntry) observer;
                    entry.getClass();
                    int[] tableIds = entry.tableIds;
                    // An entry with no table ids keeps the empty set and is never notified.
                    Set invalidatedTables = EmptySetValue.INSTANCE;
                    int size = tableIds.length;
                    if(size != 0) {
                        // A single-table entry reuses its prebuilt singleTableSet instead of
                        // building a new set.
                        if(size == 1) {
                            if(invalidatedTableIds.contains(tableIds[0])) {
                                invalidatedTables = entry.singleTableSet;
                            }
                        } else {
                            // Names are gathered by parallel index: with tableIds [3, 7],
                            // tableNames [a, b] and invalidated ids {7}, the result is {b}.
                            MutableSetBuilder tableNames = new MutableSetBuilder();
                            for(int i = 0; i < tableIds.length; ++i) {
                                if(invalidatedTableIds.contains(tableIds[i])) {
                                    tableNames.add(entry.tableNames[i]);
                                }
                            }

                            invalidatedTables = SetBuilders.build(tableNames);
                        }
                    }

                    // Observers are called only when at least one of their tables was invalidated.
                    if(!invalidatedTables.isEmpty()) {
                        entry.observer.onInvalidated(invalidatedTables);
                    }
                }

                return Unit.INSTANCE;
            }
            case 2: {
                ((FailureSink) target).onFailure((Throwable) argument);
                return Unit.INSTANCE;
            }
            case 3: {
                BarcodeScannerOptions barcodeOptions = (BarcodeScannerOptions) argument;
                // A null options argument gives the default ML Kit client; otherwise the client is
                // configured with the given options.
                if(barcodeOptions == null) {
                    BarcodeScanner defaultClient = BarcodeScanning.getClient();
                    defaultClient.getClass();
                    return defaultClient;
                }

                BarcodeScanner scanner = BarcodeScanning.getClient(barcodeOptions);
                scanner.getClass();
                return scanner;
            }
            case 4: {
                EventPayload payload = (EventPayload) argument;
                payload.getClass();
                ((EventDispatcher) target).deliver(payload);
                return Unit.INSTANCE;
            }
            default: {
                List taskList = (List) argument;
                taskList.getClass();
                TaskPruner pruner = (TaskPruner) target;
                pruner.getClass();
                // Priority tasks move to the front, keeping their original order.
                ArrayList priorityTasks = new ArrayList();
                Iterator it = taskList.iterator();
                while(it.hasNext()) {
                    Object task = it.next();
                    if(task instanceof PriorityTask) {
                        priorityTasks.add(task);
                    }
                }

                // removeAll deletes every element equal to a collected priority task, so the later
                // inserts do not duplicate them.
                taskList.removeAll(priorityTasks);
                List orderedTasks;
                // Reversing before repeated add(0) restores the original order: [P1, P2] reversed
                // is [P2, P1], adding P2 then P1 at the front yields [P1, P2, ...].
                if(priorityTasks.size() <= 1) {
                    orderedTasks = CollectionsExt.toList(priorityTasks);
                } else {
                    orderedTasks = CollectionsExt.toMutableList(priorityTasks);
                    Collections.reverse(orderedTasks);
                }

                for(Object task : orderedTasks) {
                    taskList.add(0, task);
                }

                // Everything queued before the last isolate task is dropped.
                ListIterator listIterator = taskList.listIterator(taskList.size());
                int isolateIndex;
                // Walks backward from the end, so the first IsolateTask found is the last one in
                // the list; isolateIndex stays -1 when there is none.
                while(true) {
                    if(!listIterator.hasPrevious()) {
                        isolateIndex = -1;
                        break;
                    }

                    if(listIterator.previous() instanceof IsolateTask) {
                        // After previous() returns an element, nextIndex() is that element's own
                        // index.
                        isolateIndex = listIterator.nextIndex();
                        break;
                    }
                }

                // An index of 0 means the isolate task is already first and nothing is dropped; -1
                // means no isolate task exists.
                if(isolateIndex > 0) {
                    Object isolate = taskList.get(isolateIndex);
                    isolate.getClass();
                    IsolateTask isolateTask = (IsolateTask) isolate;
                    int i = 0;
                    // Each removal at index 0 moves the isolate one step forward, so removing
                    // exactly isolateIndex times leaves it first; for isolateIndex 3, three tasks
                    // go and the isolate ends at index 0.
                    while(i < isolateIndex) {
                        QueuedTask removedTask = (QueuedTask) taskList.remove(0);
                        CompletionHandle completion = null;
                        if(removedTask instanceof KeyedTask) {
                            completion = ((KeyedTask) removedTask).completion;
                        } else if(removedTask instanceof IsolateTask) {
                            completion = ((IsolateTask) removedTask).completion;
                        }

                        // The dropped task's completion, whether keyed or an earlier isolate, is
                        // chained onto the surviving isolate's completion through
                        // CompletionCallback.
                        if(completion != null) {
                            isolateTask.completion.whenDone(new CompletionCallback(8, completion));
                        }

                        // Dropped read tasks have their request completed with null.
                        if(removedTask instanceof ReadTask) {
                            ((ReadTask) removedTask).request.complete(null);
                        }

                        ++i;
                    }
                }

                // Collect the indices of tasks superseded by a later task.
                Set prunedIndices = new LinkedHashSet();
                int i = 0;
                Iterator taskIterator = taskList.iterator();
                while(taskIterator.hasNext()) {
                    // next is both the start of the search among later tasks and the value of i
                    // for the following element.
                    int next = i + 1;
                    QueuedTask task = (QueuedTask) taskIterator.next();
                    Integer prunerIndex = null;
                    if(task instanceof ReadTask) {
                        ReadTask readTask = (ReadTask) task;
                        String requestName = readTask.request.name;
                        // A read's key set is its own request name plus its dependencies,
                        // converted to a set so order and duplicates do not matter.
                        Set readKeys = CollectionsExt.toSet(CollectionsExt.plus(
                                new TaskKey(requestName),
                                readTask.dependencies
                        ));
                        int size = taskList.size();
                        // Only later tasks are searched, so a task can be pruned only by one after
                        // it; the first match wins.
                        for(int j = next; j < size; j++) {
                            QueuedTask nextTask = (QueuedTask) taskList.get(j);
                            boolean shouldPrune;
                            if(nextTask instanceof KeyedTask) {
                                // A later keyed task prunes this read when its key is among the
                                // read's name or dependencies.
                                shouldPrune = readKeys.contains(new TaskKey(((KeyedTask) nextTask).key));
                            } else if(nextTask instanceof ReadTask) {
                                ReadTask nextRead = (ReadTask) nextTask;
                                String nextName = nextRead.request.name;
                                Set nextKeys = CollectionsExt.toSet(CollectionsExt.plus(
                                        new TaskKey(nextName),
                                        nextRead.dependencies
                                ));
                                // A later read prunes this one when both share a request name or
                                // have the same key set.
                                shouldPrune = ObjectEquality.areEqual(requestName, nextName) || readKeys.equals(nextKeys);
                            } else {
                                shouldPrune = false;
                            }

                            if(shouldPrune) {
                                prunerIndex = j;
                                break;
                            }
                        }
                    } else if(task instanceof KeyedTask) {
                        int size = taskList.size();
                        for(int j = next; j < size; j++) {
                            QueuedTask nextTask = (QueuedTask) taskList.get(j);
                            if(nextTask instanceof KeyedTask && ObjectEquality.areEqual(((KeyedTask) nextTask).key, ((KeyedTask) task).key)) {
                                prunerIndex = j;
                                break;
                            }
                        }
                    }

                    if(prunerIndex != null) {
                        QueuedTask actingTask = (QueuedTask) taskList.get(prunerIndex);
                        Log.d("", task + " is pruned by " + actingTask);
                        // The index is recorded, not removed, because the list must stay intact
                        // while the scan is still indexing into it.
                        prunedIndices.add(i);
                        if(task instanceof KeyedTask && actingTask instanceof KeyedTask) {
                            ((KeyedTask) actingTask).completion.whenDone(new CompletionCallback(9, ((KeyedTask) task)));
                        }
                    }

                    i = next;
                }

                ArrayList removedByPruner = new ArrayList();
                // Indices are removed in ascending order, each shifted left by the count already
                // removed: pruned {1, 3} removes index 1, then index 3 - 1 = 2.
                List sortedIndices = CollectionsExt.sorted(prunedIndices);
                for(Object index : sortedIndices) {
                    int indexToRemove = ((Number) index).intValue() - removedByPruner.size();
                    removedByPruner.add(taskList.remove(indexToRemove));
                }

                // Pruned read tasks have their request completed with null after all removals.
                for(Object pruned : removedByPruner) {
                    QueuedTask prunedTask = (QueuedTask) pruned;
                    if(prunedTask instanceof ReadTask) {
                        ((ReadTask) prunedTask).request.complete(null);
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
