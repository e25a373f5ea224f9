package app.series;

import java.util.LinkedHashMap;
import java.util.List;

import bindings.HomeBinding;
import channels.ErrorHandling;
import continuations.ContinuationWrapper;
import core.ErrorInfo;
import core.Unit;
import functions.Function1;
import runtime.Intrinsics;
import runtime.Lambda;
import scope.CoroutineBuilders;

public final class CallbackLambda extends Lambda implements Function1 {
	public final int kind;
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
   public Object invoke(Object value) {
      switch(this.kind) {
         case 0: {
            String category = (String)value;
            Intrinsics.checkNotNullParameter(category, "it");
            List allItems = (List)this.items;
            HomeFragment home = (HomeFragment)this.owner;
            List filtered = home.visibleItems = HomeFragment.filterByCategory(allItems, home, (LinkedHashMap)this.context, category);
            home.searchQuery = "";
            HomeBinding binding = home.binding;
            if (binding != null) {
               binding.searchInput.setText("");
            }

            home.showItems(filtered);

            return Unit.INSTANCE;
         }
         default: {
            Throwable error = (Throwable)value;
            ErrorInfo failure = ErrorHandling.callUndelivered((Function1)this.owner, this.items, null);
            if (failure != null) {
               CoroutineBuilders.handleException((ContinuationWrapper)this.context, failure);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
