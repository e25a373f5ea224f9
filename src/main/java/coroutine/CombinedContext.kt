/*
 * Holds a coroutine context as a chain that links leftward: each node keeps one element plus a
 * left context, and the innermost left is a single element. get walks from the newest element
 * toward the oldest. fold visits the oldest element first. minusKey rebuilds only the part of the
 * chain that changes. Equality compares contents by key, so the order of elements does not matter.
 */
package coroutine

import functions.Job
import java.io.Serializable

internal class CombinedContext(
    private val element: ContextElement,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {
    override fun get(key: ContextKey): ContextElement? {
        var cur: CombinedContext = this as CombinedContext
        while (true) {
            val candidate = cur.element[key]
            if (candidate != null) return candidate
            val next = cur.left
            // The innermost left is not a combined node, so it is asked for the key directly.
            if (next !is CombinedContext) return next[key]
            cur = next
        }
    }
    override fun fold(initial: Any?, operation: Job): Any? =
        operation.invoke(left.fold(initial, operation), element)
    // Adding the empty context changes nothing; otherwise its elements are merged in one by one.
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext.INSTANCE) this else context.fold(this, CombineContexts.mergeContexts) as CoroutineContext
    override fun minusKey(key: ContextKey): CoroutineContext {
        // A match on this node is removed by returning left as it stands.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // When nothing was removed further down, the same instance is returned.
            newLeft === left -> this
            // When left becomes empty, this node's element is left on its own.
            newLeft === EmptyCoroutineContext.INSTANCE -> element
            else -> CombinedContext(element, newLeft)
        }
    }
    // Number of elements in the chain; the innermost left is a single element
    private fun size(): Int {
        // The count starts at 2 for this element and the innermost left; two nested nodes give 3.
        var count = 2
        var cur = left
        while (cur is CombinedContext) { count++; cur = cur.left }
        return count
    }
    // True when every element of this chain is found in other under its key
    private fun containsAll(other: CombinedContext): Boolean {
        var cur: CombinedContext = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) return other[(next as ContextElement).key] == next
            cur = next
        }
    }
    /**
     * Equal sizes and every element found by key in the other chain make equality independent of
     * order.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && containsAll(other)
    override fun hashCode(): Int = left.hashCode() + element.hashCode()
    override fun toString(): String = "[" + fold("", CombineContexts.joinContexts) + "]"
}
