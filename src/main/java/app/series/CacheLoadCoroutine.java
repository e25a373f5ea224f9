/*
 * Suspend lambda that returns whatever CacheDirs.buildCache builds from the owning
 * VodListFragment's context. create copies the owner into a fresh instance, and invoke runs that
 * instance's body at once with Unit.
 */
package app.series;

import java.util.LinkedHashMap;

import androidx.leanback.transition.c_2;

import cache.CacheDirs;
import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.Function2;
import scope.CoroutineScope;

// Suspend lambda around CacheDirs.buildCache
public final class CacheLoadCoroutine extends SuspendLambdaBase implements Function2 {
	public final VodListFragment owner;
   public CacheLoadCoroutine(VodListFragment owner, Continuation completion) {
      super(2, completion);
            this.owner = owner;
         }

         @Override
         public final Continuation create(Object value, Continuation completion) {
            return new CacheLoadCoroutine(this.owner, completion);
         }

         @Override
         public final Object invoke(Object scope, Object completion) {
            return ((CacheLoadCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            c_2.z(result);
            LinkedHashMap cache = CacheDirs.cache;
            // requireContext throws IllegalStateException if the fragment is not attached when
            // this body runs.
            return CacheDirs.buildCache(owner.requireContext());
         }
}
