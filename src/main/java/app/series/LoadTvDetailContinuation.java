/*
 * Coroutine frame for SeriesDetailFragment.loadTvDetail. On resume it stores the result, sets the
 * sign bit of label, and re-enters loadTvDetail with null arguments and this frame so the call
 * continues.
 */
package app.series;

import continuations.CoroutineFrame;

public final class LoadTvDetailContinuation extends CoroutineFrame {
    public LoadTvDetailContinuation(SeriesDetailFragment detailFragment, CoroutineFrame completion) {
        super(completion);
        this.outer = detailFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SeriesDetailFragment.loadTvDetail(this.outer, null, null, this);
    }

    public final SeriesDetailFragment outer;
    public Object result;
    public int label;
    public SeriesDetailFragment owner;
    public String name;
}
