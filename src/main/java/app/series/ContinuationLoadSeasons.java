/*
 * Coroutine frame for SeriesFragment.fetchPlaylistUrl. On resume it records the result, sets the
 * sign bit of label, and calls fetchPlaylistUrl again with this frame so it can continue.
 */
package app.series;

import continuations.CoroutineFrame;

public final class ContinuationLoadSeasons extends CoroutineFrame {
    public ContinuationLoadSeasons(SeriesFragment seriesFragment, CoroutineFrame completion) {
        super(completion);
        this.outer = seriesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SeriesFragment.fetchPlaylistUrl(this.outer, this);
    }

    public final SeriesFragment outer;
    public Object result;
    public int label;
    public SeriesFragment owner;
}
