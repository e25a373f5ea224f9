/*
 * Holds the suspended state of VodListFragment.loadList. On resume it stores the result, sets the
 * sign bit of state and calls loadList again with itself.
 */
package app.series;

import coroutines.ContinuationImpl;

// Continuation for loadList
public final class ListContinuation extends ContinuationImpl {
   public VodListFragment fragment;
   public Object result;
   public int state;
   public final VodListFragment owner;

   public ListContinuation(VodListFragment owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return VodListFragment.loadList(this.owner, this);
   }
}
