/*
 * An array-backed binary min-heap of ScheduledTask, ordered by compareTo. Each task records its
 * heap and array index, so it can be removed from the middle with removeAt(task.index). The parent
 * of slot i is (i - 1) / 2 and its children are 2i + 1 and 2i + 2. The size is kept in a volatile
 * field through an atomic updater, and add and removeAt change it with a separate get and set.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ScheduledHeap {
    public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ScheduledHeap.class, "_size$volatile");
    private volatile int _size$volatile;
    /**
     * Slots 0 to size - 1 hold tasks; every slot above that is null.
     */
    public ScheduledTask[] items;

    public final void add(ScheduledTask task) {
        // The cast requires the runtime object to be a HeapOwner subclass.
        task.setHeap((HeapOwner) this);
        ScheduledTask[] items = this.items;
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = sizeUpdater;
        if (items == null) {
            // Capacity starts at 4 and doubles when full, so the fifth add grows the array from 4
            // slots to 8.
            items = new ScheduledTask[4];
            this.items = items;
        } else if (atomicIntegerFieldUpdater.get(this) >= items.length) {
            items = Arrays.copyOf(items, atomicIntegerFieldUpdater.get(this) * 2);
            this.items = items;
        }
        int i = atomicIntegerFieldUpdater.get(this);
        atomicIntegerFieldUpdater.set(this, i + 1);
        items[i] = task;
        // Each task's index must match its slot, since removeAt and swap depend on it.
        task.index = i;
        siftUp(i);
    }

    /**
     * Requires items to be non-null and 0 <= i < size; returns the task that was at slot i,
     * detached from this heap.
     */
    public final ScheduledTask removeAt(int i) {
        ScheduledTask[] items = this.items;
        items.getClass();
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = sizeUpdater;
        // The size is decremented first, so size now names the slot of the last element.
        atomicIntegerFieldUpdater.set(this, atomicIntegerFieldUpdater.get(this) - 1);
        // the last element moved into slot i either sifts up or sifts down, never both
        restore:
        if (i < atomicIntegerFieldUpdater.get(this)) {
            // Example: with size 5, removing slot 1 swaps slots 1 and 4; the old last task then
            // fixes the heap from slot 1.
            swap(i, atomicIntegerFieldUpdater.get(this));
            int i2 = (i - 1) / 2;
            if (i > 0) {
                ScheduledTask scheduledTask = items[i];
                scheduledTask.getClass();
                ScheduledTask scheduledTask2 = items[i2];
                scheduledTask2.getClass();
                if (scheduledTask.compareTo(scheduledTask2) < 0) {
                    swap(i, i2);
                    siftUp(i2);
                    break restore;
                }
            }
            while (true) {
                // The smaller of the two children is chosen, so the parent that moves down can
                // never end up above a smaller sibling.
                int i3 = (i * 2) + 1;
                if (i3 >= atomicIntegerFieldUpdater.get(this)) {
                    break;
                }
                ScheduledTask[] scheduledTaskArr = this.items;
                scheduledTaskArr.getClass();
                int i4 = i3 + 1;
                if (i4 < atomicIntegerFieldUpdater.get(this)) {
                    ScheduledTask scheduledTask3 = scheduledTaskArr[i4];
                    scheduledTask3.getClass();
                    ScheduledTask scheduledTask4 = scheduledTaskArr[i3];
                    scheduledTask4.getClass();
                    if (scheduledTask3.compareTo(scheduledTask4) < 0) {
                        i3 = i4;
                    }
                }
                ScheduledTask scheduledTask5 = scheduledTaskArr[i];
                scheduledTask5.getClass();
                ScheduledTask scheduledTask6 = scheduledTaskArr[i3];
                scheduledTask6.getClass();
                // The sift-down stops once the parent is no larger than its smaller child.
                if (scheduledTask5.compareTo(scheduledTask6) <= 0) {
                    break;
                }
                swap(i, i3);
                i = i3;
            }
        }
        // The removed task now sits in the old last slot, which also covers i being the last slot
        // with no swap. It is unlinked, its index set to -1, and the slot cleared.
        ScheduledTask scheduledTask7 = items[atomicIntegerFieldUpdater.get(this)];
        scheduledTask7.getClass();
        scheduledTask7.setHeap(null);
        scheduledTask7.index = -1;
        items[atomicIntegerFieldUpdater.get(this)] = null;
        return scheduledTask7;
    }

    public final void siftUp(int i) {
        while (i > 0) {
            ScheduledTask[] items = this.items;
            items.getClass();
            int i2 = (i - 1) / 2;
            ScheduledTask scheduledTask = items[i2];
            scheduledTask.getClass();
            ScheduledTask scheduledTask2 = items[i];
            scheduledTask2.getClass();
            // Ties stop the climb, so a task never moves above an equal parent.
            if (scheduledTask.compareTo(scheduledTask2) <= 0) {
                return;
            }
            swap(i, i2);
            i = i2;
        }
    }

    /**
     * Both tasks' index fields are updated along with the slots, keeping the index rule after each
     * move.
     */
    public final void swap(int i, int i2) {
        ScheduledTask[] items = this.items;
        items.getClass();
        ScheduledTask scheduledTask = items[i2];
        scheduledTask.getClass();
        ScheduledTask scheduledTask2 = items[i];
        scheduledTask2.getClass();
        items[i] = scheduledTask;
        items[i2] = scheduledTask2;
        scheduledTask.index = i;
        scheduledTask2.index = i2;
    }
}
