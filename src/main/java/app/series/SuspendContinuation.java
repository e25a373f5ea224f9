/*
 * Holds the suspended state of SeriesFragment.loadSeriesList: the label, the resume result and a
 * saved fragment. Resuming re-enters that function with this object.
 */
package app.series;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public SeriesFragment savedFragment;
    public Object result;
    public int label;
    public final SeriesFragment this$0;

    public SuspendContinuation(SeriesFragment fragment, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks the call as a resume, which lets loadSeriesList tell it from
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        return SeriesFragment.loadSeriesList(this.this$0, null, this);
    }
}
