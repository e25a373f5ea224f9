package app.series;

import android.text.Editable;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.SeriesAdapter;
import bindings.HomeBinding;
import collections.CollectionsKt;
import core.Unit;
import functions.Function1;
import model.Channel;
import runtime.Intrinsics;
import runtime.Lambda;
import text.TextUtilsKt;
import util.Hashing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupSelectionLambda extends Lambda implements Function1 {
	public final int kind;
	public final HomeFragment owner;
         public GroupSelectionLambda(HomeFragment owner, int kind) {
            super(1);
            this.kind = kind;
            this.owner = owner;
         }

         @Override
         public Object invoke(Object value) {
            switch(kind) {
               case 0: {
                  Channel entry = (Channel)value;
                  Intrinsics.checkNotNullParameter(entry, "entry");
                  owner.playStream(entry, TextUtilsKt.isNullOrEmpty(owner.searchQuery) ? owner.visibleItems : (List)owner.allItems);
                  return Unit.INSTANCE;
               }
               case 1: {
                  String group = (String)value;
                  Intrinsics.checkNotNullParameter(group, "group");
                  if (group.equals("★ All") || group.equals("♥ Favoriler")) {
                     return Unit.INSTANCE;
                  }

                  HomeBinding binding = owner.binding;
                  if (binding != null) {
                     owner.selectedCategory = null;
                     binding.pinPanel.setVisibility(8);
                     HomeBinding inputBinding = owner.binding;
                     Intrinsics.checkNotNull(inputBinding);
                     Editable pinText = inputBinding.pinInput.getText();
                     if (pinText != null) {
                        pinText.clear();
                     }

                     Iterable keys = (Iterable)owner.categoryKeys;
                     ArrayList labels = new ArrayList<>(CollectionsKt.sizeOf(keys));
                     Iterator keyIterator = keys.iterator();

                     while(keyIterator.hasNext()) {
                        String it = (String)keyIterator.next();
                        String label = HomeFragment.hiddenGroups().isHidden(it) ? it.concat("  [HIDDEN]") : it;
                        labels.add(label);
                     }

                     List flatItems = (List)labels;
                     HomeBinding listBinding = owner.binding;
                     Intrinsics.checkNotNull(listBinding);
                     LinearLayoutManager layoutManager = new LinearLayoutManager(owner.requireContext());
                     listBinding.recyclerView.setLayoutManager(layoutManager);
                     HomeBinding adapterBinding = owner.binding;
                     Intrinsics.checkNotNull(adapterBinding);
                     GroupSelectionLambda onPick = new GroupSelectionLambda(owner, 2);
                     SeriesAdapter adapter = new SeriesAdapter(flatItems, onPick);
                     adapterBinding.recyclerView.setAdapter(adapter);
                     if (owner.categoryKeys.indexOf(group) >= 0) {
                        owner.selectedCategory = group;
                        boolean isHidden = HomeFragment.hiddenGroups().isHidden(group);
                        HomeBinding promptBinding = owner.binding;
                        Intrinsics.checkNotNull(promptBinding);
                        String prefix = isHidden ? "Enter PIN to show \"" : "Enter PIN to hide \"";
                        String suffix = isHidden ? "\"" : "\" (system PIN: 0000)";
                        promptBinding.pinPrompt.setText(Hashing.buildMessage(prefix, group, suffix));
                        HomeBinding panelBinding = owner.binding;
                        Intrinsics.checkNotNull(panelBinding);
                        panelBinding.pinPanel.setVisibility(0);
                     }

                     HomeBinding containerBinding = owner.binding;
                     Intrinsics.checkNotNull(containerBinding);
                     containerBinding.pinContainer.setVisibility(0);
                     BackCallbackHolder callback = owner.loadingCallback;
                     if (callback != null) {
                        callback.setEnabled(true);
                     }
                  }
                  return Unit.INSTANCE;
               }
               default: {
                  String displayName = (String)value;
                  Intrinsics.checkNotNullParameter(displayName, "displayName");
                  Iterator iterator = ((Iterable)owner.categoryKeys).iterator();

                  String match;
                  while(true) {
                     if (iterator.hasNext()) {
                        Object element = iterator.next();
                        String it = (String)element;
                        if (!displayName.equals(it) && !displayName.equals(it + "  [HIDDEN]")) {
                           continue;
                        }

                        match = (String)element;
                        break;
                     }

                     match = null;
                     break;
                  }

                  if (match != null) {
                     owner.selectedCategory = match;
                     boolean isHidden = HomeFragment.hiddenGroups().isHidden(match);
                     HomeBinding binding = owner.binding;
                     Intrinsics.checkNotNull(binding);
                     String prefix = isHidden ? "Enter PIN to show \"" : "Enter PIN to hide \"";
                     String suffix = isHidden ? "\"" : "\" (system PIN: 0000)";
                     binding.pinPrompt.setText(Hashing.buildMessage(prefix, match, suffix));
                     binding = owner.binding;
                     Intrinsics.checkNotNull(binding);
                     binding.pinPanel.setVisibility(0);
                     binding = owner.binding;
                     Intrinsics.checkNotNull(binding);
                     binding.pinInput.requestFocus();
                  }

                  return Unit.INSTANCE;
               }
            }
         }
}
