/*
 * Coroutine frame for RadioFragment.loadStations. On resume it stores the result, sets the sign
 * bit of label, and calls loadStations again with itself to continue.
 */
package app.series;

import continuations.CoroutineFrame;

public final class LoadStationsContinuation extends CoroutineFrame {
    public LoadStationsContinuation(RadioFragment radioFragment, CoroutineFrame completion) {
        super(completion);
        this.outer = radioFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadStations(null, this);
    }

    public final RadioFragment outer;
    public Object result;
    public int label;
    public RadioFragment owner;
}
