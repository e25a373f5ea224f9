/*
 * Shared base whose four fields change meaning with the subclass, as the methods show. Iteration
 * code treats map as a MapBuilder and index as the next slot. Table code treats map as a
 * ByteBuffer, lastReturned as a base offset and expectedModCount as a bound. Tag code treats map
 * as a Class, index as a tag key, lastReturned as an SDK threshold and expectedModCount as a value
 * passed to the accessibility notify.
 */
package app.collections;

import app.view.CompatDelegate;
import app.view.DelegateWrapper;
import app.view.ViewHelper;

import android.os.Build;
import android.view.View;

import support.Cache;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

/**
 * Shared base: depending on the subclass, the fields hold iteration state over a MapBuilder,
 * a position inside a ByteBuffer table, or a view tag key together with its SDK threshold.
 */
public abstract class BaseMapIterator {
    public Object map;
    public int index;
    public int lastReturned;
    public int expectedModCount;

    /**
     * Reads a short at lastReturned + pos when pos is below the bound in expectedModCount, and
     * returns 0 otherwise. With base 40 and bound 8, pos 4 reads offset 44, and pos 8 returns 0.
     */
    public int readShort(int pos) {
        if (pos < this.expectedModCount) {
            return ((ByteBuffer) this.map).getShort(this.lastReturned + pos);
        }
        return 0;
    }

    /**
     * Fails as soon as the backing map has been changed by anything other than this iterator.
     */
    public void checkForComodification() {
        if (((MapBuilder) this.map).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Moves index forward past every slot whose presence value is negative, stopping at capacity.
     * hasNext depends on this having run.
     */
    public void skipDeleted() {
        while (this.index < ((MapBuilder) this.map).capacity && ((MapBuilder) this.map).presence[this.index] < 0) {
            this.index++;
        }
    }

    public abstract boolean shouldSetTag(Object currentValue, Object tagValue);

    public abstract void writeTagNative(View view, Object tagValue);

    public abstract Object readTagNative(View view);

    /**
     * Lazily creates the shared Cache the first time any subclass is built with this constructor.
     * The check and the assignment are not synchronised.
     */
    public BaseMapIterator() {
        if (Cache.instance == null) {
            Cache.instance = new Cache(3);
        }
    }

    /**
     * True while index is below capacity, which is only meaningful after skipDeleted has moved
     * past negative slots.
     */
    public boolean hasNext() {
        return this.index < ((MapBuilder) this.map).capacity;
    }

    /**
     * Needs a prior next(): lastReturned of -1 means there is nothing to remove.
     */
    public void remove() {
        checkForComodification();
        if (this.lastReturned == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        MapBuilder backing = (MapBuilder) this.map;
        backing.checkIsMutable();
        backing.removeKeyAt(this.lastReturned);
        // Resetting to -1 makes a second remove() without next() throw. Taking the new modCount
        // keeps this iterator's own removal from tripping checkForComodification.
        this.lastReturned = -1;
        this.expectedModCount = backing.modCount;
    }

    public void setTagCompat(View view, Object obj) {
        // At or above the SDK threshold held in lastReturned, the native write is used and no
        // delegate or notify step runs.
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            writeTagNative(view, obj);
        } else {
            Object currentValue;
            if (Build.VERSION.SDK_INT >= this.lastReturned) {
                currentValue = readTagNative(view);
            } else {
                // The fallback reads the tag stored under the key in index. A value that is not an
                // instance of the class in map counts as absent.
                currentValue = view.getTag(this.index);
                if (!((Class) this.map).isInstance(currentValue)) {
                    currentValue = null;
                }
            }
            if (shouldSetTag(currentValue, obj)) {
                CompatDelegate compatDelegate;
                // Before the tag is set, the view is given a compat delegate. The delegate is
                // reused from an existing DelegateWrapper, wraps any other existing delegate, or
                // is a new empty one when the view has none.
                View.AccessibilityDelegate accessibilityDelegate = ViewHelper.getAccessibilityDelegate(view);
                if (accessibilityDelegate == null) {
                    compatDelegate = null;
                } else {
                    compatDelegate = accessibilityDelegate instanceof DelegateWrapper ? ((DelegateWrapper) accessibilityDelegate).compat : new CompatDelegate(accessibilityDelegate);
                }
                if (compatDelegate == null) {
                    compatDelegate = new CompatDelegate();
                }
                ViewHelper.setAccessibilityDelegate(view, compatDelegate);
                // The tag is written only when shouldSetTag reports a change, so an unchanged
                // value causes no notify.
                view.setTag(this.index, obj);
                ViewHelper.notifyAccessibilityChange(this.expectedModCount, view);
            }
        }
    }

    // Leaves the cache setup of the no-argument constructor out.
    public BaseMapIterator(int i) {
    }
}
