/*
 * A context entry that is itself a context, identified by its key.
 */
package coroutine;

public abstract interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
