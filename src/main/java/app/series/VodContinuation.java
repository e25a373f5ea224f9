/*
 * Holds the suspended state of LiveTvFragment.loadUrl. On resume it stores the result, sets the
 * sign bit of state and calls loadUrl again with itself and null as its second argument.
 */
package app.series;

import coroutines.ContinuationImpl;

// Continuation for LiveTvFragment.loadUrl
public final class VodContinuation extends ContinuationImpl {
   public LiveTvFragment fragment;
   public String url;
   public Object result;
   public int state;
   public final LiveTvFragment owner;

   public VodContinuation(LiveTvFragment owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return LiveTvFragment.loadUrl(this.owner, null, this);
   }
}
