/*
 * Long-press listener for a category row that looks up the row's current category in the adapter's
 * groups and passes it to onLongPress, if one is set.
 */
package app.channels.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GroupLongClickListener implements View.OnLongClickListener {
   public final GroupViewHolder holder;
   public final SeriesCategoryAdapter adapter;
   public GroupLongClickListener(GroupViewHolder holder, SeriesCategoryAdapter adapter) {this.holder = holder; this.adapter = adapter; }

   @Override
   public final boolean onLongClick(View v) {
      boolean handled = true;
      Intrinsics.checkNotNullParameter(this.holder, "$holder");
      SeriesCategoryAdapter adapter = this.adapter;
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      // The position is read when the press happens rather than captured at bind time;
      // RecyclerView returns -1 when the holder has no current item.
      int adPosition = this.holder.getAdapterPosition();
      Integer position=null;
      if (adPosition >= 0)
      {
         position=adPosition;
      }

      if(position != null) {
         int index = (Integer)position;
                 String category = (String)adapter.groups.get(index);
         Function1 callback = adapter.onLongPress;
         if (callback != null) {
            callback.invoke(category);
         }
      } else {
        // Returning false leaves the long press unconsumed; a valid position returns true even
        // when onLongPress is null.
        handled = false;
      }

      return handled;
   }
}
