/*
 * Coroutine frame for SeriesFragment.loadCategory. On resume it stores the result, sets the sign
 * bit of label, and calls loadCategory again with itself so the call continues from its saved
 * state.
 */
package app.series;

import continuations.CoroutineFrame;

public final class ContinuationLoadItems extends CoroutineFrame {
    public ContinuationLoadItems(SeriesFragment seriesFragment, CoroutineFrame completion) {
        super(completion);
        this.outer = seriesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SeriesFragment.loadCategory(this.outer, null, this);
    }

    public final SeriesFragment outer;
    public Object result;
    public int label;
    public SeriesFragment owner;
    public Category category;
}
