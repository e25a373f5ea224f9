/*
 * Singleton context with no elements: get finds nothing, minusKey returns itself, plus returns the
 * other context unchanged, and fold returns the initial value without calling the operation.
 * CombineContexts compares against INSTANCE by reference to detect a context that removal has
 * emptied, so no second instance should be created.
 */
package coroutine;

import functions.Job;
import internal.Intrinsics;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final int hashCode() {
        // Every instance hashes to 0, matching the single shared INSTANCE.
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        Intrinsics.e(key, "key");
        return this;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        Intrinsics.e(key, "key");
        return null;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.e(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final Object fold(Object initial, Job operation) {
        return initial;
    }
}
