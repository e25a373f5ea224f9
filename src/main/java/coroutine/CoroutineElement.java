/*
 * Base for a context made of one element that carries its own key. fold applies the operation
 * once, to the initial value and this element. minusKey, get and plus pass this element to static
 * helpers, and subclasses may override minusKey and get.
 */
package coroutine;

import functions.Job;

public abstract class CoroutineElement implements ContextElement {
    public final ContextKey key;

    public CoroutineElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return com.bumptech.glide.c_2.u(this, key);
    }

    @Override
    public ContextElement get(ContextKey key) {
        return com.bumptech.glide.c_2.g(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return com.bumptech.glide.c_2.x(this, context);
    }

    @Override
    public final Object fold(Object initial, Job operation) {
        // A single element means exactly one call to the operation.
        return operation.invoke(initial, this);
    }
}
