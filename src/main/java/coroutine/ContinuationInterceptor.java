/*
 * Marker for elements that mergeContexts always moves to the outermost position.
 */
package coroutine;

public abstract interface ContinuationInterceptor extends ContextElement {
}
