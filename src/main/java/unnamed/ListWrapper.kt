/*
 * Presents one of two backing stores as a MutableList<Any?>: kind 0 treats source as an
 * ElementBuffer, whose array and size counter several operations edit directly, and any other kind
 * treats it as an ElementView. Each member that touches source casts it according to kind, so a
 * source of the other type fails with ClassCastException. get, set, removeAt and subList validate
 * indices through IndexChecker or ViewIndexChecker against this wrapper. Iteration and sublists
 * are handed to ListCursor and SubListView, which receive the wrapper itself together with a 0/1
 * flag that mirrors kind.
 */
package unnamed

/**
 * A MutableList over an ElementBuffer (kind 0) or an ElementView (any other kind).
 */
class ListWrapper(val kind: Int, val source: Any) : MutableList<Any?> {

    override fun add(index: Int, element: Any?) {
        when (kind) {
            0 -> {
                val buf = source as ElementBuffer
                // An index equal to size is allowed and means append; anything outside 0..size
                // goes to indexError.
                if (index < 0 || index > buf.size) buf.indexError(index)
                val newSize = buf.size + 1
                // Capacity for one more element is ensured before the shift, and arr is fetched
                // only afterwards so it refers to the array buf holds once grow has run.
                if (buf.array.size < newSize) buf.grow(newSize, buf.array)
                val arr = buf.array
                val oldSize = buf.size
                // For example, with size 4 and index 1, elements 1..3 move to 2..4, and slot 1
                // then receives the new element.
                if (index != oldSize) {
                    // Shift the tail one slot to the right to open a gap at index.
                    arr.let { target ->
                        ArrayCopier.copy(index + 1, index, oldSize, target, target)
                    }
                }
                arr[index] = element
                // The size counter is raised only after the write has succeeded.
                buf.size += 1
            }
            else -> {
                val view = source as ElementView
                view.add(index, element)
            }
        }
    }

    override fun add(element: Any?): Boolean {
        when (kind) {
            0 -> (source as ElementBuffer).add(element)
            else -> (source as ElementView).addLast(element)
        }
        // Returns true unconditionally, as MutableList.add requires.
        return true
    }

    override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        return when (kind) {
            0 -> {
                val buf = source as ElementBuffer
                if (index < 0 || index > buf.size) buf.indexError(index)
                // Empty input returns false only after the bounds check, so a bad index still
                // throws even when there is nothing to add.
                if (elements.isEmpty()) return false
                val oldSize = buf.size
                val newSize = oldSize + elements.size
                if (buf.array.size < newSize) buf.grow(newSize, buf.array)
                val arr = buf.array
                // buf.size still holds the old size here; for example, with size 3, index 1 and
                // two elements, the tail 1..2 moves to 3..4, leaving slots 1 and 2 for the new
                // elements.
                if (index != buf.size) {
                    ArrayCopier.copy(index + elements.size, index, buf.size, arr, arr)
                }
                var i = 0
                for (el in elements) {
                    if (i < 0) throw ArithmeticException("Index overflow has happened.")
                    arr[i + index] = el
                    i += 1
                }
                // The size is set once, after all writes, from the size before the insert.
                buf.size = oldSize + elements.size
                true
            }
            else -> {
                val view = source as ElementView
                view.addAllAt(index, elements)
            }
        }
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        return when (kind) {
            0 -> {
                val buf = source as ElementBuffer
                val before = buf.size
                for (e in elements) buf.add(e)
                // Change is detected by comparing sizes before and after, so any element that
                // grows the buffer makes the call return true.
                before != buf.size
            }
            else -> {
                val view = source as ElementView
                // Appending to the view is an insert at view.size, and the view's own result is
                // returned.
                view.addAllAt(view.size, elements)
            }
        }
    }

    override fun clear() {
        when (kind) {
            0 -> (source as ElementBuffer).clear()
            else -> (source as ElementView).clearAll()
        }
    }

    override fun contains(element: Any?): Boolean {
        return when (kind) {
            0 -> (source as ElementBuffer).indexOf(element) >= 0
            else -> (source as ElementView).containsItem(element)
        }
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        return when (kind) {
            0 -> {
                val buf = source as ElementBuffer
                // Each element needs a linear indexOf, so the cost is the number of elements times
                // the buffer size; empty input gives true.
                elements.all { buf.indexOf(it) >= 0 }
            }
            else -> {
                val view = source as ElementView
                elements.all { view.containsItem(it) }
            }
        }
    }

    override fun get(index: Int): Any? {
        return when (kind) {
            0 -> {
                IndexChecker.check(index, this)
                (source as ElementBuffer).get(index)
            }
            else -> {
                // After the check, the element is read straight from the view's array.
                ViewIndexChecker.check(index, this)
                (source as ElementView).array[index]
            }
        }
    }

    override fun indexOf(element: Any?): Int {
        return when (kind) {
            0 -> (source as ElementBuffer).indexOf(element)
            else -> (source as ElementView).indexOfItem(element)
        }
    }

    override fun isEmpty(): Boolean {
        return when (kind) {
            0 -> (source as ElementBuffer).isEmpty()
            else -> (source as ElementView).size == 0
        }
    }

    override fun iterator(): MutableIterator<Any?> = listIterator()

    override fun lastIndexOf(element: Any?): Int {
        return when (kind) {
            0 -> {
                val buf = source as ElementBuffer
                // Scanning backwards from size - 1 makes the first hit the last occurrence; null
                // gets its own loop, and non-null elements are compared with equals.
                var i = buf.size - 1
                val arr = buf.array
                if (element == null) {
                    while (i > -1) {
                        if (arr[i] == null) return i
                        i -= 1
                    }
                } else {
                    while (i > -1) {
                        if (element == arr[i]) return i
                        i -= 1
                    }
                }
                -1
            }
            else -> {
                val view = source as ElementView
                // The same backward scan for the view, where Kotlin == covers null, so one loop
                // serves both cases.
                var i = view.size - 1
                val arr = view.array
                while (i >= 0) {
                    if (element == arr[i]) return i
                    i -= 1
                }
                -1
            }
        }
    }

    override fun listIterator(): MutableListIterator<Any?> {
        return when (kind) {
            // ListCursor receives start index 0 and a store flag that mirrors kind: 0 for the
            // buffer, 1 for the view.
            0 -> ListCursor(0, 0, this)
            else -> ListCursor(0, 1, this)
        }
    }

    override fun listIterator(index: Int): MutableListIterator<Any?> {
        return when (kind) {
            0 -> ListCursor(index, 0, this)
            else -> ListCursor(index, 1, this)
        }
    }

    override fun removeAt(index: Int): Any? {
        return when (kind) {
            0 -> {
                IndexChecker.check(index, this)
                (source as ElementBuffer).removeAt(index)
            }
            else -> {
                ViewIndexChecker.check(index, this)
                (source as ElementView).removeAt(index)
            }
        }
    }

    override fun remove(element: Any?): Boolean {
        return when (kind) {
            0 -> (source as ElementBuffer).remove(element)
            else -> (source as ElementView).removeItem(element)
        }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        return when (kind) {
            0 -> {
                val buf = source as ElementBuffer
                val before = buf.size
                // Each element is removed repeatedly until remove reports false, so every
                // occurrence goes; for example, [a, b, a] with {a} becomes [b] and the call
                // returns true.
                for (el in elements) while (buf.remove(el)) { }
                before != buf.size
            }
            else -> {
                val view = source as ElementView
                // The view path returns false early for empty input; the buffer path reaches the
                // same answer through its size comparison.
                if (elements.isEmpty()) return false
                val before = view.size
                for (el in elements) while (view.removeItem(el)) { }
                before != view.size
            }
        }
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        return when (kind) {
            0 -> {
                val buf = source as ElementBuffer
                val before = buf.size
                val arr = buf.array
                // Walking from the end means removeAt shifts only slots already visited, so no
                // element is skipped; membership is tested with elements.contains.
                var i = before - 1
                while (i >= 0) {
                    if (arr[i] !in elements) buf.removeAt(i)
                    i -= 1
                }
                before != buf.size
            }
            else -> {
                val view = source as ElementView
                val before = view.size
                var i = before - 1
                while (i >= 0) {
                    // The same backward walk for the view, re-reading view.array on each step.
                    if (view.array[i] !in elements) view.removeAt(i)
                    i -= 1
                }
                before != view.size
            }
        }
    }

    override fun set(index: Int, element: Any?): Any? {
        return when (kind) {
            0 -> {
                IndexChecker.check(index, this)
                (source as ElementBuffer).set(index, element)
            }
            else -> {
                ViewIndexChecker.check(index, this)
                // The view write goes straight to its array, and the previous value is returned as
                // MutableList.set requires.
                val arr = (source as ElementView).array
                val old = arr[index]
                arr[index] = element
                old
            }
        }
    }

    override val size: Int
        get() = when (kind) {
            0 -> (source as ElementBuffer).size
            else -> (source as ElementView).size
        }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Any?> {
        return when (kind) {
            0 -> {
                // The range is validated against this wrapper, and SubListView receives the
                // wrapper, not source, together with the 0/1 flag.
                IndexChecker.checkRange(fromIndex, toIndex, this)
                SubListView(this, fromIndex, toIndex, 0)
            }
            else -> {
                ViewIndexChecker.checkRange(fromIndex, toIndex, this)
                SubListView(this, fromIndex, toIndex, 1)
            }
        }
    }

    fun toArray(): Array<Any?> {
        // Both toArray overloads pass the wrapper itself to CollectionArrays.
        return CollectionArrays.toArray(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any?> toArray(array: Array<T>): Array<T> {
        return CollectionArrays.toArray(this, array) as Array<T>
    }
}
