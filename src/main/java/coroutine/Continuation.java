/*
 * Resumable computation: exposes its context and accepts the outcome through resumeWith.
 */
package coroutine;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
