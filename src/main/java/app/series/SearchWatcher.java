/*
 * Refilters a screen's list after each edit of its search box; only afterTextChanged does any
 * work. Every mode trims the text and treats a null Editable as empty. Apart from the radio
 * screen, each mode keeps the entries whose name contains the query, ignoring case, or the whole
 * list when the query is empty. Mode 0 filters HomeFragment.shownChannels, 1 hands off to
 * RadioFragment, 2 filters SeriesFragment.currentList, and any other value filters the
 * VodFragment's items.
 */
package app.series;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;
import pro.nortatix.mediaplayer.databinding.FragmentSeriesBinding;
import pro.nortatix.mediaplayer.databinding.FragmentVodBinding;
import pro.nortatix.mediaplayer.model.ChannelEntry;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

// Search box watcher shared by several screens; mode selects the screen whose list is filtered.
public final class SearchWatcher implements TextWatcher {
	public final int mode;
	/**
	 * Must be the fragment type that matches mode, or the cast in afterTextChanged throws
	 * ClassCastException.
	 */
	public final Fragment owner;
         public SearchWatcher(int mode, Fragment owner) {
            this.mode = mode;
            this.owner = owner;
         }
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            switch(this.mode) {
               case 0: {
                  String query;
                  if (s == null) {
                     query = "";
                  } else {
                     String raw = s.toString();
                     // Because of the trim, a query of only spaces acts as empty and shows the
                     // whole list; "  news " becomes "news" and matches "Evening News".
                     query = StringsKt.trim(raw).toString();
                  }

                  HomeFragment home = (HomeFragment) this.owner;
                  // The query is also stored on the fragment, and GroupSelectionLambda reads
                  // searchQuery there to choose which list a tapped channel plays from.
                  home.searchQuery = query;
                  List shown;
                  if (home.searchQuery.length() == 0) {
                     shown = home.shownChannels;
                  } else {
                     Iterable source = (Iterable)home.shownChannels;
                     Collection matches = new ArrayList();
                     Iterator iterator = source.iterator();

                     while(iterator.hasNext()) {
                        Object element = iterator.next();
                        ChannelEntry it = (ChannelEntry)element;
                        if (StringsKt.contains(it.getName(), home.searchQuery, true)) {
                           matches.add(element);
                        }
                     }

                     shown = (List)matches;
                  }

                  home.showItems(shown);
                  break;
               }
               case 1: {
                  String query;
                  if (s == null) {
                     query = "";
                  } else {
                     String raw = s.toString();
                     query = StringsKt.trim(raw).toString();
                  }

                  RadioFragment radio = (RadioFragment) this.owner;
                  // Radio filtering happens in RadioFragment; this branch only sets the query and
                  // then calls applyFilter.
                  radio.setSearchQuery(query);
                  radio.applyFilter();
                  break;
               }
               case 2: {
                  String query;
                  if (s == null) {
                     query = "";
                  } else {
                     String raw = s.toString();
                     query = StringsKt.trim(raw).toString();
                  }

                  SeriesFragment channels = (SeriesFragment) this.owner;
                  List shown;
                  if (query.length() == 0) {
                     // Filtering always starts again from currentList, so deleting characters
                     // widens the result.
                     shown = channels.currentList;
                  } else {
                     Iterable source = (Iterable)channels.currentList;
                     Collection matches = new ArrayList();
                     Iterator iterator = source.iterator();

                     while(iterator.hasNext()) {
                        Object element = iterator.next();
                        ChannelEntry it = (ChannelEntry)element;
                        if (StringsKt.contains(it.getName(), query, true)) {
                           matches.add(element);
                        }
                     }

                     shown = (List)matches;
                  }

                  channels.adapter.update(shown);
                  FragmentSeriesBinding binding = channels.binding;
                  View emptyView = null;
                  if (binding != null) {
                     emptyView = binding.seriesEmpty;
                  }

                  if (emptyView != null) {
                     // 0 is View.VISIBLE and 8 is View.GONE, so the empty message shows only when
                     // nothing matches.
                     emptyView.setVisibility((shown.isEmpty() ? 0 : 8));
                  }
                  break;
               }
               default: {
                  String query;
                  if (s == null) {
                     query = "";
                  } else {
                     String raw = s.toString();
                     query = StringsKt.trim(raw).toString();
                  }

                  VodFragment vodList = (VodFragment) this.owner;
                  List shown;
                  if (query.length() == 0) {
                     // Same filter as the series branch, applied to the VodFragment's items.
                     shown = vodList.getItems();
                  } else {
                     Iterable source = (Iterable)vodList.getItems();
                     Collection matches = new ArrayList();
                     Iterator iterator = source.iterator();

                     while(iterator.hasNext()) {
                        Object element = iterator.next();
                        ChannelEntry it = (ChannelEntry)element;
                        if (StringsKt.contains(it.getName(), query, true)) {
                           matches.add(element);
                        }
                     }

                     shown = (List)matches;
                  }

                  vodList.getAdapter().setItems(shown);
                  FragmentVodBinding binding = vodList.getBinding();
                  View target = null;
                  if (binding != null) {
                     target = binding.vodEmpty;
                  }

                  if (target != null) {
                     // The empty message and the grid are toggled in opposite ways, so when both
                     // views exist exactly one is visible.
                     target.setVisibility((shown.isEmpty() ? 0 : 8));
                  }

                  FragmentVodBinding hintBinding = vodList.getBinding();
                  target = null;
                  if (hintBinding != null) {
                     target = hintBinding.vodGridRecycler;
                  }

                  if (target != null) {
                     target.setVisibility((!shown.isEmpty() ? 0 : 8));
                  }
               }
            }

         }
}
