/*
 * Shared callback of one argument that ignores its argument and returns Unit; INSTANCE is built
 * with arity 1.
 */
package app.series;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpStringAction extends Lambda implements Function1 {
    public static final NoOpStringAction INSTANCE = new NoOpStringAction(1);

    @Override
    public final Object invoke(Object value) {
        return Unit.INSTANCE;
    }

    public NoOpStringAction(int arity) {
        super(arity);
    }
}
