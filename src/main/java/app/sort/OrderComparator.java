/*
 * Compares Comparable values in natural order when order is 0 and in reversed order for any other
 * value, with ASCENDING and DESCENDING as shared instances. reversed() returns the other constant
 * instead of wrapping this comparator.
 */
package app.sort;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

/**
 * Comparator for {@link Comparable} values in natural or in reversed natural order.
 */
public final class OrderComparator implements Comparator {

    public static final OrderComparator ASCENDING = new OrderComparator(0);
    public static final OrderComparator DESCENDING = new OrderComparator(1);
    /**
     * 0 means ascending; any other value behaves as descending in both compare and reversed.
     */
    public final int order;

    public OrderComparator(int order) {
        this.order = order;
    }

    /**
     * Returns the shared constant for the opposite order.
     */
    @Override
    public final Comparator reversed() {
        switch (this.order) {
            case 0: {
                return DESCENDING;
            }
            default: {
                return ASCENDING;
            }
        }
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.order) {
            case 0: {
                Comparable comparable = (Comparable) a;
                Comparable other = (Comparable) b;
                // Null arguments fail these checks with an exception instead of being ordered.
                Intrinsics.checkNotNullParameter(comparable, "a");
                Intrinsics.checkNotNullParameter(other, "b");
                // Example: compare(1, 2) is negative here, while the descending branch calls
                // 2.compareTo(1) and gets a positive result.
                return comparable.compareTo(other);
            }
            default: {
                Comparable comparable = (Comparable) a;
                Comparable other = (Comparable) b;
                Intrinsics.checkNotNullParameter(comparable, "a");
                Intrinsics.checkNotNullParameter(other, "b");
                return other.compareTo(comparable);
            }
        }
    }
}
