/*
 * Singleton key under which the continuation interceptor is stored and looked up.
 */
package coroutine;

public final class InterceptorKey implements ContextKey {
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
