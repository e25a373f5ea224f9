/*
 * One class serves two views of a MapBuilder: kind 0 is the entry set and any other kind is the
 * key set. Every method switches on kind and delegates to the backing. Size, emptiness and
 * clearing are the same for both. Adding is rejected in both. Mutating bulk calls check mutability
 * before using the generic base-class loops.
 */
package app.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import collections.AbstractMutableCollection;

import runtime.Intrinsics;

public final class MapCollection extends AbstractMutableCollection {
    /**
     * 0 means a view of Map.Entry objects; any other value means a view of keys.
     */
    public final int kind;
    public final MapBuilder backing;

    public MapCollection(MapBuilder mapBuilder, int i) {
        this.kind = i;
        Intrinsics.checkParameterNotNull(mapBuilder, "backing");
        this.backing = mapBuilder;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                return backing.size;
            default:
                return backing.size;
        }

    }

    public final void clear() {
        switch (this.kind) {
            case 0:
                backing.clear();
                return;
            default:
                backing.clear();
                return;
        }
    }

    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-entry object is never contained in the entry view, so the answer is false
                // without touching the map.
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Intrinsics.checkParameterNotNull((Map.Entry) obj, "element");
                return backing.containsEntry((Map.Entry) obj);
            default:
                // The key view answers with a plain key lookup.
                return backing.containsKey(obj);
        }
    }

    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return backing.isEmpty();
            default:
                return backing.isEmpty();
        }
    }

    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new MapIterator(backing, 0);
            default:
                return new MapIterator(backing, 1);
        }
    }

    /**
     * Kind 0 removes only when both the key and the value match. With a backing of {a=1}, removing
     * a=2 returns false and keeps the entry, while removing a=1 deletes it.
     */
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkParameterNotNull(entry, "element");
                backing.checkIsMutable();
                int indexOfKey = backing.indexOfKey(entry.getKey());
                if (indexOfKey < 0) {
                    return false;
                }
                Object[] values = backing.valuesArray;
                Intrinsics.checkNotNull(values);
                // areEqual treats two nulls as equal, so an entry with a null value can be removed
                // by an entry whose value is null.
                if (!Intrinsics.areEqual(values[indexOfKey], entry.getValue())) {
                    return false;
                }
                backing.removeKeyAt(indexOfKey);
                return true;
            default:
                // Key view: removes the key if present and returns whether it was found.
                backing.checkIsMutable();
                int keyIndex = backing.indexOfKey(obj);
                if (keyIndex < 0) {
                    keyIndex = -1;
                } else {
                    backing.removeKeyAt(keyIndex);
                }
                return keyIndex >= 0;
        }
    }

    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                // The null check runs first, so a null entry fails with a null-argument error
                // rather than UnsupportedOperationException.
                Intrinsics.checkParameterNotNull((Map.Entry) obj, "element");
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkParameterNotNull(collection, "elements");
                throw new UnsupportedOperationException();
            default:
                Intrinsics.checkParameterNotNull(collection, "elements");
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The entry view checks all entries in one call on the backing; the key view uses the generic
     * per-element loop.
     */
    @Override
    public boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkParameterNotNull(collection, "elements");
                return backing.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkParameterNotNull(collection, "elements");
                // Checked before the inherited loop so a read-only backing fails even if nothing
                // would be removed.
                backing.checkIsMutable();
                return super.retainAll(collection);
            default:
                Intrinsics.checkParameterNotNull(collection, "elements");
                backing.checkIsMutable();
                return super.retainAll(collection);
        }
    }

    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkParameterNotNull(collection, "elements");
                backing.checkIsMutable();
                return super.removeAll(collection);
            default:
                Intrinsics.checkParameterNotNull(collection, "elements");
                backing.checkIsMutable();
                return super.removeAll(collection);
        }
    }
}
