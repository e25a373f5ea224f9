/*
 * Collection view over the values of a MapBuilder, with values unlike keys allowed to repeat.
 * Size, lookups and removals go straight to the backing. Adding is rejected because a value cannot
 * be stored without a key.
 */
package app.collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import runtime.Intrinsics;

public final class ValuesCollection extends AbstractCollection implements Collection {
    public final MapBuilder backing;

    public ValuesCollection(MapBuilder map) {
        Intrinsics.checkParameterNotNull(map, "backing");
        this.backing = map;
    }

    @Override
    public final int size() {
        return this.backing.size;
    }

    public final void clear() {
        this.backing.clear();
    }

    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    public final boolean contains(Object obj) {
        return this.backing.containsValue(obj);
    }

    /**
     * Iterator kind 2 walks values, unlike kinds 0 and 1 used for entries and keys.
     */
    public final Iterator iterator() {
        return new MapIterator(this.backing, 2);
    }

    /**
     * Always throws; values can only enter through the map itself.
     */
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection elements) {
        Intrinsics.checkParameterNotNull(elements, "elements");
        throw new UnsupportedOperationException();
    }

    /**
     * Removes the single entry whose index indexOfValue returns. With {a=1, b=1}, remove(1) drops
     * one entry and the size goes from 2 to 1.
     */
    public final boolean remove(Object obj) {
        this.backing.checkIsMutable();
        int indexOfValue = this.backing.indexOfValue(obj);
        if (indexOfValue < 0) {
            return false;
        }
        // The value's slot index is also its key's index, so removing by key index takes out the
        // whole entry.
        this.backing.removeKeyAt(indexOfValue);
        return true;
    }

    public final boolean removeAll(Collection elements) {
        Intrinsics.checkParameterNotNull(elements, "elements");
        this.backing.checkIsMutable();
        // Checked before the inherited loop so a read-only backing fails at once.
        return super.removeAll(elements);
    }

    public final boolean retainAll(Collection elements) {
        Intrinsics.checkParameterNotNull(elements, "elements");
        this.backing.checkIsMutable();
        return super.retainAll(elements);
    }
}
