/*
 * Set view over the keys of a MapBuilder that owns all the state. Reads and writes go straight to
 * the backing, so changes through either side show in both. Mutating calls check mutability on the
 * backing first, so a read-only backing rejects the call even when no element would change.
 */
package app.collections;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import collections.AbstractMutableCollection;

import runtime.Intrinsics;

public final class KeysSet extends AbstractMutableCollection implements Serializable {
    /**
     * A shared instance backed by MapBuilder.EMPTY.
     */
    public static final KeysSet EMPTY;
    public final MapBuilder backing;

    public KeysSet(MapBuilder map) {
        Intrinsics.checkParameterNotNull(map, "backing");
        this.backing = map;
    }

    @Override
    public final int getSize() {
        return this.backing.size;
    }

    public final void clear() {
        this.backing.clear();
    }

    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    public final boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    public final Iterator iterator() {
        // Iterator kind 1, the same kind the key view of MapCollection uses.
        return new MapIterator(this.backing, 1);
    }

    /**
     * A key counts as added when addKey returns a non-negative index.
     */
    public final boolean add(Object obj) {
        return this.backing.addKey(obj) >= 0;
    }

    public final boolean addAll(Collection elements) {
        Intrinsics.checkParameterNotNull(elements, "elements");
        // Checked up front so that a read-only backing fails before the per-element add calls.
        this.backing.checkIsMutable();
        return super.addAll(elements);
    }

    /**
     * Returns true only when the key existed and was removed. A missing key leaves the map
     * unchanged and returns false.
     */
    public final boolean remove(Object obj) {
        this.backing.checkIsMutable();
            int indexOfKey = this.backing.indexOfKey(obj);

            if (indexOfKey < 0) {
                indexOfKey = -1;
            } else {
                this.backing.removeKeyAt(indexOfKey);
            }

            return indexOfKey >= 0;
    }

    public final boolean removeAll(Collection elements) {
        Intrinsics.checkParameterNotNull(elements, "elements");
        this.backing.checkIsMutable();
        return super.removeAll(elements);
    }

    public final boolean retainAll(Collection elements) {
        Intrinsics.checkParameterNotNull(elements, "elements");
        this.backing.checkIsMutable();
        return super.retainAll(elements);
    }

    static {
        MapBuilder map = MapBuilder.EMPTY;
        EMPTY = new KeysSet(MapBuilder.EMPTY);
    }

    /**
     * Builds the set on a new, empty MapBuilder of its own.
     */
    public KeysSet() {
        this(new MapBuilder());
    }
}
