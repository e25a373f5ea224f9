/*
 * One callback class with two behaviours chosen by kind. Kind 0 applies a chosen category to a
 * HomeFragment's list. Any other kind hands an undelivered element to a cleanup function and
 * reports a failing cleanup to the coroutine context.
 */
package app.series;

import java.util.LinkedHashMap;
import java.util.List;

import pro.nortatix.mediaplayer.databinding.FragmentLiveBinding;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.UndeliveredElementException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class CallbackLambda extends Lambda<Unit> implements Function1<Object, Unit> {
	public final int kind;
	/**
	 * For kind 0, owner is a HomeFragment, items the full channel list and context a LinkedHashMap
	 * for the filter. Otherwise owner is a Function1, items the element and context a
	 * CoroutineContext.
	 */
	public final Object owner;
	public final Object items;
	public final Object context;
   public CallbackLambda(int kind, Object owner, Object items, Object context) {
      super(1);
      this.kind = kind;
      this.owner = owner;
      this.items = items;
      this.context = context;
   }

   @Override
   public Unit invoke(Object value) {
      switch(this.kind) {
         case 0: {
            String category = (String)value;
            Intrinsics.checkNotNullParameter(category, "it");
            List allItems = (List)this.items;
            HomeFragment home = (HomeFragment)this.owner;
            // shownChannels is replaced and searchQuery emptied before the search text is cleared,
            // so the new category is shown unfiltered.
            List filtered = home.shownChannels = HomeFragment.filterByCategory(allItems, home, (LinkedHashMap)this.context, category);
            home.searchQuery = "";
            FragmentLiveBinding binding = home.binding;
            if (binding != null) {
               binding.liveSearch.setText("");
            }

            home.showItems(filtered);

            return Unit.INSTANCE;
         }
         default: {
            Throwable error = (Throwable)value;
            // Only an exception thrown by the cleanup function, wrapped as
            // UndeliveredElementException, goes on to the context's exception handler; a null
            // result means cleanup succeeded.
            UndeliveredElementException failure = OnUndeliveredElementKt.callUndeliveredElementCatchingException((Function1)this.owner, this.items, null);
            if (failure != null) {
               CoroutineExceptionHandlerKt.handleCoroutineException((CoroutineContext)this.context, failure);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
