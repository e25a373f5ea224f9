/*
 * Keyed collection of context elements supporting lookup, key removal, merging and folding with an
 * operation.
 */
package coroutine;

import functions.Job;

public abstract interface CoroutineContext {
    CoroutineContext minusKey(ContextKey key);
    Object fold(Object initial, Job operation);
    ContextElement get(ContextKey key);
    CoroutineContext plus(CoroutineContext context);
}
