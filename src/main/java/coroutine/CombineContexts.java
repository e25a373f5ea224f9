/*
 * Two context fold operations, selected by mode. joinContexts (mode 0) builds a comma-separated
 * string of elements. mergeContexts (mode 1) adds an element to an accumulated context: it first
 * removes any entry with the same key, then rebuilds the chain so that a ContinuationInterceptor,
 * if one is present, sits outermost.
 */
package coroutine;

import functions.Job;
import internal.Intrinsics;
import internal.SelectionCallbackAdapter;

public final class CombineContexts extends SelectionCallbackAdapter implements Job {
    public static final CombineContexts joinContexts = new CombineContexts(2, 0);
    public static final CombineContexts mergeContexts = new CombineContexts(2, 1);
    public final int mode;

    /**
     * The first argument is passed to the superclass unchanged; both shared instances pass 2.
     */
    public CombineContexts(int i, int mode) {
        super(i);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (mode) {
            case 0: {
                String acc = (String) first;
                ContextElement element = (ContextElement) second;
                Intrinsics.e(acc, "acc");
                Intrinsics.e(element, "element");
                // Example: folding elements A and B from "" gives "A", then "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            }
            default: {
                CoroutineContext acc = (CoroutineContext) first;
                ContextElement element = (ContextElement) second;
                Intrinsics.e(acc, "acc");
                Intrinsics.e(element, "element");
                // Removing the key first makes a new element replace an older one with the same
                // key instead of appearing twice.
                CoroutineContext folded = acc.minusKey(element.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                if (folded != emptyCoroutineContext) {
                    // the interceptor is always kept outermost
                    InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                    ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) folded.get(interceptorKey);
                    // With no interceptor to move, the element is simply paired with what remains.
                    if (continuationInterceptor == null) {
                        return new CombinedContext(element, folded);
                    }
                    CoroutineContext withoutKey = folded.minusKey(interceptorKey);
                    // If the interceptor was the only other entry, the result holds just the
                    // interceptor and the new element.
                    if (withoutKey == emptyCoroutineContext) {
                        return new CombinedContext(continuationInterceptor, element);
                    }
                    return new CombinedContext(continuationInterceptor, new CombinedContext(element, withoutKey));
                }
                // Nothing else remains, so the element alone is the whole context.
                return element;
            }
        }
    }
}
