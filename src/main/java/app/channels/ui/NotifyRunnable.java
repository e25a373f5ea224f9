/*
 * Asks a SeriesAdapter to redraw two rows: the position given at construction and the adapter's
 * current selectedPosition.
 */
package app.channels.ui;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyRunnable implements Runnable {
    public final SeriesAdapter adapter;
    public final int position;
    public final int mode;

public NotifyRunnable(int index, SeriesAdapter adapter, int mode) {this.mode = mode; this.position = index; this.adapter = adapter;}

/**
 * Both mode cases run the same steps. data is cast to ArrayList, as the mode 0 and mode 1
 * constructors build it. Each position is checked against the list's size, so -1, or a position
 * past the end after the list shrank, is skipped instead of being passed to notifyItemChanged.
 */
@Override public final void run() { switch(mode){case 0 : { SeriesAdapter adapter = this.adapter; Intrinsics.checkNotNullParameter(adapter, "this$0"); ArrayList items = (ArrayList)adapter.data; int adapterPosition = this.position; if (adapterPosition >= 0) { if (adapterPosition < items.size()) {
            adapter.notifyItemChanged(adapterPosition);
         }
      }

      int selected = adapter.selectedPosition;

      if(selected >= 0 && selected < items.size()) {

                                adapter.notifyItemChanged(adapter.selectedPosition);} break; } default : { SeriesAdapter action2 = this.adapter; Intrinsics.checkNotNullParameter(action2, "this$0"); ArrayList items2 = (ArrayList)action2.data; int actionPosition = this.position; if (actionPosition >= 0) { if (actionPosition < items2.size()) {
            action2.notifyItemChanged(actionPosition);
         }
      }

      int selIdx = action2.selectedPosition;

      if(selIdx >= 0 && selIdx < items2.size()) {

                                action2.notifyItemChanged(action2.selectedPosition);}
   }}}}
