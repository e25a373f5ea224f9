/*
 * Holds the suspended state of VodDetailFragment.loadVod, including a stream URL and VodInfo. On
 * resume it saves the result, sets the sign bit of state and calls loadVod again with itself and
 * null for the other two arguments.
 */
package app.series;

import coroutines.ContinuationImpl;
import pro.nortatix.mediaplayer.api.XtreamVodService;

// Continuation for loadVod
public final class LoadVodContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final VodDetailFragment owner;
   public String streamUrl;
   public XtreamVodService.VodInfo vodInfo;

   public LoadVodContinuation(VodDetailFragment owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return VodDetailFragment.loadVod(this.owner, null, null, this);
   }
}
