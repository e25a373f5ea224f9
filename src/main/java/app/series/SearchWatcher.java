package app.series;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import bindings.SeriesBinding;
import fragments.AppHost;
import model.Channel;
import text.StringsKt;
import text.TextUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

// Search box watcher shared by several screens; mode selects the screen whose list is filtered.
public final class SearchWatcher implements TextWatcher {
	public final int mode;
	public final AppHost owner;
         public SearchWatcher(int mode, AppHost owner) {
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
                     query = StringsKt.trim(raw).toString();
                  }

                  HomeFragment home = (HomeFragment) this.owner;
                  home.searchQuery = query;
                  List shown;
                  if (TextUtilsKt.isNullOrEmpty(home.searchQuery)) {
                     shown = home.visibleItems;
                  } else {
                     Iterable source = (Iterable)home.visibleItems;
                     Collection matches = new ArrayList();
                     Iterator iterator = source.iterator();

                     while(iterator.hasNext()) {
                        Object element = iterator.next();
                        Channel it = (Channel)element;
                        if (StringsKt.contains(it.name, home.searchQuery, true)) {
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

                  LiveTvFragment live = (LiveTvFragment) this.owner;
                  live.searchQuery = query;
                  live.applyFilter();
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

                  ChannelListFragment channels = (ChannelListFragment) this.owner;
                  List shown;
                  if (query.length() == 0) {
                     shown = channels.currentList;
                  } else {
                     Iterable source = (Iterable)channels.currentList;
                     Collection matches = new ArrayList();
                     Iterator iterator = source.iterator();

                     while(iterator.hasNext()) {
                        Object element = iterator.next();
                        Channel it = (Channel)element;
                        if (StringsKt.contains(it.name, query, true)) {
                           matches.add(element);
                        }
                     }

                     shown = (List)matches;
                  }

                  channels.adapter.submitList(shown);
                  SeriesBinding binding = channels.binding;
                  View emptyView = null;
                  if (binding != null) {
                     emptyView = binding.emptyView;
                  }

                  if (emptyView != null) {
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

                  VodListFragment vodList = (VodListFragment) this.owner;
                  List shown;
                  if (query.length() == 0) {
                     shown = vodList.allItems;
                  } else {
                     Iterable source = (Iterable)vodList.allItems;
                     Collection matches = new ArrayList();
                     Iterator iterator = source.iterator();

                     while(iterator.hasNext()) {
                        Object element = iterator.next();
                        Channel it = (Channel)element;
                        if (StringsKt.contains(it.name, query, true)) {
                           matches.add(element);
                        }
                     }

                     shown = (List)matches;
                  }

                  vodList.adapter.submitList(shown);
                  SeriesBinding binding = vodList.binding;
                  View target = null;
                  if (binding != null) {
                     target = binding.emptyView;
                  }

                  if (target != null) {
                     target.setVisibility((shown.isEmpty() ? 0 : 8));
                  }

                  SeriesBinding hintBinding = vodList.binding;
                  target = null;
                  if (hintBinding != null) {
                     target = hintBinding.emptyHint;
                  }

                  if (target != null) {
                     target.setVisibility((!shown.isEmpty() ? 0 : 8));
                  }
               }
            }

         }
}
